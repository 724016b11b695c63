package unnamed;

import java.nio.charset.Charset;

/**
 * Hashes of text: the lower-case hex MD5 of its UTF-8 bytes ("" for null text).
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        return HashUtils3.toHexString(text.getBytes(Charset.forName("UTF-8")), "MD5", "", false);
    }
}
