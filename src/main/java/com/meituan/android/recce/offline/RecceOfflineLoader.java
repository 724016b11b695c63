/*
 * Turns a business id into an offline resource for an OfflineCallback. loadWithInfo tries a loader
 * registered in sourceMap, then a bundle described by the JSON info, then the network path through
 * the Horn configuration. Horn's isEnable for the business then chooses
 * RecceOfflineLoader2.loadResource or RecceOfflineManagerDivaRule.loadOfflineResource. listener is
 * a global hook for offline events.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;

import unnamed.JsonUtil2;
import unnamed.OfflineSourceLoader;
import unnamed.ProcessUtil;

public class RecceOfflineLoader {

    static {
        Paladin.register(-272658973163294757L);
    }

    /**
     * Loaders registered here take precedence over every other source in loadWithInfo; it is a
     * plain HashMap with no synchronization in this class.
     */
    public static final HashMap<String, OfflineSourceLoader> sourceMap = new HashMap<>();

    public static RecceOfflineListener getListener() {
        return listener;
    }

    /**
     * Fallback order: registered loader, then bundle info; an empty infoStr, JSON that parses to
     * null, or info whose isVersionValid is false all go to loadFromNetwork. Example: infoStr
     * holding a valid version loads from the bundle without touching Horn.
     */
    public static void loadWithInfo(Context context, String businessId, String infoStr, OfflineCallback callback) {
        OfflineSourceLoader sourceLoader = getSource(businessId);
        if (sourceLoader != null) {
            sourceLoader.load(context, businessId, callback);
            return;
        }

        if (TextUtils.isEmpty(infoStr)) {
            loadFromNetwork(context, businessId, callback);
            return;
        }

        RecceOfflineBundleInfo info = JsonUtil2.fromJson(context, infoStr, new TypeToken<RecceOfflineBundleInfo>() {
        });
        if (info == null) {
            loadFromNetwork(context, businessId, callback);
            return;
        }
        if (!info.isVersionValid(context)) {
            loadFromNetwork(context, businessId, callback);
            return;
        }
        loadFromBundle(context, businessId, info, callback);
    }

    /**
     * Skips parsing and version validation, building bundle info straight from version; callback
     * must be non-null because a null context is reported through it.
     */
    public static void loadFromVersion(Context context, String businessId, String version, OfflineCallback callback) {
        if (context == null) {
            callback.onError("context is null");
            return;
        }
        RecceOfflineBundleInfo info = new RecceOfflineBundleInfo(version);
        loadFromBundle(context, businessId, info, callback);
    }

    private static void loadFromNetwork(Context context, String businessId, OfflineCallback loadCallback) {

        RecceOfflineHornBusinessBean bean = RecceOfflineHornManager.getInstance().getBusinessBean(businessId);
        // With no Horn bean for the business, loading starts at once through the Diva rule with a
        // non-reporting InternalResourceCallback, and the Horn request reuses that callback; with
        // a bean, loading waits for the Horn result.
        if (bean == null) {
            InternalResourceCallback callback = new InternalResourceCallback(context, businessId, loadCallback, System.currentTimeMillis(), null);
            callback.setReportEnabled(false);
            callback.onDownloadStart();

            RecceOfflineManagerDivaRule.loadOfflineResource(context, businessId, callback);
            RecceOfflineHornManager.getInstance().getHornConfig(context, businessId, BusinessHornResultCallback.create(businessId, context, callback));
        } else {
            RecceOfflineHornManager.getInstance().getHornConfig(context, businessId, ResultCallback2.create(businessId, context, loadCallback));
        }
    }

    /**
     * If Horn reports the business enabled, loading goes through RecceOfflineLoader2 with the
     * application context; otherwise loadCallback receives an error message.
     */
    public static void startDownload(String businessId, final Context context, InternalResourceCallback loadCallback, boolean enable) {
        if (RecceOfflineHornManager.getInstance().isEnable(businessId)) {
            RecceOfflineLoader2.loadResource(context.getApplicationContext(), businessId, loadCallback);
        } else {
            loadCallback.onError("没有拉取到 Horn 配置");
        }
    }

    /**
     * Same Horn test, but a disabled business falls back to the Diva rule loader instead of
     * failing.
     */
    public static void onDownloadResult(String businessId, Context context, OfflineCallback loadCallback, boolean result) {
        if (RecceOfflineHornManager.getInstance().isEnable(businessId)) {
            RecceOfflineLoader2.loadResource(context.getApplicationContext(), businessId, loadCallback);
        } else {
            RecceOfflineManagerDivaRule.loadOfflineResource(context, businessId, loadCallback);
        }
    }

    /**
     * In the main process Horn init runs on a Jarvis executor and this returns at once; in other
     * processes it runs on the calling thread.
     */
    public static void initialize(final Context context) {
        if (ProcessUtil.isMainProcess()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    RecceOfflineHornManager.getInstance().init(context);
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            RecceOfflineHornManager.getInstance().init(context);
        }
    }


    private static OfflineSourceLoader getSource(String businessId) {
        return sourceMap.get(businessId);
    }

    private static void loadFromBundle(Context context, String businessId, RecceOfflineBundleInfo info, OfflineCallback callback) {
        RecceResourcePathProvider.getRecceResourcePath(context, businessId, info, callback);
    }

    /**
     * Null unless assigned elsewhere, so getListener callers must handle null.
     */
    public static RecceOfflineListener listener = null;

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class RecceOfflineListener {
        public void onRemoved(String businessId) {
        }

        public void onUpdate(String businessId, String version, boolean removeOnFailed) {
        }

        public void onError(String businessId) {
        }

        public void onCancel(String businessId) {
        }

        public void onDownloadStart(String businessId) {
        }

        public void onDownloadComplete(String businessId) {
        }

        public void onDownloadSuccess(String businessId, String version, boolean fromDiva) {
        }

        public void onVersionChecked(String businessId, String version) {
        }

        public void onHornConfig(String businessId, RecceOfflineHornBusinessBean bean) {
        }
    }

}
