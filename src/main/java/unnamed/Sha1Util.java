/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as lowercase hex, or null for
 * empty input or any failure.
 */
package unnamed;

import java.security.MessageDigest;

public final class Sha1Util {
    /**
     * sha1摘要算法加密工具类
     *
     * @param data 需要加密的数据
     * @return 加密后的字符串，加密失败返回null
     */
    public static String sha1(String data) {
        try {
            if (StringUtil.isEmpty(data)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // %02x pads each byte to two digits and prints negative bytes as their unsigned
                // value, so the 20-byte digest yields 40 characters.
                sb.append(String.format("%02x", messageDigest[i]));
            }
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }

}
