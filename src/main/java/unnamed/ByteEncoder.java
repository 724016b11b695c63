package unnamed;

import android.util.Base64;

/**
 * Turns encrypted bytes into the text the SSO server takes: standard Base64 on one line.
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
