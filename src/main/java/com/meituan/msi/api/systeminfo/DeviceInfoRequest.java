/*
 * Device info request whose only field, _mt, carries an MtPrivacyParam. The class adds no checks
 * or defaults of its own.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class DeviceInfoRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MtPrivacyParam _mt;

    static {
        Paladin.record(7490335677559100877L);
    }
}
