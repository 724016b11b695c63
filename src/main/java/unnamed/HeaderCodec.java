package unnamed;

import android.util.Base64;

/**
 * The text form of the binary NVTLS headers (tls-meta on requests, the tls header of responses):
 * standard Base64 on one line.
 */
public final class HeaderCodec {
    private HeaderCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
