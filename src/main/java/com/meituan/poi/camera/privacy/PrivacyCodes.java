/*
 * Passes a permission result code through unchanged as the error code that callbacks receive.
 */
package com.meituan.poi.camera.privacy;

public class PrivacyCodes {

    public static int toErrorCode(int resultCode) {
        return resultCode;
    }
}
