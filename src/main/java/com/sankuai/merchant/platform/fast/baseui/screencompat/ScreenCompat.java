/*
 * Rescales an activity's density so that its layout treats the screen as 375dp wide. Only
 * activities that implement CompatEnabled and return true from isCompatEnabled get an override
 * Configuration, and its densityDpi is derived from the base context's pixel width.
 * applyOverrideConfiguration only works before the activity's resources are first accessed, so
 * callers need to run this early in the activity's setup.
 */
package com.sankuai.merchant.platform.fast.baseui.screencompat;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils2;

public class ScreenCompat {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("bbed775cd13cf718930aed8592e7c654");
    }

    public static void applyCompatibility(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7c357b14d3e7bb342bb7e5caf5d42268", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7c357b14d3e7bb342bb7e5caf5d42268");
            return;
        }
        // Activities without the opt-in interface are left untouched and nothing is logged.
        if (!(activity instanceof CompatEnabled)) {
            return;
        }
        LogUtils2.logTagged("ScreenCompat", "API>=17页面适配：通过Configuration实现");
        CompatEnabled compatEnabled = (CompatEnabled) activity;
        if (compatEnabled.isCompatEnabled()) {
            // 按375dp的设计宽度换算densityDpi
            float defDpi = activity.getBaseContext().getResources().getDisplayMetrics().widthPixels / 375.0f * 160.0f;
            // A fresh Configuration carries only densityDpi into the override.
            Configuration cfg = new Configuration();
            cfg.densityDpi = Math.round(defDpi);
            activity.applyOverrideConfiguration(cfg);
        }
    }

    /**
     * Opt-in interface for activities. Returning false still logs the tag line but applies no
     * density override.
     */
    public interface CompatEnabled {
        boolean isCompatEnabled();
    }
}
