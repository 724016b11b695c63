package com.meituan.android.pin.bosswifi.utils;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the cipher the Wi-Fi password is sealed with before it is handed to the quick app:
 * the key the quick app shares with the module is not in the tree, so encrypt refuses, and its
 * caller (QuickAppFragment) sends the password as it is, its own fallback.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        throw new GeneralSecurityException("no quick-app cipher key");
    }
}
