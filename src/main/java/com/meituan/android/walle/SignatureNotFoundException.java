package com.meituan.android.walle;

/**
 * The APK has no APK Signing Block (it is unsigned, or signed with the v1 scheme only).
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
