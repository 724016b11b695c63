/*
 * Holds process-wide FMP switches, read from a Horn JSON config, as static fields. init starts
 * Horn and applies the JSON last stored in CIPStorage under fmp_android/app_horn. It then
 * registers for android_fmp_toggle_ plus the app type and routes each callback through
 * refreshHornConfig. applyHornConfig parses a changed, non-empty payload into HornConfigBean and
 * copies the switches to the statics. For remote payloads only, it also stores the raw string so
 * the next cached load starts from it. The getters return whatever values were last applied.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.fmp.bean.HornConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class FmpHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each switch keeps its Java default (false, null or 0.0) until a non-empty config has been
     * applied.
     */
    public static boolean sdkEnable;
    public static boolean openApiEnable;
    public static List<String> pageBlacklist;
    public static List<String> unsupportedViewClasses;
    public static List<String> unsupportedViewPagesWhiteList;
    public static boolean catReportToggle;
    public static boolean coldStartEnable;
    // Fragment相关开关
    public static boolean enableMeasureFragment;
    public static List<String> fragmentWhiteList;

    public static double thresholdForUnsupportedView;

    /**
     * Becomes true only after Horn init, the cache load and registration all finish without an
     * exception, so a failed init can be retried by calling init again.
     */
    public static Boolean initialized = false;

    static {
        com.meituan.android.paladin.a.c(6060977140632834598L);
    }

    public static boolean isOpenApiEnable() {
        return openApiEnable;
    }
    public static boolean isSdkEnable() {
        return sdkEnable;
    }

    public static List<String> getPageBlacklist() {
        return pageBlacklist;
    }

    public static double getThresholdForUnsupportedView() {
        return thresholdForUnsupportedView;
    }

    public static List<String> getUnsupportedViewClasses() {
        return unsupportedViewClasses;
    }

    public static List<String> getUnsupportedViewPagesWhiteList() {
        return unsupportedViewPagesWhiteList;
    }

    public static boolean isCatReportToggle() {
        return catReportToggle;
    }

    public static boolean isColdStartEnable() {
        return coldStartEnable;
    }
    private static void loadCachedConfig(Context appContext) {
        Object[] args = {appContext};
        ChangeQuickRedirect redirect = FmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6296464)) {
            PatchProxy.accessDispatch(args, null, redirect, 6296464);
            return;
        }
        // With nothing stored, the empty default makes applyHornConfig skip parsing, leaving the
        // defaults in place.
        String hornConfig =
                CIPStorageCenter.instance(appContext, "fmp_android", 1).getString("app_horn", "");
        // changed is forced to true so the cached string gets parsed, and loadCache true stops it
        // being written back to storage.
        refreshHornConfig(true, hornConfig, appContext, true);
    }

    public static void init(final Context appContext, String appType) {
        Object[] args = {appContext, appType};
        ChangeQuickRedirect redirect = FmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11083787)) {
            PatchProxy.accessDispatch(args, null, redirect, 11083787);
            return;
        }

        if (initialized) {
            return;
        }

        try {
            Horn.init(appContext);
            // Cached values are applied before the remote registration is made.
            loadCachedConfig(appContext);
            Horn.register("android_fmp_toggle_" + appType, new HornCallback() {
                @Override
                public void onChanged(boolean changed, String s) {
                    // Remote updates pass loadCache false, so an accepted payload is also
                    // persisted for the next loadCachedConfig.
                    refreshHornConfig(changed, s, appContext, false);
                }
            });
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class so a cached load and a remote callback never interleave their
     * writes to the switch fields.
     */
    private synchronized static void applyHornConfig(boolean changed, String s, Context appContext, boolean loadCache) {
        Object[] args = {new Byte(changed ? (byte) 1 : (byte) 0), s, appContext, new Byte(loadCache ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = FmpHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11902759)) {
            PatchProxy.accessDispatch(args, null, redirect, 11902759);
            return;
        }
        try {
            // An unchanged or empty payload is ignored and the current values stay. A payload Gson
            // cannot turn into a bean throws before any field is assigned, so the old values
            // remain and nothing is stored.
            if (changed && !TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                HornConfigBean configBean = gson.fromJson(s, HornConfigBean.class);
                sdkEnable = configBean.sdkEnable;
                catReportToggle = configBean.catReportToggle;
                unsupportedViewClasses = configBean.unsupportedViewClasses;
                unsupportedViewPagesWhiteList = configBean.unsupportedViewPagesWhiteList;
                thresholdForUnsupportedView = configBean.thresholdForUnsupportedView;
                pageBlacklist = configBean.pageBlacklist;
                coldStartEnable = configBean.coldStartEnable;
                enableMeasureFragment=configBean.enableMeasureFragment;
                fragmentWhiteList=configBean.fragmentWhiteList;
                openApiEnable = configBean.openApiEnable;

                // Persisting happens only after every field has been copied, so a stored string is
                // always one that was applied without error.
                if (!loadCache) {
                    // 更新曾用存储数据
                    CIPStorageCenter.instance(appContext, "fmp_android", 1).setString("app_horn", s);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the cached load and the Horn callback pass through here to the synchronized
     * applyHornConfig.
     */
    public static void refreshHornConfig(boolean changed, String s, Context appContext, boolean loadCache) {
        applyHornConfig(changed, s, appContext, loadCache);

    }
}
