package com.dianping.dataservice.mapi.impl;

/**
 * Helps the mapi log describe bodies.
 */
public class HttpRequestInfoLogger {

    private HttpRequestInfoLogger() {
    }

    /**
     * True when the bytes look like text: no NUL and no control characters other than tab, line
     * feed and carriage return among the first 512 bytes. Null or empty is not text.
     */
    public static boolean isText(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        int n = Math.min(data.length, 512);
        for (int i = 0; i < n; i++) {
            int b = data[i] & 0xff;
            if (b < 0x20 && b != '\t' && b != '\n' && b != '\r') {
                return false;
            }
        }
        return true;
    }
}
