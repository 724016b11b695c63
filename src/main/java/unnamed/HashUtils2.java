/*
 * Static helpers for hashing and serialization. fileMd5 streams a file through an MD5 digest and
 * passes the 16 result bytes to toHex, which renders them as lowercase hex with two digits per
 * byte. toJson, sizeOf and generateId are standalone helpers: they build a JSON object from a map,
 * measure UTF-8 length and make random ids.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2778013443229090017L);
    }

    public static String toHex(byte[] key) {
        Object[] objectArr = {key};
        ChangeQuickRedirect changeQuickRedirect = HashUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArr, null, changeQuickRedirect, 8308868)) {
            return (String) PatchProxy.accessDispatch(objectArr, null, changeQuickRedirect, 8308868);
        }
        StringBuilder buf = new StringBuilder("");
        if (key != null && key.length > 0) {
            for (int i = 0; i < key.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes 255 and
                // prints as ff rather than ffffffff.
                String hex = Integer.toHexString(key[i] & 0xFF);
                // Values below 16 give only one digit, so a zero is prepended: byte 10 gives a,
                // written as 0a.
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            return buf.toString();
        }
        return null;
    }

    public static String fileMd5(File inputFile) {
        Object[] objectArr = {inputFile};
        ChangeQuickRedirect changeQuickRedirect = HashUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArr, null, changeQuickRedirect, 3742147)) {
            return (String) PatchProxy.accessDispatch(objectArr, null, changeQuickRedirect, 3742147);
        }
        // Directories and missing paths return null.
        if (!inputFile.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(inputFile);
            try {
            while (true) {
                // Only the len bytes actually read are fed to the digest, because the last chunk
                // is usually shorter than 1024.
                int len = in.read(buffer, 0, 1024);
                if (len == -1) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
            } finally {
                in.close();
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Callers can see three results: null for a non-file, an empty string for any failure
            // while hashing, and 32 hex characters on success.
            return "";
        }
    }

    /** The map as a JSON object; values JSONObject cannot take are written as their text. */
    public static org.json.JSONObject toJson(java.util.Map<String, Object> map) {
        org.json.JSONObject json = new org.json.JSONObject();
        if (map == null) {
            return json;
        }
        for (java.util.Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                // wrap turns a null value into JSONObject.NULL, so that key is kept. put also
                // rejects non-finite numbers such as NaN, and the catch drops those entries.
                json.put(entry.getKey(), org.json.JSONObject.wrap(entry.getValue()));
            } catch (org.json.JSONException e) {
                // a null key is skipped
            }
        }
        return json;
    }

    /** The length of the text in UTF-8 bytes; 0 for null. */
    public static long sizeOf(String text) {
        // Counts encoded bytes, not chars: "ab" gives 2 and "é" gives 2.
        return text == null ? 0 : text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    /** A new random id for an event. */
    public static String generateId() {
        return java.util.UUID.randomUUID().toString();
    }
}
