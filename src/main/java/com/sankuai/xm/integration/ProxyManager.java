/*
 * Keeps a process-wide registry of optional integration implementations under string keys and
 * hands out interface proxies that forward calls to them. Entries come either from application
 * manifest meta-data, whose keys start with the shared prefix and whose values are class names, or
 * from addProxy, which registers a ready object. onSyncInit must store the application context
 * before initProxy can read the meta-data; after that, onAsyncInit or the first getProxy call
 * performs the read once. getProxy maps a known key to its interface, creates the named class by
 * reflection, wraps it in a BaseProxy-backed dynamic proxy, and caches that proxy in the same map
 * entry.
 */
package com.sankuai.xm.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.AndroidIMInitParam;
import com.sankuai.xm.base.init.BaseInit;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.integration.crypto.ICrypto;
import com.sankuai.xm.integration.imageloader.IImageModelLoader;
import com.sankuai.xm.integration.knb.IKNB;
import com.sankuai.xm.integration.map.IMap;
import com.sankuai.xm.integration.mediaeditor.IMediaEditor;
import com.sankuai.xm.integration.mediapicker.IMediaPicker;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;
import com.sankuai.xm.integration.secondpage.ISecondPage;
import com.sankuai.xm.integration.speech.ISpeech;
import com.sankuai.xm.log.MLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 封装第三方
 */
