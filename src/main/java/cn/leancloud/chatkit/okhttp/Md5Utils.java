/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package cn.leancloud.chatkit.okhttp;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * 生成32位md5码
     */
    public static String md5(String content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null content throws
            // NullPointerException.
            md5.update(content.getBytes());
            byte[] mdbytes = md5.digest();

            //转换返回值
            BigInteger bigInteger = new BigInteger(1, mdbytes);
            String result = bigInteger.toString(16);
            //左侧补0至32位
            int substr = 32 - result.length();
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0f prints only 31
            // digits; the loop adds one '0' for each missing digit.
            for (int i = 0; i < substr; i++) {
                result = '0' + result;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
    }
}
