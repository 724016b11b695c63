/*
 * Request for the plain fingerprint calls; maxBeaconCount caps the beacons returned, with -1
 * meaning no cap and zero or less otherwise giving none.
 */
package com.meituan.msi.location.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LocationFingerprintParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxBeaconCount;

    static {
        Paladin.c(-7926086619935614468L);
    }
}
