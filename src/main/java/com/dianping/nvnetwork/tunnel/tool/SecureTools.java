package com.dianping.nvnetwork.tunnel.tool;

import android.util.Base64;

/**
 * Helpers of the secure tunnel.
 */
public class SecureTools {

    /** The bytes that the Base64 text stands for; throws IllegalArgumentException on bad Base64. */
    public static byte[] decryptBASE64(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }
}
