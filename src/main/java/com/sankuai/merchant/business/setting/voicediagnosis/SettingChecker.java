/*
 * Base for setting checks: each subclass keeps the Context it was built with, reports whether its
 * setting is configured, and builds a SettingCheckHolder tied to the step that follows.
 */
package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SettingChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;

    public SettingChecker(Context context) {

        // When the patch dispatcher takes over this constructor, it returns before the assignment
        // below, so context stays null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a61acfb7ba533e9006c45fa42813b3cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a61acfb7ba533e9006c45fa42813b3cf");
            return;
        }
        this.context = context;
    }

    public abstract boolean isConfigured();

    public abstract SettingCheckHolder checkWith(VoiceDiagnosisActivity.CheckStep nextStep);
}
