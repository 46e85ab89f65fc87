package cn.leancloud.chatkit.okhttp.codec;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede, CBC, PKCS5 padding) of text: encrypt gives Base64 text, decrypt takes it.
 * The key is text of at least 24 characters; its first 24 bytes are the key and, as is usual for
 * this scheme, its first 8 bytes the initialisation vector.
 */
public final class DES3 {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DES3() {
    }

    private static Key getKey(String secretKey) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(UTF_8));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
    }

    private static IvParameterSpec getIv(String secretKey) {
        byte[] iv = new byte[8];
        System.arraycopy(secretKey.getBytes(UTF_8), 0, iv, 0, 8);
        return new IvParameterSpec(iv);
    }

    public static String encrypt(String secretKey, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(secretKey), getIv(secretKey));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Empty text decrypts to empty text.
     */
    public static String decrypt(String secretKey, String encryptText) throws Exception {
        if (encryptText == null || encryptText.length() == 0) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(secretKey), getIv(secretKey));
        byte[] decrypted = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(decrypted, UTF_8);
    }
}
