/*
 * Gives the app per-module JSON configuration through a singleton that needs a one-time static
 * init before first use. init fills static state: the application context, app id, version name,
 * and the unionid and URL callbacks. The constructor then builds a LubanDataManager and routes its
 * change notifications to listeners registered per module name. Reads and update requests reach
 * the data manager only while the "luban" switch is enabled, and typed config lookups are
 * delegated to LubanConfigLoader. Switching between test and normal servers resets cached keys and
 * forces a refresh.
 */
package com.dianping.luban;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ILuban;
import dianping.com.nvlinker.stub.ILubanChangeListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.KeyHolder;
import unnamed.LubanListener;
import unnamed.SwitchHub;
import unnamed.TlsLogger;

public class LubanService implements ILuban {

    static {
        com.meituan.android.paladin.a.c(-6479548793741532973L);
    }

    /**
     * Set once by init; later init calls return at once, so the first caller's context, id and
     * callbacks stay in place.
     */
    public static boolean inited = false;
    public static Application context;
    public static UnionidCallback unionidCallback;
    public static UrlFactory urlFactory;
    public static int appId;
    public static String appVersion;
    public static Handler statHandler; // 统计数据

    /**
     * Posts an empty message to the stats handler after a 2000 ms delay; does nothing until
     * setHandler has supplied one.
     */
    public static void notifyX() {
        if (statHandler != null)
            statHandler.sendMessageDelayed(Message.obtain(), 2000);
    }

    /**
     * Convenience form that builds URLs through NVLinker.obtainURL.
     */
    public static void init(Context host, int appid, UnionidCallback callback) {
        init(host, appid, callback, new UrlFactory() {
            @Override
            public URL createUrl(String path) throws MalformedURLException {
                return NVLinker.obtainURL(path);
            }
        });
    }

