/*
 * Parameter object for resuming camera recording, marked MsiSupport; its sole instance field is
 * the MtPrivacyParam held in _mt.
 */
package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ResumeRecordingParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MtPrivacyParam _mt;

    static {
        b.a(179077201558611335L);
    }
}
