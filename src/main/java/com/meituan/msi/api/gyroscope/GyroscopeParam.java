/*
 * Request data holder marked @MsiSupport, carrying an interval given as a string and an
 * MtPrivacyParam in _mt, with no checks declared on either field.
 */
package com.meituan.msi.api.gyroscope;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GyroscopeParam {

    static {
        Paladin.record(-3998613750216761606L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String interval;
    public MtPrivacyParam _mt;
}
