/*
 * Request for the encrypted fingerprint calls: isCache selects the cached fingerprint, and _mt may
 * carry a scene token used in place of the container id.
 */
package com.meituan.msi.location.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LocationEncryptedFingerprintParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MtPrivacyParam _mt;
    public boolean isCache;

    static {
        Paladin.c(-4115347719596942712L);
    }
}
