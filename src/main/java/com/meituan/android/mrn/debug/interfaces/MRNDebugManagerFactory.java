package com.meituan.android.mrn.debug.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;

import java.util.Map;

import rx.Observable;

/**
 * 调试包 (debuggable) 里用 com.meituan.android.mrn.debug.MRNDebugManagerImpl, 线上包与缺少它时用不做调试的默认实现
 */
public class MRNDebugManagerFactory {

    public static final String IMPL_CLASS = "com.meituan.android.mrn.debug.MRNDebugManagerImpl";

    private static volatile IDebugManager sInstance;

    public static IDebugManager create() {
        if (sInstance == null) {
            synchronized (MRNDebugManagerFactory.class) {
                if (sInstance == null) {
                    sInstance = createImpl();
                }
            }
        }
        return sInstance;
    }

    private static IDebugManager createImpl() {
        if (!Environments.getDebug()) {
            return new ReleaseDebugManager();
        }
        try {
            Class<?> clazz = Class.forName(IMPL_CLASS);
            return (IDebugManager) clazz.getConstructor(Context.class).newInstance(AppContextGetter.getContext());
        } catch (Throwable t) {
            return new ReleaseDebugManager();
        }
    }

    /**
     * Without the debug kit: no debug host, nothing locked, no debug pages.
     */
    public static class ReleaseDebugManager implements IDebugManager {
        @Override
        public void init() {
        }

        @Override
        public boolean isEnableGlobalBundleDebugHost(String bundleName) {
            return false;
        }

        @Override
        public String getDebugServerHost(String bundleName) {
            return null;
        }

        @Override
        public String getDefaultDebugHost() {
            return null;
        }

        @Override
        public String getServerComponentName() {
            return null;
        }

        @Override
        public boolean disableEngineReuse() {
            return false;
        }

        @Override
        public boolean isDebugLocked(String bundleName, String version) {
            return false;
        }

        @Override
        public boolean isBundleLocked(String bundleName, String version) {
            return false;
        }

        @Override
        public void openDebugKit(MRNSceneCompatDelegate delegate) {
        }

        @Override
        public void closeDebugKit(MRNSceneCompatDelegate delegate) {
        }

        @Override
        public void reportPageBundleInfoQA(ReactInstanceManager manager) {
        }

        @Override
        public void startDebugPage(Context activity) {
        }

        @Override
        public void jumpByUrl(Context context, Class<? extends Activity> activityClass, String url, Map<String, Object> urlParams) {
        }

        @Override
        public void addDebug(Context context, Intent intent) {
        }

        @Override
        public void attachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor) {
        }

        @Override
        public void detachFmpView(Activity activity, FsRenderTimeMonitor fsRenderTimeMonitor) {
        }

        @Override
        public void lockSpecifiedBundle(String name, String version, String downloadHost) {
        }

        @Override
        public Observable<MRNBundle> lockSpecifiedBundleR(String name, String version, String downloadHost) {
            return Observable.empty();
        }
    }
}
