/*
 * Helpers for formatting strings without throwing, merging string maps, and launching an
 * ACTION_VIEW activity for a Uri. startActivity builds the intent, asks queryIntentActivities for
 * matching activities, and when isCloseToApp is set uses canCurrentAppHandle to require a match
 * from the business context's own package before pinning the intent to it. After a successful
 * launch it notifies the lifecycle module if the context holds one of the expected type. Failures
 * along the way are logged and become a false or empty result rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StringFormatUtil {
    /**
     * Returns true only when some resolved activity belongs to packageName; null entries and
     * entries without an activity package are skipped, and a null context, empty list or empty
     * name yields false.
     */
    private static boolean canCurrentAppHandle(Context context, List<ResolveInfo> activities, String packageName) {
        if (context == null || CollectionUtils4.isEmptyList(activities) || TextUtils.isEmpty(packageName)) {
            KnbLog.e("knb_bridge", "CommonUtils", "canCurrentAppHandle: context or activities or packageName is null");
            return false;
        }
        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo == null) {
                KnbLog.e("knb_bridge", "CommonUtils", "canCurrentAppHandle: resolveInfo is null");
                continue;
            }
            String pName = resolveInfo.activityInfo == null ? null : resolveInfo.activityInfo.packageName;
            if (TextUtils.isEmpty(pName)) {
                KnbLog.e("knb_bridge", "CommonUtils", "canCurrentAppHandle: packageName is null");
                continue;
            }
            if (packageName.equals(pName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同String.format，格式化失败时返回空字符串
     */
    public static String getFormatString(String format, Object... args) {
        // Any exception from formatting, such as a null format or an argument that does not fit
        // its specifier, is logged and an empty string is returned instead.
        try {
            return String.format(format, args);
        } catch (Exception e) {
            KnbLog.f("CommonUtils", "CommonUtils", "getFormatString error", e);
        }
        return "";
    }

    /**
     * Works like getFormatString but with an explicit locale, which affects locale-sensitive
     * conversions such as decimal separators.
     */
    public static String getFormatStringForLocale(Locale locale, String format, Object... args) {
        try {
            return String.format(locale, format, args);
        } catch (Exception e) {
            KnbLog.f("CommonUtils", "CommonUtils", "getFormatString error", e);
        }
        return "";
    }

    /**
     * 融合两个参数map，相同key时以tail为准
     *
     * @param head map的主要部分
     * @param tail map的从属部分
     * @return 融合后的map
     */
    public static Map<String, String> mergeMaps(Map<String, String> head, Map<String, String> tail) {
        // Always builds a new HashMap, so neither input is changed; putting tail second lets its
        // values win, e.g. head {a=1,b=2} and tail {b=3} give {a=1,b=3}. A null input counts as
        // empty.
        Map<String, String> params = new HashMap<>();
        if (head != null) {
            params.putAll(head);
        }
        if (tail != null) {
            params.putAll(tail);
        }
        return params;
    }

    /**
     * 获取当前设备上可以处理参数Intent的Activity列表
     *
     * @param context 上下文
     * @param intent  参数Intent
     * @return 当前设备上可以处理参数Intent的Activity列表
     */
    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
        if (context == null || intent == null) {
            KnbLog.e("knb_bridge", "CommonUtils", "queryIntentActivities: context or intent is null");
            // Returns null rather than a list when the query cannot run; startActivity passes the
            // result to CollectionUtils4.isEmptyList either way.
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            KnbLog.e("knb_bridge", "CommonUtils", "queryIntentActivities: packageManager is null");
            return null;
        }
        // MATCH_DEFAULT_ONLY limits results to activities that accept the DEFAULT category, which
        // is what an implicit startActivity resolves against.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * 跳转到可以处理uri的Activity
     *
     * @param context      Knb的context
     * @param uri          参数uri
     * @param isCloseToApp 是否只跳转到本App
     * @return 是否跳转成功
     */
    public static boolean startActivity(BridgeContext context, Uri uri, boolean isCloseToApp) {
        if (context == null || uri == null) {
            KnbLog.c(context, "knb_bridge", "CommonUtils", "startActivity: knbContext or uri is null");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context businessContext = context.getContext();
        List<ResolveInfo> activities = queryIntentActivities(businessContext, intent);
        // Checking for handlers first means an intent that nothing can open is rejected with a log
        // entry before any launch is attempted.
        if (CollectionUtils4.isEmptyList(activities)) {
            KnbLog.c(context, "knb_bridge", "CommonUtils", "startActivity: no activity can handle intent");
            return false;
        }
        // With isCloseToApp the launch is refused unless this app's own package has a matching
        // activity, and setPackage then keeps the system from resolving the intent to another app.
        if (isCloseToApp) {
            String packageName = businessContext.getPackageName();
            if (TextUtils.isEmpty(packageName) || !canCurrentAppHandle(businessContext, activities, packageName)) {
                KnbLog.c(context, "knb_bridge", "CommonUtils", "startActivity: no activity in app can handle intent");
                return false;
            }
            intent.setPackage(packageName);
        }
        // The lifecycle module is told only after startActivity returns without throwing; an
        // exception from either the launch or that callback is logged and reported as false.
        try {
            businessContext.startActivity(intent);
            KnbModule lifecycleModule = context.getModule(KnbModuleType.KNB_LIFECYCLE);
            if (lifecycleModule instanceof LifecycleModule) {
                ((LifecycleModule) lifecycleModule).onStartActivity(intent);
            }
            return true;
        } catch (Exception e) {
            KnbLog.d(context, "knb_bridge", "CommonUtils", "startActivity: start activity error", e);
        }
        return false;
    }

    static {
        com.meituan.android.paladin.a.c(-895657401963182305L);
    }
}
