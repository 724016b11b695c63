package unnamed;

import android.util.Base64;

/**
 * Standard Base64 (with '+', '/' and '=' padding) for the NVTLS key material.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
