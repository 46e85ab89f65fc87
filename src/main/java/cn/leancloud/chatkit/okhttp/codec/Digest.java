/*
 * Hashes text with a JDK digest algorithm. getMessage takes the text's UTF-8 bytes, getRaw digests
 * them, and the loop writes two hex characters per digest byte.
 */
package cn.leancloud.chatkit.okhttp.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lowercase hex text, e.g. Digest.MD5.getMessage("abc") gives
 * "900150983cd24fb0d6963f7d28e17f72".
 */
public enum Digest {

    MD5("MD5"),
    SHA1("SHA-1"),
    SHA256("SHA-256");

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final String algorithm;

    Digest(String algorithm) {
        this.algorithm = algorithm;
    }

    public byte[] getRaw(byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (NoSuchAlgorithmException e) {
            // MD5, SHA-1 and SHA-256 are required on every Java platform, so this branch only
            // rethrows unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * The digest of the UTF-8 bytes of input, as hex.
     */
    public String getMessage(String input) {
        byte[] raw = getRaw(input.getBytes(Charset.forName("UTF-8")));
        // Two characters per byte, so MD5 gives 32, SHA-1 gives 40 and SHA-256 gives 64.
        char[] out = new char[raw.length * 2];
        for (int i = 0; i < raw.length; i++) {
            // The mask removes sign extension: byte 0x90 is -112, -112 >> 4 is -7, and & 0x0f
            // gives 9.
            out[i * 2] = HEX[(raw[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[raw[i] & 0x0f];
        }
        return new String(out);
    }
}
