package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers of the storage upload client.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The text URL-encoded as UTF-8 for a URL (a space becomes %20); with encodeSlash false the
     * "/" of an object key stays as it is. Null gives "".
     */
    public static String encode(String text, boolean encodeSlash) {
        if (text == null) {
            return "";
        }
        try {
            String encoded = URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
            return encodeSlash ? encoded : encoded.replace("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The two parts joined by "/", leaving out an empty part. */
    public static String join(String first, String second) {
        if (isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (isEmpty(second)) {
            return first;
        }
        return first + "/" + second;
    }
}
