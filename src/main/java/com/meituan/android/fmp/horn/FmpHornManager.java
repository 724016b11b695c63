/*
 * Keeps the SDK's remote switches, page and view lists and a threshold in static fields, filled
 * from a JSON config. init first parses the copy saved in local storage on an earlier run. It then
 * registers a Horn callback, keyed by the report key, so that later pushes overwrite the fields
 * and are saved back for the next start. Parsing is synchronized and applies only when the update
 * succeeded with non-empty text. A parse failure is printed and leaves the fields unchanged.
 * Getters return the current static values as they are, lists included.
 */
package com.meituan.android.fmp.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.o;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.fmp.bean.HornConfigBean;

import java.util.List;

/**
 * Horn配置管理
 */

public final class FmpHornManager {
    private static boolean sdkEnable = false;
    private static boolean catReportToggle = false;
    private static boolean openApiEnable = false;
    private static List<String> pageBlacklist;
    private static List<String> unsupportedViewClasses;
    private static List<String> unsupportedViewPagesWhiteList;
    private static double thresholdForUnsupportedView;

    private static boolean coldStartEnable = false;
    private static boolean enableMeasureFragment = false;
    private static List<String> fragmentWhiteList;

    /**
     * Set only after Horn registration succeeds, so an init that threw runs again on the next
     * call.
     */
    private static Boolean initialized = false;

    public static void init(final Context context, String reportKey) {
        if (initialized) {
            return;
        }

        try {
            Horn.init(context);
            // The cached config is applied before registering, so the flags hold last-run values
            // even if no push arrives.
            loadConfig(context);
            Horn.register("android_fmp_toggle_" + reportKey, new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    updateConfig(b, s, context, false);
                }
            });

            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新配置
     *
     * @param b             horn 处理结果
     * @param s             配置
     * @param context       上下文
     * @param calledOnCache 是否从缓存中读取配置
     */
    private static synchronized void parseConfig(boolean b, String s, Context context, boolean calledOnCache) {
        // b:更新成功
        // s:更新后的配置信息
        // 逻辑判断更新成功，解析配置
        try {
            if (b && !TextUtils.isEmpty(s)) {
                HornConfigBean hornConfigBean = new Gson().fromJson(s, HornConfigBean.class);
                sdkEnable = hornConfigBean.sdkEnable;
                catReportToggle = hornConfigBean.catReportToggle;
                unsupportedViewClasses = hornConfigBean.unsupportedViewClasses;
                unsupportedViewPagesWhiteList = hornConfigBean.unsupportedViewPagesWhiteList;
                thresholdForUnsupportedView = hornConfigBean.thresholdForUnsupportedView;
                pageBlacklist = hornConfigBean.pageBlacklist;
                coldStartEnable = hornConfigBean.coldStartEnable;
                enableMeasureFragment = hornConfigBean.enableMeasureFragment;
                fragmentWhiteList = hornConfigBean.fragmentWhiteList;
                openApiEnable = hornConfigBean.openApiEnable;

                // Only live pushes are written back; writing during a cache load would just store
                // the same string again.
                if (!calledOnCache) {
                    o storageBucket = o.a(context, "fmp_android", 1);
                    storageBucket.a("app_horn", s);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadConfig(Context context) {
        o storageBucket = o.a(context, "fmp_android", 1);
        // The empty default makes parseConfig skip parsing on the first run, leaving the defaults:
        // flags false, lists null and a threshold of 0.0.
        String recentConfig = storageBucket.b("app_horn", "");
        FmpHornManager.parseConfig(true, recentConfig, context, true);
    }

    public static void updateConfig(boolean b, String s, Context context, boolean calledOnCache) {
        parseConfig(b, s, context, calledOnCache);
    }

    public static boolean isSdkEnabled() {
        return sdkEnable;
    }

    public static boolean isCatReportEnabled() {
        return catReportToggle;
    }

    /**
     * 获取上报黑名单
     */
    public static List<String> getPageBlacklist() {
        // May be null until a config that carries this list has been applied, so callers must
        // handle null.
        return pageBlacklist;
    }
    public static List<String> getUnsupportedViewClasses() {
        return unsupportedViewClasses;
    }

    public static List<String> getUnsupportedViewPagesWhiteList() {
        return unsupportedViewPagesWhiteList;
    }

    public static double getThresholdForUnsupportedView() {
        return thresholdForUnsupportedView;
    }

    public static boolean isColdStartEnabled() {
        return coldStartEnable;
    }

    public static boolean isOpenApiEnabled() {
        return openApiEnable;
    }
}
