/*
 * Parameter object for querying the supported camera preview frame-rate ranges; its sole instance
 * field is the MtPrivacyParam held in _mt.
 */
package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetSupportedPreviewFpsRangeParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MtPrivacyParam _mt;

    static {
        b.a(-7937367233989825087L);
    }
}
