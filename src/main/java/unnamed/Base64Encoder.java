package unnamed;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks).
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    /** The bytes as Base64 text; "" for null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
