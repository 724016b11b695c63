/*
 * Runs two location loader factories built over one shared network call factory, and hands out a
 * single lazily created instance of itself. Keyed listeners get a continuous instant-strategy
 * loader from the first factory. The loader and its callback are kept in two maps, so a later call
 * with the same key can stop the loader and detach the callback. One-shot requests choose a
 * factory by type, apply an optional timeout and a cache strategy, and detach their callback after
 * the first result. All loader work is posted to the UI thread.
 */
package com.meituan.doraemon.api.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.waimai.metrics.annotation.SkipInstrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class MCLocationManager {
    public static final String LOCATION_TYPE_MT = "mt";
    public static final String LOCATION_TYPE_DP = "dp";
    /**
     * Serves "mt" requests and all keyed listeners.
     */
    private LocationLoaderFactory loaderFactory;
    /**
     * Serves one-shot requests whose type is anything other than "mt".
     */
    private LocationLoaderFactory dpLoaderFactory;
    /**
     * Both maps are keyed by the caller's key and are read and written together, so an entry in
     * one has a partner in the other.
     */
    private Map<String, Loader> mLocationServices;
    private Map<String, Loader.OnLoadCompleteListener> mLocationListeners;
    /**
     * The field is volatile so the double-checked read in getInstance never sees a partly built
     * manager.
     */
    private static volatile MCLocationManager instance;

    public MCLocationManager() {
        mLocationServices = new ConcurrentHashMap<>();
        mLocationListeners = new ConcurrentHashMap<>();
        // Both factories below share this one call factory, which routes requests through the NV
        // network service.
        Ok3NvCallFactory callFactory = Ok3NvCallFactory.create(provideOkHttpClient(), provideNVNetworkService());
        callFactory.setUseNVNetwork(true);
        APIEnviroment env = APIEnviroment.getInstance();

        // Outside the main process this flag is true, and it goes to both locators.
        boolean isDebug = !env.isMainProcess();
        loaderFactory = new LocationLoaderFactoryImpl(
                new MasterLocatorFactoryImpl().createMasterLocator(APIEnviroment.getInstance().getAppContext(),
                        callFactory, APIEnviroment.getInstance().getLocationAuthKey(), 1, isDebug
                ));

        // This is built exactly like loaderFactory, except that the fourth argument is 2 instead
        // of 1.
        dpLoaderFactory = new LocationLoaderFactoryImpl(
                new MasterLocatorFactoryImpl().createMasterLocator(APIEnviroment.getInstance().getAppContext(),
                        callFactory, APIEnviroment.getInstance().getLocationAuthKey(), 2, isDebug
                ));
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        com.meituan.metrics.traffic.reflection.b.a(builder);
        return builder.build();
    }

    @SkipInstrumentation
    private NVNetworkService provideNVNetworkService() {
        return new NVDefaultNetworkService.a(APIEnviroment.getInstance().getAppContext()).a();
    }

    /**
     * Double-checked locking means only the first caller pays for the lock and the construction.
     * Later calls return the cached instance without synchronizing.
     */
    public static MCLocationManager getInstance() {
        if (instance == null) {
            synchronized (MCLocationManager.class) {
                if (instance == null) {
                    instance = new MCLocationManager();
                }
            }
        }
        return instance;
    }


    /**
     * This only checks for an instance and never creates one, so it stays false until getInstance
     * has run once.
     */
    public static boolean isInit() {
        return instance != null;
    }

    /**
     * @param key: 监听该定位监听器的key
     * @param listener: 接收location消息回调
     */
    public void registerListener(final String key, final ILocationListener listener) {
        // An empty or null key, or a null listener, is ignored without any error.
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        // The loader is built, started and stored on the UI thread, so the maps change only after
        // this call returns. A second registration with the same key stops the earlier loader and
        // replaces both map entries.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loader<MtLocation> loader = loaderFactory.createLocationLoader(APIEnviroment.getInstance().getAppContext(), LocationLoaderFactory.LoadStrategy.instant);
                Loader.OnLoadCompleteListener<MtLocation> onLoadCompleteListener = new Loader.OnLoadCompleteListener<MtLocation>() {
                    @Override
                    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation data) {
                        listener.onChange(data);
                    }
                };
                // The listener is registered under id 0, and the loader is started before any old
                // entry is touched.
                loader.registerListener(0, onLoadCompleteListener);
                loader.startLoading();

                // The old pair is read only after the new loader is running, then it is stopped
                // and detached. Example: registering "a" twice leaves one loader, the second one,
                // in the maps.
                Loader oldLoader = mLocationServices.get(key);
                Loader.OnLoadCompleteListener oldListener = mLocationListeners.get(key);
                if (oldLoader != null) {
                    oldLoader.stopLoading();
                    if (oldListener != null) {
                        oldLoader.unregisterListener(oldListener);
                    }
                }
                mLocationServices.put(key, loader);
                mLocationListeners.put(key, onLoadCompleteListener);
            }
        });


    }

    /**
     * Calling this for a key that was never registered, or was already removed, does nothing.
     */
    public void unRegisterListener(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loader loader = mLocationServices.get(key);
                if (loader == null) {
                    return;
                }
                // Nothing is removed unless both the loader and the callback are present for the
                // key.
                Loader.OnLoadCompleteListener onLoadCompleteListener = mLocationListeners.get(key);
                if (onLoadCompleteListener == null) {
                    return;
                }
                loader.stopLoading();
                loader.unregisterListener(mLocationListeners.get(key));
                mLocationListeners.remove(key);
                mLocationServices.remove(key);
            }
        });

    }

    public void startLocation(ILocationListener listener) {
        // Defaults are no cache and a timeout of 60 * 1000 = 60000.
        startLocation(false, 60 * 1000, listener);
    }

    /**
     * 提供主动发起定位功能
     *
     * @param cache    是否使用缓存定位
     * @param timeout  发起定位的超时时间
     * @param listener 接收定位结果回调
     */
    public void startLocation(boolean cache, int timeout, final ILocationListener listener) {
        // Defaults to the "mt" factory.
        startLocation(LOCATION_TYPE_MT, cache, timeout, listener);
    }

    /**
     * 提供主动发起定位功能
     *
     * @param cityIdType 定位类型, LOCATION_TYPE_MT 使用美团定位, 其他使用点评定位
     * @param cache      是否使用缓存定位
     * @param timeout    发起定位的超时时间
     * @param listener   接收定位结果回调
     */
    public void startLocation(final String cityIdType, final boolean cache, final int timeout, final ILocationListener listener) {
        if (listener == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadConfigImpl config = new LoadConfigImpl();
                // A timeout of zero or less leaves "locationTimeout" unset, so the loader keeps
                // its own setting.
                if(timeout > 0) {
                    config.set("locationTimeout", String.valueOf(timeout));
                }
                LocationLoaderFactory.LoadStrategy strategy = LocationLoaderFactory.LoadStrategy.normal;
                // With cache false the strategy is normal; with cache true it is useCache.
                if (cache) strategy = LocationLoaderFactory.LoadStrategy.useCache;

                Loader<MtLocation> loader;
                // The comparison is called on the constant, so a null type is safe and falls
                // through to the dp factory like any other value.
                if (LOCATION_TYPE_MT.equals(cityIdType)) {
                    loader = loaderFactory.createLocationLoader(APIEnviroment.getInstance().getAppContext(), strategy, config);
                } else {
                    loader = dpLoaderFactory.createLocationLoader(APIEnviroment.getInstance().getAppContext(), strategy, config);
                }
                loader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
                    @Override
                    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation data) {
                        listener.onChange(data);
                        // The callback removes itself after its first result, so each call
                        // delivers at most one onChange. The loader is not stored anywhere.
                        loader.unregisterListener(this);
                    }
                });
                loader.startLoading();
            }
        });

    }
}
