package com.meituan.android.mrn.debug.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.Map;

import rx.Observable;

/**
 * MRN 调试能力. 调试包中由 MRNDebugManagerImpl 实现, 线上包用 {@link MRNDebugManagerFactory} 的空实现
 */
public interface IDebugManager {
    void init();

    boolean isEnableGlobalBundleDebugHost(String bundleName);

    String getDebugServerHost(String bundleName);

    String getDefaultDebugHost();

    String getServerComponentName();

    boolean disableEngineReuse();

    boolean isDebugLocked(String bundleName, String version);

    boolean isBundleLocked(String bundleName, String version);

    void openDebugKit(MRNSceneCompatDelegate delegate);

    void closeDebugKit(MRNSceneCompatDelegate delegate);

    void reportPageBundleInfoQA(ReactInstanceManager manager);

    void startDebugPage(Context activity);

    void jumpByUrl(Context context, Class<? extends Activity> activityClass, String url, Map<String, Object> urlParams) throws JSONException, IOException;

    void addDebug(Context context, Intent intent);

    void attachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor);

    void detachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor);

    void lockSpecifiedBundle(String name, String version, String downloadHost);

    Observable<MRNBundle> lockSpecifiedBundleR(String name, String version, String downloadHost);

    /**
     * A debug server's properties file by name; there is no debug server unless a debug build says so.
     */
    default String getDebugServerProperties(String fileName) {
        return null;
    }

    default void printDebugLog(String tag, String message) {
        FLog.d("MRNDebug", tag + ": " + message);
    }

    default void showMRNBoxDebugInfo(Context context, Throwable throwable) {
        FLog.e("MRNBoxDebug", "MRNBox error", throwable);
    }

    /**
     * Keeps a reported indicator for the debug panel's indicator list; release builds keep none.
     */
    default void storeKVIndicators(String indicator, float value, Map<String, String> tags) {
    }

    default void clearIndicatorRecord() {
    }

    /**
     * The kept indicators, oldest first: each an object whose first key is the indicator's name
     * (with its value) and whose further keys are its tags.
     */
    default JSONArray getKVIndicators() {
        return new JSONArray();
    }

    default void showMRNBoxDebugInfo(Context context, String message) {
        FLog.e("MRNBoxDebug", message);
    }
}
