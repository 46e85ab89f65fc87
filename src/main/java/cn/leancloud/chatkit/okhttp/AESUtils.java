/*
 * AES helpers in CBC mode with PKCS5 padding, working on strings, byte arrays and files. Each
 * entry point first stretches or cuts the key string to 16 characters with toMakekey and turns it
 * into bytes. It then builds a cipher with a zero-filled IV one block long, so encryption and
 * decryption agree without the IV being stored. String results leave through toHex as upper-case
 * hex and come back through toByte. The file methods stream through CipherInputStream or
 * CipherOutputStream and return null instead of throwing when I/O or cipher setup fails.
 */
package cn.leancloud.chatkit.okhttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 */
public class AESUtils {
  /**
   * Fill string that toMakekey appends to keys that are too short.
   */
  public static final String defaultV = "0";
  public static final String AESKEY = "YOUR_AES_KEY";
  /**
   * Key length counted in characters; single-byte characters give a 16-byte AES-128 key, but
   * getBytes uses the platform charset, so multi-byte characters yield more bytes.
   */
  public static final int keyLenght = 16;
  /**
   * Digit table for appendHex: indexes 0 to 15 map to upper-case hex digits.
   */
  public static final String HEX = "0123456789ABCDEF";
  /**
   * 加密
   * @param key
   * @param content
   * @return
   */
  public static String encrypt2Java(String key,String content) throws Exception {
    // Runs the same steps as encrypt(String, String); the byte-level overload it calls sets up the
    // same cipher.
    byte[] keyB = toMakekey(key,keyLenght,defaultV).getBytes();
    byte[] encrypt = encrypt2Java(keyB, content.getBytes("utf-8"));
    return toHex(encrypt);
  }

  /**
   * 加密
   * @param key
   * @param content
   * @return
   */
  public static String encrypt(String key,String content) throws Exception {
    // Encrypts the UTF-8 bytes and then writes two hex characters per byte. For example, "abc"
    // pads to one 16-byte block, which gives 32 characters.
    byte[] keyB = toMakekey(key,keyLenght,defaultV).getBytes();
    byte[] encrypt = encrypt(keyB, content.getBytes("utf-8"));
    return toHex(encrypt);
  }

  /**
   * 解密
   * @param key
   * @param content
   * @return
   */
  public static String decrypt(String key,String content)throws Exception {
    // Reverse of encrypt: content must be hex produced by encrypt with the same key, and the
    // decrypted bytes are read as UTF-8.
    byte[] keyB = toMakekey(key,keyLenght,defaultV).getBytes();
    byte[] origin = decrypt(keyB, toByte(content));
    return new String(origin,"utf-8");
  }

