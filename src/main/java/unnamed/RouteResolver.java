/*
 * Finds the RouteConfig for an intent, trying the shared onlineConfigs list first and then a
 * RouteConfigProvider. It also asks the package manager which activity would launch an intent.
 * Matching walks a list in order and returns the first config whose activity src equals the
 * caller's src, or, where src matching does not apply, whose srcUri accepts the intent's data URI
 * with its extras as the query.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;
import com.sankuai.meituan.router.config.RouteConfig;
import com.sankuai.meituan.router.config.RouteConfigProvider;

import java.util.HashMap;
import java.util.List;

public class RouteResolver {

    /**
     * Read under the RouteResolver.class lock in resolveOnline; when it is null, no online match
     * is possible and lookup falls through to the provider.
     */
    public static List<RouteConfig> onlineConfigs;
    
	public static ChangeQuickRedirect changeQuickRedirect;
	
	static {
        Paladin.record(8389388697243404928L);
    }

    public static RouteConfig resolve(Context context, String src, Intent intent, RouteConfigProvider configProvider) {
        RouteConfig config = null;
        config = resolveOnline(context, src, intent);
        // The provider is asked only when no online config matches, so an online entry for the
        // same src shadows the provider's entry.
        if (config == null) config = resolveFromProvider(context, src, intent, configProvider);

        return config;
    }

    private static RouteConfig matchConfig(Context context, List<RouteConfig> configs, String src, Intent intent) {
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                RouteConfig config = configs.get(i);
                // Null entries and entries without activity data are skipped; the first match in
                // list order wins.
                if (config == null || config.activity == null) continue;
                // The src rule applies only when both srcs are non-empty, and a mismatch moves
                // straight to the next config without trying srcUri. For example, config src "a"
                // with caller src "b" is skipped even if its srcUri would accept the URI.
                if ( (!TextUtils.isEmpty(config.activity.src)) && (!TextUtils.isEmpty(src))) {
                    if (config.activity.src.equals(src)) {
                        return config;
                    }
                } else if ( (!TextUtils.isEmpty(config.activity.srcUri))) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        Bundle extras = intent.getExtras();
                        // Each extra becomes a string with String.valueOf, so an int 3 becomes "3"
                        // and a null extra becomes "null".
                        HashMap<String, String> newQuery = new HashMap<>();
                        if (extras != null) {
                            for (String key : extras.keySet()) {
                                Object value = extras.get(key);
                                newQuery.put(key, String.valueOf(value));
                            }
                        }
                        // Any non-null result counts as a match; the transformed value itself is
                        // thrown away here.
                        if (config.transformURIIfNeed(uri, newQuery, false) != null)
                            return config;
                    }
                }
            }
        }
        return null;
    }

    private static RouteConfig resolveOnline(Context context, String src, Intent intent) {
        List<RouteConfig> configs;
        synchronized (RouteResolver.class) {
            configs = onlineConfigs;
        }

        DebugLogUtil.d("onlineConfigs is null? " + (configs == null));

        RouteConfig config = matchConfig(context, configs, src, intent);
        if (config != null) {
            // Sets the flag on the shared config object itself, so it stays set on that instance
            // for later lookups.
            config.isFromOnline = true;
        }
        return config;
    }

    /**
     * Tries MATCH_DEFAULT_ONLY first, which only accepts activities in the default category, then
     * retries with no flags. A RuntimeException from the package manager counts as no match, and
     * the method returns null when both attempts fail.
     */
    public static String resolveActivityName(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, 85666)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, 85666);
		}
        ResolveInfo info = null;
        try {
            info = context.getPackageManager().resolveActivity(intent,  PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException ignore) {}
        if (info != null && info.activityInfo != null) {
            return info.activityInfo.name;
        }
        try {
            info = context.getPackageManager().resolveActivity(intent, 0);
        } catch (RuntimeException ignore) {}
        if (info != null && info.activityInfo != null) {
            return info.activityInfo.name;
        } else {
            return null;
        }
    }

    /**
     * Uses the same two-step lookup as resolveActivityName but returns the package and class
     * together; it returns null unless one attempt yields both names.
     */
    public static ComponentName resolveComponentName(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, 1537542)) {
			return (ComponentName) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, 1537542);
		}
        ResolveInfo info = null;
        String packageName = null;
        String activityName = null;
        try {
            info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException ignore) {}
        if (info != null && info.activityInfo != null) {
            packageName = info.activityInfo.packageName;
            activityName = info.activityInfo.name;
        } else {
            try {
                info = context.getPackageManager().resolveActivity(intent, 0);
            } catch (RuntimeException ignore) {}
            if (info != null && info.activityInfo != null) {
                packageName = info.activityInfo.packageName;
                activityName = info.activityInfo.name;
            }
        }
        return (packageName == null || activityName == null) ? null : new ComponentName(packageName, activityName);
    }

    private static RouteConfig resolveFromProvider(Context context, String src, Intent intent, RouteConfigProvider configProvider) {
        if (PatchProxy.isSupport(new Object[]{context, src, intent, configProvider}, null, changeQuickRedirect, 8870046)) {
			return (RouteConfig) PatchProxy.accessDispatch(new Object[]{context, src, intent, configProvider}, null, changeQuickRedirect, 8870046);
		}
        // With no provider there is no fallback, so resolve returns null.
        if (configProvider == null) return null;
        List<RouteConfig> configs = configProvider.getConfigs();

        return matchConfig(context, configs, src, intent);
    }

}