    public static void init(Context host, int appid, UnionidCallback callback, UrlFactory factory) {
        if (inited)
            return;

        // The context is kept in a static field typed as Application, so any other Context type is
        // rejected with a RuntimeException.
        if (!(host instanceof Application)) {
            throw new RuntimeException("context must be application instance.");
        }

        if (callback == null || factory == null) {
            throw new RuntimeException("unionidCallback or urlFactory can not be null.");
        }
        // Set only after both checks pass, so a rejected call can be retried, while a successful
        // one makes later calls return early.
        inited = true;

        context = (Application) host;
        appId = appid;
        unionidCallback = callback;
        urlFactory = factory;

        String defaultVersion = "1.0";
        String versionName = defaultVersion;
        try {
            PackageInfo packageInfo = host.getPackageManager().getPackageInfo(host.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "1.0" when the package lookup throws or the version name is null or empty.
        appVersion = TextUtils.isEmpty(versionName) ? defaultVersion : versionName;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void setHandler(Handler handler) {
        statHandler = handler;
    }

    public static volatile LubanService instance = null;

    /**
     * Double-checked locking on the volatile field creates one instance; the constructor throws
     * unless init has already set context.
     */
    public static LubanService instance() {
        if (instance == null)
            synchronized (LubanService.class) {
                if (instance == null)
                    instance = new LubanService();
            }
        return instance;
    }

    /**
     * When this class has not been inited, it initialises itself from NVLinker and installs a city
     * provider backed by NVLinker's city id. It returns null if NVLinker is not initialised
     * either.
     */
    private static LubanService obtain() {
        if (inited == false) {
            if (NVLinker.isLinkerInit()) {
                LubanService.init(NVLinker.getContext(),
                        NVLinker.getAppID(), new UnionidCallback() {
                    @Override
                    public String unionid() {
                        return NVLinker.getUnionID();
                    }
                }, new UrlFactory() {
                    @Override
                    public URL createUrl(String path) throws MalformedURLException {
                        return NVLinker.obtainURL(path);
                    }
                });
                LubanConfigLoader.cityProvider = new LubanConfigLoader.CityProvider2() {
                    @Override
                    public String getCityID() {
                        return NVLinker.getCityID();
                    }
                };
            } else {
                return null;
            }
        }

        return instance();
    }

    public LubanDataManager dataManager;
    /**
     * Keyed by module name. Each list is a CopyOnWriteArrayList, so onChange can iterate while
     * listeners are added or removed.
     */
    public Map<String, List<ILubanChangeListener>> changeListeners;
    public LubanListener listener;

    public LubanService() {
        changeListeners = new ConcurrentHashMap<String, List<ILubanChangeListener>>();
        if (context == null)
            throw new RuntimeException("please init luban first!");
        KeyHolder.initCachedKey();
        dataManager = new LubanDataManager(context);
        listener = new LubanListener() {
            @MainThread
            @Override
            public void onChange(String moduleName, JsonObject moduleResource) {
                // Fans a module change out to that module's listeners in registration order;
                // modules with no registrations are ignored.
                List<ILubanChangeListener> mylisteners = changeListeners.get(moduleName);
                if (mylisteners != null) {
                    for (ILubanChangeListener l : mylisteners) {
                        l.onChange(moduleName, moduleResource);
                    }
                }
            }
        };
        dataManager.setChangeListener(listener);
    }

    @Override
    public JsonObject get(String moduleName) {
        Map<String, String> params = null;
        // For "appconfig" only, and only while a city provider is set, the request carries a
        // cityid parameter; every other case passes null params.
        if (moduleName != null && moduleName.equals("appconfig") && LubanConfigLoader.cityProvider != null) {
            params = new HashMap<String, String>();
            params.put("cityid", LubanConfigLoader.cityProvider.getCityID());
        }

        return get(moduleName, params);
    }

    @Override
    public JsonObject get(String moduleName, Map<String, String> moduleParam) {
        // When the "luban" switch is off (it defaults to on), a new empty JsonObject is returned
        // instead of the module's data.
        if (SwitchHub.instance().isEnabled("luban", true)) {
            return dataManager.getModule(moduleName, moduleParam);
        } else {
            return new JsonObject();
        }
    }

    public void update(String moduleName, Map<String, String> moduleParam) {
        // Uses the same switch as get; when it is off the request is dropped without notice.
        if (SwitchHub.instance().isEnabled("luban", true)) {
            dataManager.requestModule(moduleName, moduleParam);
        }
    }

    public void registerChangeListener(String moduleName, LubanListener changeListener) {
        if (changeListener != null && moduleName != null) {
            List<ILubanChangeListener> mcl = changeListeners.get(moduleName);
            if (mcl == null) {
                mcl = new CopyOnWriteArrayList<ILubanChangeListener>();
                changeListeners.put(moduleName, mcl);
            }
            // Registering the same listener twice for one module adds it only once.
            if (!mcl.contains(changeListener)) {
                mcl.add(changeListener);
            }
        }
    }

    public void unregisterChangeLinsener(String moduleName, LubanListener changeListener) {
        if (changeListener != null && moduleName != null) {
            List<ILubanChangeListener> mcl = changeListeners.get(moduleName);
            if (mcl != null) {
                mcl.remove(changeListener);
            }
        }
    }

    private void registerLinkerCallback(String moduleName, ILubanChangeListener changeListener) {
        if (changeListener != null && moduleName != null) {
            List<ILubanChangeListener> mcl = changeListeners.get(moduleName);
            if (mcl == null) {
                mcl = new CopyOnWriteArrayList<ILubanChangeListener>();
                changeListeners.put(moduleName, mcl);
            }
            if (!mcl.contains(changeListener)) {
                mcl.add(changeListener);
            }
        }
    }

    private void unregisterLinkerCallback(String moduleName, ILubanChangeListener changeListener) {
        if (changeListener != null && moduleName != null) {
            List<ILubanChangeListener> mcl = changeListeners.get(moduleName);
            if (mcl != null) {
                mcl.remove(changeListener);
            }
        }
    }

    /**
     * Both single-argument lookups use the city-aware fetch. With an explicit params map, getObj
     * uses fetchConfig and getObjSupportDefault uses fetchConfigOrDefault.
     */
    public <T> T getObj(Class<T> target) {
        return LubanConfigLoader.getInstance().fetchConfigWithCity(target);
    }

    public <T> T getObj(Map<String, String> params, Class<T> target) {
        return LubanConfigLoader.getInstance().fetchConfig(params, target);
    }

    public <T> T getObjSupportDefault(Class<T> target) {
        return LubanConfigLoader.getInstance().fetchConfigWithCity(target);
    }

    public <T> T getObjSupportDefault(Map<String, String> params, Class<T> target) {
        return LubanConfigLoader.getInstance().fetchConfigOrDefault(params, target);
    }

    private <T> String getModule(Class<T> target) throws NoSuchFieldException, IllegalAccessException {
        return "appconfig";
    }

    public static void setBetaEnv(boolean isStore) {
        // Acts only when the flag changes: it re-inits the cached keys, turns TLS logging on when
        // moving to the test server, and forces the data manager to refresh. It goes through
        // instance(), so init must have run first.
        if (LubanDataManager.useTestServer != isStore) {
            LubanDataManager.useTestServer = isStore;
            KeyHolder.initCachedKey();
            if (isStore)
                TlsLogger.enabled = true;
            LubanService.instance().dataManager.forceRefresh();
        }
    }

    public static boolean isBetaEnv() {
        return LubanDataManager.useTestServer;
    }

    public List<LubanModuleInfo> getAll() {
        return dataManager.getAllModules();
    }

    public void setBackgroundMode(boolean isBackground) {
        dataManager.onVisibilityChanged(isBackground);
    }

    public interface UnionidCallback {
        String unionid();
    }

    public interface UrlFactory {
        URL createUrl(String path) throws MalformedURLException;
    }
}
