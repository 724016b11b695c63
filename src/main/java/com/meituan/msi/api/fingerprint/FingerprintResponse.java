/*
 * Response body for getDeviceFingerprintData, holding the fingerprint string that MTGuard
 * returned.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FingerprintResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7868438763760673645L);
    }

    /**
     * Set by DeviceFingerprintDataApi from MTGuard's result.
     */
    public String deviceFingerprintData;
}
