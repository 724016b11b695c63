/*
 * Static helpers for the metric code. They label an activity's network type, classify a page name
 * as Native or MRN, and build hierarchical page names from class names. They also decide whether
 * metrics may be reported, based on the app's debuggable flag and the environment. appendPageName
 * and isReportable swallow exceptions and fall back to a default result.
 */
package com.meituan.android.fmp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.fmp.ActivityFilter;
import com.meituan.android.fmp.FmpEnvironment;
import com.sankuai.common.utils.j;

/**
 * Fmp 工具类
 */

public final class FmpUtils {

    /**
     * 获取Activity所处的网络状态
     *
     * @param activity Activity
     * @return String 当前网络状态
     */
    public static String getNetworkType(Activity activity) {
        String networkType;
        if (activity == null) {
            networkType = "错误";
        } else {
            // Codes 1 and 2 both map to 2G; any code outside -1..4 gets the unknown-network label.
            switch (j.c(activity)) {
                case -1:
                    networkType = "无网络";
                    break;
                case 0:
                    networkType = "WIFI";
                    break;
                case 1:
                    networkType = "2G";
                    break;
                case 2:
                    networkType = "2G";
                    break;
                case 3:
                    networkType = "3G";
                    break;
                case 4:
                    networkType = "4G";
                    break;
                default:
                    networkType = "未知网络";
                    break;
            }
        }
        return networkType;
    }

    /**
     * 获取页面类型
     * @param pageName  页
     * @return  页面类型
     */
    public static String getPageType(String pageName) {
        // Only names longer than three characters that start with "com" count as Native. For
        // example, "com.x.Foo" gives Native, while "MainPage", "com", an empty name or null give
        // MRN.
        if (TextUtils.isEmpty(pageName) || pageName.length() <= 3 || !"com".equals(pageName.substring(0, 3))) {
            return "MRN";
        } else {
            return "Native";
        }
    }

    /**
     * 将全类名的最后一段拼接到页面名上，层级不为0时以"_"分隔
     * @param pageName 监控对象，页面名、指标名、容器名
     * @param level 层级
     * @param className 全类名
     * @return 拼接后的名称
     */
    public static String appendPageName(String pageName, int level, String className) {
        try {
            // A level of 5 or more, a null class name or a disabled filter returns the name
            // unchanged.
            if (level < 5 && className != null && ActivityFilter.isEnabled()) {
                String[] splitName = className.split("\\.");
                // Takes the segment after the last dot. With pageName "Home", level 1 and
                // "a.b.DetailFragment" the result is "Home_DetailFragment"; at level 0 it is
                // "HomeDetailFragment".
                String subPageName = splitName[splitName.length - 1];
                if (level != 0) {
                    pageName += "_";
                }
                pageName += subPageName;
            }
        } catch (Exception e) {
            // 忽略异常，返回原名称
        }
        return pageName;
    }

    public static boolean isReportable(FmpEnvironment environment) {
        // A missing environment or context defaults to reportable.
        if (environment == null || environment.getContext() == null) {
            //非调试包才往监控平台上报
            return true;
        }
        try {
            boolean debuggable = isDebuggable(environment.getContext());
            // Debuggable builds and environments whose isFmpEnabled() is true are not reported; an
            // exception here leaves the answer true.
            if (debuggable || environment.isFmpEnabled()) {
                return false;
            }
        } catch (Exception e) {
            // 忽略异常，默认可上报
        }

        return true;
    }

    private static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
            // Tests the debuggable bit in the application info flags; any exception while reading
            // it counts as not debuggable.
            boolean debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (debuggable) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