public class ProxyManager extends BaseInit<AndroidIMInitParam> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only meta-data keys beginning with this prefix are read into the registry, and each public
     * key below is this prefix plus a suffix; for example, PROXY_MAP is "xm_sdk_integration_map".
     */
    private static final String PROXY_PREFIX = "xm_sdk_integration_";
    public static final String PROXY_MEDIA_EDITOR = PROXY_PREFIX + "media_editor";
    public static final String PROXY_IMAGE_LOADER = PROXY_PREFIX + "image_loader";
    public static final String PROXY_MAP = PROXY_PREFIX + "map";
    public static final String PROXY_SPEECH = PROXY_PREFIX + "speech";
    public static final String PROXY_CRYPTO = PROXY_PREFIX + "crypto";
    public static final String PROXY_MEDIA_PICKER = PROXY_PREFIX + "media_picker";
    public static final String PROXY_MEDIA_PREVIEWER = PROXY_PREFIX + "media_previewer";
    public static final String PROXY_SECOND_PAGE = PROXY_PREFIX + "second_page";
    public static final String PROXY_KNB = PROXY_PREFIX + "knb";
    public static final String TAG = "ProxyManager";

    static {
        b.a("c60adfcffbd99709416638a7eeb5c077");
    }

    private Context mContext;
    /**
     * Maps each key to a pair of (class name, cached object). The first value is null for entries
     * from addProxy, and the second is null until getProxyOrNull stores a proxy. After
     * construction, every access happens while holding this instance's monitor.
     */
    private HashMap<String, Pair<String, Object>> mProxies;
    /**
     * Set to true only after parseTargetMetadata has run. It stays false if an init attempt found
     * no context, so a later call can retry.
     */
    private boolean mProxyInited;


    private ProxyManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed for this method, accessDispatch runs in its place and the
        // constructor body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f6083c79e73c56e4e5409225492ebea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f6083c79e73c56e4e5409225492ebea");
            return;
        }
        mProxies = new HashMap<>();
        mProxyInited = false;
    }

    /**
     * Returning early without setting the flag when mContext is null means that getProxy calls
     * made before onSyncInit see no manifest entries and retry the read on their next call.
     */
    private synchronized void initProxy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cd910caf90304dffceb582e30d37f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cd910caf90304dffceb582e30d37f3c");
            return;
        }
        if (mProxyInited) {
            return;
        }
        if (mContext == null) {
            MLog.e(TAG, "must call init before init proxies.");
            return;
        }
        // The elapsed time of the manifest read is logged, because the first getProxy call may pay
        // for it on the caller's thread.
        long ts = System.currentTimeMillis();
        parseTargetMetadata();
        mProxyInited = true;
        MLog.i(TAG, "init take %d ms", System.currentTimeMillis() - ts);
    }

    /**
     * Called only from getProxyOrNull, which already holds the monitor, so this read of the flag
     * cannot interleave with initProxy.
     */
    private void checkProxyInited() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15037167315a84d8e3ea7bef111fc85b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15037167315a84d8e3ea7bef111fc85b");
            return;
        }
        if (!mProxyInited) {
            initProxy();
        }

    }

    private void parseTargetMetadata() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "52fd2e315afc3cf319d113840ae60f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "52fd2e315afc3cf319d113840ae60f26");
            return;
        }
        try {
            // ApplicationInfo carries meta-data only when GET_META_DATA is requested; without the
            // flag, metaData would be null and nothing would be registered.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return;
            }
            Pair<String, Object> item;
            for (String key : appInfo.metaData.keySet()) {
                if (TextUtils.isEmpty(key) || !key.startsWith(PROXY_PREFIX)) {
                    continue;
                }
                // Bundle.getString gives null when the value is not a string, which leaves the
                // entry without a class name to load. The put replaces any earlier entry under the
                // same key, including one added by addProxy.
                item = new Pair(appInfo.metaData.getString(key), null);
                mProxies.put(key, item);
            }
        } catch (Exception e) {
            MLog.e(TAG, e, "parseTargetMetadata::failed");
        }

    }

    /**
     * Returns the cached object when one exists; otherwise it returns a new instance of the named
     * class, created through its no-argument constructor. The new instance is not stored here,
     * because caching is left to getProxyOrNull. An unknown key or any reflection failure yields
     * null.
     */
    private <T> T obtainProxyTarget(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6fc7bda6f1c3af4911586e422cba97e", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6fc7bda6f1c3af4911586e422cba97e");
        }
        Pair<String, Object> info = mProxies.get(key);
        if (info != null) {
            try {
                if (info.second != null) {
                    return (T) info.second;
                }
                String target = info.first;
                Class<?> clazz = this.getClass().getClassLoader().loadClass(target);
                return (T) clazz.newInstance();
            } catch (Exception e) {
                MLog.e(TAG, e, "obtainProxyTarget::failed");
            }
        }
        return null;
    }

    private synchronized <T> T getProxyOrNull(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c6cc0aa8f546bb6a8b3171738873323", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c6cc0aa8f546bb6a8b3171738873323");
        }
        checkProxyInited();
        // Only the nine keys below have an interface. Any other key yields null, even one present
        // in the manifest or added through addProxy.
        Class<?> proxyInterface = null;
        if (PROXY_MEDIA_EDITOR.equals(key)) {
            proxyInterface = IMediaEditor.class;
        } else if (PROXY_IMAGE_LOADER.equals(key)) {
            proxyInterface = IImageModelLoader.class;
        } else if (PROXY_MAP.equals(key)) {
            proxyInterface = IMap.class;
        } else if (PROXY_SPEECH.equals(key)) {
            proxyInterface = ISpeech.class;
        } else if (PROXY_CRYPTO.equals(key)) {
            proxyInterface = ICrypto.class;
        } else if (PROXY_MEDIA_PICKER.equals(key)) {
            proxyInterface = IMediaPicker.class;
        } else if (PROXY_MEDIA_PREVIEWER.equals(key)) {
            proxyInterface = IMediaPreviewer.class;
        } else if (PROXY_SECOND_PAGE.equals(key)) {
            proxyInterface = ISecondPage.class;
        } else if (PROXY_KNB.equals(key)) {
            proxyInterface = IKNB.class;
        }

        if (proxyInterface == null) {
            return null;
        }

        Pair<String, Object> info = mProxies.get(key);
        if (info == null) {
            return null;
        }

        T proxy = null;
        // A non-null second value is either a proxy cached by an earlier call or an object from
        // addProxy. An object from addProxy is returned as is, without a BaseProxy wrapper, so it
        // works as the interface only if it implements that interface.
        if (info.second != null) {
            proxy = (T) info.second;
        } else {
            Object target = obtainProxyTarget(key);
            if (target != null) {
                // Each new proxy gets its own BaseProxy holding the created instance, so every
                // call on the returned interface reaches that object.
                BaseProxy<Object> baseProxy = new BaseProxy<>();
                baseProxy.setTarget(target);
                try {
                    proxy = (T) Proxy.newProxyInstance(proxyInterface.getClassLoader(), new Class<?>[]{proxyInterface}, baseProxy);
                    // Caching the proxy as the pair's second value makes later calls return the
                    // same proxy instead of creating another instance. If proxy creation throws,
                    // nothing is stored and the next call tries again.
                    mProxies.put(key, Pair.create(info.first, proxy));
                } catch (Exception e) {
                    MLog.e(TAG, e, "getProxyOrNull::failed");
                }
            }
        }

        // The result is null when the target class could not be created or the proxy could not be
        // built.
        return proxy;
    }

    /**
     * 获取当前封装的代理对象
     */
    @Nullable
    public static <T> T getProxy(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a0685e16f85eec5732015bf27ecfd062", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a0685e16f85eec5732015bf27ecfd062");
        }
        // Because getProxyOrNull triggers initialization, the first call after onSyncInit may read
        // the manifest on the calling thread.
        return (T) getInstance().getProxyOrNull(key);
    }

    /**
     * Registers a ready object under key, and getProxy returns it directly for the nine known
     * keys. This method locks the same monitor as the synchronized methods, so it cannot
     * interleave with initialization or lookup.
     */
    public static void addProxy(String key, Object target) {
        Object[] objArr = {key, target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5277ea242f4ba442e30df47caa132c2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5277ea242f4ba442e30df47caa132c2f");
            return;
        }
        ProxyManager instance = getInstance();
        synchronized (instance) {
            instance.mProxies.put(key, Pair.create(null, target));
        }
    }

    /**
     * The single instance is created when this class is first initialized, on the first
     * getInstance call, and JVM class initialization runs that creation only once.
     */
    public static final class HOLDER {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ProxyManager sInstance = new ProxyManager();
    }

    private static ProxyManager getInstance() {
        return HOLDER.sInstance;
    }

    public static void staticInitInstall(AndroidIMInitParam initParam) {
        Object[] objArr = {initParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "06b426bae46577e5db177ee4dd1e3fc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "06b426bae46577e5db177ee4dd1e3fc8");
            return;
        }
        // Passes the parameters to initInstall, inherited from BaseInit, on the single instance.
        getInstance().initInstall(initParam);
    }

    @Override
    public void onSyncInit(AndroidIMInitParam initParam) {
        Object[] objArr = {initParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cde31704768ad2b03db5bc04192a08d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cde31704768ad2b03db5bc04192a08d7");
            return;
        }
        // The application context is kept rather than the passed one because the singleton holds
        // it for the life of the process. initProxy will not run until this is set.
        mContext = initParam.context.getApplicationContext();
    }


    @Override
    public void onAsyncInit(AndroidIMInitParam initParam) {
        Object[] objArr = {initParam};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6459f8f99dfdb21e6f9321bf580954a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6459f8f99dfdb21e6f9321bf580954a5");
            return;
        }
        // The manifest is read here, ahead of any lookup, and initKNB then resolves its proxy from
        // the registry that this read has filled.
        initProxy();
        initKNB();
    }

    private void initKNB() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "106bb5e0f7ab6249ab0e8e9a8cde61e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "106bb5e0f7ab6249ab0e8e9a8cde61e0");
            return;
        }
        // Creates or reuses the KNB proxy and calls its init on each onAsyncInit; when no KNB
        // implementation is registered, nothing happens.
        IKNB knb = (IKNB) getProxy(PROXY_KNB);
        if (knb != null) {
            MLog.i(TAG, "initKNB");
            knb.init();
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