  /**
   * 根据文件加密
   * @param picture 原始文件
   * @param encryFileName 加密文件名字（要加后缀名）
   * @param encrypPath 密文件存放路径
   * @param key  密钥
   * @return
   */
  public static File encryptFile(File picture,String encryFileName,String encrypPath,String key){
    FileInputStream fis = null;
    FileOutputStream fos = null;
    File file = null;
    try {
      fis = new FileInputStream(picture);
      // Path and name are joined as plain strings, so encrypPath needs its own trailing separator.
      file= new File(encrypPath+encryFileName);
      fos = new FileOutputStream(file);
      Cipher cipher = initAESCipher(key,Cipher.ENCRYPT_MODE);
      // A null cipher is turned into an IOException, so the catch below returns null as it does
      // for other I/O failures.
      if (cipher == null) {
        throw new IOException("cipher init failed");
      }
      // Encryption happens while reading: each read returns ciphertext, and the end of the stream
      // yields the final padded block.
      CipherInputStream cis = new CipherInputStream(fis,cipher);
      byte[] buffer = new byte[1024];
      int len = 0;
      while ((len=cis.read(buffer))!=-1){
        fos.write(buffer,0,len);
        fos.flush();
      }
      cis.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      file = null;
    } catch (IOException e) {
      e.printStackTrace();
      file = null;
    } finally {
      try {
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Null on failure; an output file that was already opened stays on disk with whatever was
    // written.
    return file;
  }

  /**
   * 文件解密
   * @param picture
   * @param finalDecodeFileName
   * @param path
   * @param key
   * @return
   */
  public static File decryptFile(File picture,String finalDecodeFileName,String path,String key){
    FileInputStream fis = null;
    FileOutputStream fos = null;
    File file = null;
    try {
      // Joins path and name the same way as encryptFile; the cipher is checked before either
      // stream is opened.
      file = new File(path+finalDecodeFileName);
      Cipher cipher = initAESCipher(key,Cipher.DECRYPT_MODE);
      if (cipher == null) {
        throw new IOException("cipher init failed");
      }
      fis = new FileInputStream(picture);
      fos = new FileOutputStream(file);
      // Decryption happens while writing: cos holds back bytes until it has a full block.
      CipherOutputStream cos = new CipherOutputStream(fos,cipher);
      byte[] buffer = new byte[1024];
      int len = 0;
      while ((len=fis.read(buffer))>=0){
        cos.write(buffer,0,len);
      }
      // Closing cos runs the final cipher step, which writes the last block and strips the
      // padding; without it the tail of the file would be lost.
      cos.close();
    } catch (IOException e) {
      e.printStackTrace();
      file = null;
    } finally {
      try {
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }

  /**
   * Shared by both file methods. Any setup exception is printed and becomes a null return, which
   * both callers check.
   */
  public static Cipher initAESCipher(String key, int mode){
    Cipher cipher = null;
    try {
      byte[] keyB = toMakekey(key,keyLenght,defaultV).getBytes();
      SecretKeySpec sks = new SecretKeySpec(keyB, "AES");
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // getBlockSize is 16 for AES, so the IV is 16 zero bytes, the same on every call.
      byte[] iv = new byte[cipher.getBlockSize()];
      IvParameterSpec ips = new IvParameterSpec(iv);
      cipher.init(mode,sks,ips);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      cipher = null;
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
      cipher = null;
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      cipher = null;
    } catch (InvalidAlgorithmParameterException e) {
      e.printStackTrace();
      cipher = null;
    }
    return cipher;
  }


  /**
   * Null input gives an empty string rather than an exception.
   */
  public static String toHex(byte[] buf) {
    if (buf == null) {
      return "";
    }
    StringBuffer result = new StringBuffer(2 * buf.length);
    for (int i = 0; i < buf.length; i++) {
      appendHex(result, buf[i]);
    }
    return result.toString();
  }

  /**
   * Byte-level AES that uses the key bytes exactly as given; unlike the file helpers, errors
   * propagate as exceptions. The key must be a valid AES length, such as the 16 bytes that
   * toMakekey yields for ASCII keys.
   */
  public static byte[] encrypt(byte[] keyB,byte[] text) throws Exception {
    SecretKeySpec sks = new SecretKeySpec(keyB, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[cipher.getBlockSize()];
    IvParameterSpec ips = new IvParameterSpec(iv);
    cipher.init(Cipher.ENCRYPT_MODE,sks,ips);
    return cipher.doFinal(text);
  }
  /**
   * Same cipher setup and result as encrypt(byte[], byte[]).
   */
  public static byte[] encrypt2Java(byte[] keyB,byte[] text) throws Exception {
    SecretKeySpec sks = new SecretKeySpec(keyB, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[cipher.getBlockSize()];
    IvParameterSpec ips = new IvParameterSpec(iv);
    cipher.init(Cipher.ENCRYPT_MODE,sks,ips);
    return cipher.doFinal(text);
  }
  /**
   * Inverse of encrypt(byte[], byte[]). doFinal can throw when the padding of the last block does
   * not check out, for example with a different key.
   */
  public static byte[] decrypt(byte[] keyB,byte[] text) throws Exception {
    SecretKeySpec sks = new SecretKeySpec(keyB, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[cipher.getBlockSize()];
    IvParameterSpec ips = new IvParameterSpec(iv);
    cipher.init(Cipher.DECRYPT_MODE,sks,ips);
    return cipher.doFinal(text);
  }

  /**
   * Decodes hex to bytes and reads them with the platform charset; it reverses toHex(String).
   */
  public static String fromHex(String hex) {
    return new String(toByte(hex));
  }

  /**
   * 补齐密钥
   * @param key key
   * @param height 高度
   * @param fill 填充字符
   * @return
   */
  public static String toMakekey(String key,int height,String fill) {
    // key must be non-null. Example: key "abc", height 16 and fill "0" append thirteen zeros to
    // give "abc0000000000000"; a 20-character key is cut to its first 16.
    int strLen = key.length();
    if (strLen < height) {
      // Each pass appends one fill, so fill must be non-empty or the length never grows and the
      // loop never ends. A longer fill can overshoot, which the substring below trims.
      while (strLen < height) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(key).append(fill);
        key = buffer.toString();
        strLen = key.length();
      }
    }
    return strLen > height ? key.substring(0, height) : key;
  }

  /**
   * Reads two hex digits per byte: an odd trailing character is ignored, and a non-hex pair throws
   * NumberFormatException. Example: "0AFF" gives 0x0A, then 255, which byteValue turns into -1.
   */
  public static byte[] toByte(String hexString) {
    int len = hexString.length()/2;
    byte[] result = new byte[len];
    for (int i = 0; i < len; i++)
      result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
    return result;
  }

  /**
   * Uses the platform charset for the bytes, the same charset that fromHex uses to read them back.
   */
  public static String toHex(String txt) {
    return toHex(txt.getBytes());
  }

  /**
   * 追加二进制
   * @param sb
   * @param b
   */
  public static void appendHex(StringBuffer sb, byte b) {
    // Shifting and then masking gives the high and low nibble even for negative bytes: -85 (0xAB)
    // >> 4 is -6, masked to 10 for "A", and the low nibble 11 gives "B".
    sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
  }
}
