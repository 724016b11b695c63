/*
 * Collects prefetch debug data in a process-wide singleton and switches a debug service on and off
 * through a persisted open flag. prefetchFromDebugServer fetches a config from a development
 * server and hands it to the prefetch provider. Recording methods fill their lists only while
 * PrefetchManager is in debug mode. An activity-resume callback cuts the collected models into
 * groups, and the static pendingReset flag makes the next beginPage or recordPage start a fresh
 * page. loadDebugOpenState is the one place that sets storage, so it must run before setDebugOpen.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dianping.prenetwork.PrefetchManager;
import com.dianping.prenetwork.PrefetchModel;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.router.MRNURL;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PrefetchDebugHelper {
    public String pageName;
    public List<Map> pageParams;
    public List<KeyValueRecord> records;
    public List<PrefetchModel> prefetchModels;
    public List<TimedUrl> urlEntries;

    /**
     * Each batch of prefetchModels, cut off when an activity resumes.
     */
    public List<List<PrefetchModel>> pendingGroups;
    /**
     * The count at each cut, at the same index as the matching pendingGroups entry, since both are
     * added in the same step.
     */
    public List groups;
    /**
     * Number of true statuses passed to incrementCount since the last cut.
     */
    public int count;
    public static boolean sDebugOpen = false;
    /**
     * Static, so one cut resets the page for the singleton; cleared by whichever of beginPage or
     * recordPage runs first afterwards.
     */
    public static boolean pendingReset = false;
    public static PrefetchDebugHelper instance;
    public static CIPStorageCenter storage = null;

    /**
     * Params for the page being recorded, stored as params then pageInfo, until flushPendingParams
     * moves them into pageParams.
     */
    public List<Map> pendingParams;

    public PrefetchDebugHelper() {
        pendingGroups = new ArrayList<List<PrefetchModel>>();
        groups = new ArrayList();
        count = 0;
        prefetchModels = new ArrayList<PrefetchModel>();
        urlEntries = new ArrayList<TimedUrl>();
        pageName = null;
        pageParams = new ArrayList<Map>();
        pendingParams = new ArrayList<Map>();
        records = new ArrayList<KeyValueRecord>();
    }

    /**
     * Does nothing outside debug mode or when no host, context or URI is found. Otherwise it asks
     * the dev server for index.config and passes its data.mrnConf object, the host and the URI to
     * the provider.
     */
    public static void prefetchFromDebugServer(Context context, MRNURL mrnUrl, boolean isDoraemon) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        try {
            String hostUrl = resolveDebugHost(mrnUrl);
            if (context == null || TextUtils.isEmpty(hostUrl) || mrnUrl.getUri() == null) {
                return;
            }
            String host = hostUrl.replaceFirst("https?://", "");
            Uri uri = mrnUrl.getUri();
            // A URI that is only a query, such as "?a=1", becomes "doraemon?a=1".
            if (isDoraemon && uri.toString().startsWith("?")) {
                uri = Uri.parse("doraemon" + uri.toString());
            }
            String requestUrl = String.format(Locale.US, "http://%s/%s", host, "index.config");
            IAppProvider appProvider = AppProvider.instance();
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter("platform", "android")
                    .appendQueryParameter("appName", appProvider.getAppName()).build().toString();
            Request mHttpRequest = new Request.Builder().url(requestUrl).get().build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            // execute is synchronous and blocks the calling thread until the server answers.
            Response response = mOkHttpClient.newCall(mHttpRequest).execute();
            String result = response.body().string();
            JSONObject object = new JSONObject(result);
            if (object.has("data")) {
                JSONObject data = object.optJSONObject("data");
                // A reply without a data object or without mrnConf skips the prefetch and raises
                // no error.
                if (data != null && data.has("mrnConf")) {
                    JSONObject delphinumConfig = data.optJSONObject("mrnConf");
                    if (delphinumConfig != null) {
                        PrefetchManager.getInstance().getProvider().prefetchFromDebugPreNetworkConfig(context, delphinumConfig, host, uri);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Saves the flag both in memory and in storage, so it survives a restart.
     */
    private static void setDebugOpen(boolean open) {
        sDebugOpen = open;
        storage.setBoolean("debug_open", open);
    }

    /**
     * Reads the stored flag, then flips the service: an open flag stops it, a closed one starts
     * it.
     */
    public static void syncDebugService(Context context) {
        loadDebugOpenState(context);
        if (sDebugOpen) stopDebugService(context);
        else startDebugService(context);
    }

    public static void stopDebugService(Context activity) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        setDebugOpen(false);
        try {
            // The service class is loaded by name, so if it is absent only a stack trace is
            // printed; the flag has already been saved as false.
            Intent intent = new Intent(activity, Class.forName("com.dianping.pndebug.PrefetchDebugService"));
            activity.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A host carried by the URL wins. Otherwise the bundle name comes from the provider when a URI
     * exists, and the host is looked up for it, or for a null name.
     */
    private static String resolveDebugHost(MRNURL mrnUrl) {
        if (mrnUrl == null || TextUtils.isEmpty(mrnUrl.getDebugServerHost())) {
            String bundleName = null;
            if (mrnUrl != null && mrnUrl.getUri() != null) {
                bundleName = PrefetchManager.getInstance().getProvider().getBundleName(mrnUrl.getUri());
            }
            return lookupDebugServerHost(bundleName);
        }
        return mrnUrl.getDebugServerHost();
    }

    // Uses the MRN debug manager when available, else falls back to the bundle debug host manager.
    private static String lookupDebugServerHost(String bundleName) {
        String debugServerHost = null;
        Class clazz = null;
        Object obj;
        try {
            clazz = Class.forName("com.meituan.android.mrn.debug.MRNDebugManagerImpl");
            obj = MRNDebugManagerFactory.class.getDeclaredMethod("create").invoke(null);
        } catch (Exception e) {
            try {
                clazz = Class.forName("com.meituan.android.mrn.debug.BundleDebugServerHostManager");
                Field field = clazz.getField("INSTANCE");
                obj = field.get(field);
            } catch (Exception e1) {
                PrefetchLogger.logError(e1);
                obj = null;
            }
        }
        try {
            // Both methods are resolved before either is invoked, so if either is missing no host
            // is returned, even when the other could answer.
            Method declaredMethod = clazz.getDeclaredMethod("getDebugServerHost", String.class);
            Method method = clazz.getDeclaredMethod("getDefaultDebugHost");
            // With no bundle name, or an empty result for it, the default debug host is used.
            if (bundleName != null) {
                debugServerHost = (String) declaredMethod.invoke(obj, bundleName);
            }
            if (TextUtils.isEmpty(debugServerHost)) {
                debugServerHost = (String) method.invoke(obj);
            }
        } catch (Exception e) {
            PrefetchLogger.logError(e);
        }
        return debugServerHost;
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized PrefetchDebugHelper getInstance() {
        if (instance == null) {
            instance = new PrefetchDebugHelper();
        }
        return instance;
    }

    public static void initDebugHelper(Context context) {
        restoreDebugState(context);
        // Registers the activity callback on every call, so calling this twice adds a second
        // callback.
        getInstance().registerActivityCallbacks(context);
    }

    /**
     * Starts the service only if the persisted flag says it was open; it never stops it.
     */
    public static void restoreDebugState(Context context) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        loadDebugOpenState(context);
        if (sDebugOpen) startDebugService(context);
    }

    /**
     * Only the first call reads the flag. Later calls keep the in-memory value, which setDebugOpen
     * keeps in step with storage.
     */
    public static void loadDebugOpenState(Context context) {
        if (storage == null) {
            storage = CIPStorageCenter.instance(context, "prenetwork_debug", 2);
            sDebugOpen = storage.getBoolean("debug_open", false);
        }
    }

    public static void startDebugService(Context activity) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        // From API 23 on, without overlay permission the user is sent to the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            if (activity instanceof Activity) {
                new SnackbarBuilder((Activity) activity, "请先打开悬浮窗权限", -1).setGravity(17).show();
            }
            // Returns without saving the flag, so the service stays off until this is called again
            // after permission is granted.
            return;
        }
        setDebugOpen(true);
        try {
            Intent intent = new Intent(activity, Class.forName("com.dianping.pndebug.PrefetchDebugService"));
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDebugSettings(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("prenetwork://setting"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public void addPrefetchModel(PrefetchModel m) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        prefetchModels.add(m);
    }

    public void addRecord(String key, String value) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        records.add(new KeyValueRecord(key, value));
    }

    /**
     * Moves the page's pending params into pageParams and starts an empty pending list.
     */
    public void flushPendingParams() {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        pageParams.addAll(pendingParams);
        pendingParams = new ArrayList<Map>();
    }

    /**
     * Cuts happen only on onActivityResumed; the other callbacks do nothing.
     */
    public void registerActivityCallbacks(Context context) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // An empty list is not cut, so a resume with no new models leaves count and
                // pendingReset as they are.
                if (prefetchModels.size() > 0) {
                    // The list object itself is stored, and a new one replaces it so later
                    // additions stay out of the stored group.
                    pendingGroups.add(prefetchModels);
                    prefetchModels = new ArrayList<PrefetchModel>();

                    groups.add(count);
                    count = 0;
                    pendingReset = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    public void addTimedUrl(String url) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        urlEntries.add(new TimedUrl(url));
    }

    /**
     * Runs even outside debug mode. It always drops pending params but renames the page only right
     * after a cut.
     */
    public void beginPage(String pageName) {
        pendingParams = new ArrayList<Map>();
        if (pendingReset) {
            pendingReset = false;
            this.pageName = pageName;
            pageParams = new ArrayList<Map>();
        }
    }

    /**
     * The first call after a cut takes pName and clears both param lists; later calls only append
     * to the same page.
     */
    public void recordPage(String pName, Map params, Map pageInfo) {
        if (!PrefetchManager.getInstance().debugMode) {
            return;
        }
        if (pendingReset) {
            pendingReset = false;
            this.pageName = pName;
            pageParams = new ArrayList<Map>();
            pendingParams = new ArrayList<Map>();
        }
        // Added in pairs, so even indexes hold params and odd indexes hold pageInfo.
        pendingParams.add(params);
        pendingParams.add(pageInfo);
    }

    /**
     * Inner class stamped with the wall-clock time at creation.
     */
    public class KeyValueRecord {
        public long timestamp;
        public String key;
        public String value;

        public KeyValueRecord(String k, String v) {
            timestamp = System.currentTimeMillis();
            key = k;
            value = v;
        }
    }

    public class TimedUrl {
        public long timestamp;
        public String url;

        public TimedUrl(String u) {
            timestamp = System.currentTimeMillis();
            url = u;
        }
    }

    /**
     * These getters return the live lists, not copies. The models list is swapped for a new one at
     * each cut.
     */
    public List<TimedUrl> getUrlEntries() {
        return urlEntries;
    }

    public List<PrefetchModel> getPrefetchModels() {
        return prefetchModels;
    }

    public int getCount() {
        return count;
    }

    /**
     * A false status is ignored; the count goes to groups at the next cut.
     */
    public void incrementCount(boolean status) {
        if (status) {
            count++;
        }
    }

    public List<List<PrefetchModel>> getPendingGroups() {
        return pendingGroups;
    }
}
