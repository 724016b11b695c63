package com.sankuai.common.utils;

import android.util.Base64;

/**
 * Base64 decoding.
 */
public final class a {

    private a() {
    }

    /** @return the decoded bytes, or null when the text is null or not Base64 */
    public static byte[] a(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
