/*
 * Response of the encrypted fingerprint calls; data holds the string returned by
 * fetchFingerprintData.
 */
package com.meituan.msi.location.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LocationEncryptedFingerprintResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;

    static {
        Paladin.c(1562450650904101442L);
    }
}
