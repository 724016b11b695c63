package unnamed;

import android.util.Base64;

/** Base64 text to bytes (the standard alphabet; line breaks and padding allowed). */
public class Base64Helper {

    /** The decoded bytes; null for null text. Throws IllegalArgumentException for bad Base64. */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
