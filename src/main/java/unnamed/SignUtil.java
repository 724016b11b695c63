/*
 * Builds an MD5 signature for request parameters. signParams joins the entries in key order,
 * appends the secret key, and hashes the result with md5, which returns lowercase hex.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
    public static String md5(String s) {
        String resultMd5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(s.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte anInt : result) {
                // Masking makes the byte unsigned, and the zero pad keeps two digits per byte:
                // byte 0x0A gives "0a".
                int b = anInt & 0xFF;
                if (b < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(b));
            }
            resultMd5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns null.
            e.printStackTrace();
        }
        return resultMd5;
    }

    public static String signParams(Map<String, String> params, String secretKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, and entries are joined with no separator. For example, {b=2,
        // a=1} with secret k hashes "a=1b=2k".
        Set<Map.Entry<String, String>> entries = new TreeMap<>(params).entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }

        sb.append(secretKey);
        return SignUtil.md5(sb.toString());
    }
}
