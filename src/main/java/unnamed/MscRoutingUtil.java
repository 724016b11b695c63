package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msc.modules.container.MSCActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes links of old MMP programs to MSC when the program now runs on MSC. The routing config (a Horn
 * payload) reads {"enable": true, "mscApps": ["appId", ...]}: a link "…?appId=X&targetPath=…" of an app
 * listed there opens the MSC container on the same app id and page; an app registered by the app itself
 * ({@link #register}) counts too, and opens under its registered MSC app id.
 */
public final class MscRoutingUtil {
    private static volatile boolean enabled;
    private static volatile Set<String> mscApps = Collections.emptySet();
    /** MMP app id → the MSC app id it now runs as, registered by the app itself; config updates keep it. */
    private static final Map<String, String> registeredApps = new ConcurrentHashMap<>();

    private MscRoutingUtil() {
    }

    public static boolean isRoutingEnabled() {
        return enabled;
    }

    /** Whether the program runs on MSC now. */
    public static boolean isMscApp(String appId) {
        return !TextUtils.isEmpty(appId) && (mscApps.contains(appId) || registeredApps.containsKey(appId));
    }

    /** Declares that the MMP program mmpAppId runs on MSC as mscAppId. */
    public static void register(String mmpAppId, String mscAppId) {
        if (!TextUtils.isEmpty(mmpAppId) && !TextUtils.isEmpty(mscAppId)) {
            registeredApps.put(mmpAppId, mscAppId);
        }
    }

    /** Takes a new routing config; a null, empty or unreadable one turns routing off. */
    public static void updateRoutingConfig(String routingConfig) {
        if (TextUtils.isEmpty(routingConfig)) {
            enabled = false;
            mscApps = Collections.emptySet();
            return;
        }
        try {
            JSONObject json = new JSONObject(routingConfig);
            Set<String> apps = new HashSet<>();
            JSONArray list = json.optJSONArray("mscApps");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    String id = list.optString(i, null);
                    if (!TextUtils.isEmpty(id)) {
                        apps.add(id);
                    }
                }
            }
            mscApps = Collections.unmodifiableSet(apps);
            enabled = json.optBoolean("enable", !apps.isEmpty());
        } catch (JSONException e) {
            Logger11.logError("MscRoutingUtil", e, "bad routing config");
            enabled = false;
            mscApps = Collections.emptySet();
        }
    }

    /**
     * Rewrites the intent of an MMP link to the MSC container when routing is on and its program runs on
     * MSC; returns whether it did.
     */
    public static boolean processRoute(Context context, Uri uri, Intent intent, boolean checkPermission) {
        if (!enabled || uri == null || intent == null || !uri.isHierarchical()) {
            return false;
        }
        String appId = uri.getQueryParameter("appId");
        if (!isMscApp(appId)) {
            return false;
        }
        // The MSC link keeps the MMP link's scheme and host; only the path changes.
        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path("msc");
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (value != null) {
                if ("appId".equals(name) && registeredApps.containsKey(value)) {
                    value = registeredApps.get(value);
                }
                builder.appendQueryParameter(name, value);
            }
        }
        builder.appendQueryParameter("routeFromMMP", "true");
        intent.setData(builder.build());
        if (context != null) {
            intent.setComponent(new ComponentName(context, MSCActivity.class));
            intent.setPackage(context.getPackageName());
        }
        return true;
    }
}
