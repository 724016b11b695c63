/*
 * Provides device location through a location SDK: the constructor builds one network call
 * factory, a master locator and a loader factory, and every request creates a loader from that
 * factory. registerListener keeps its loader and callback in two maps under a caller key, so
 * unRegisterListener can stop and detach them later. startLocation makes a one-off loader that is
 * not stored anywhere. All loader creation, map changes and stopping go through
 * UIThreadUtil.runOnUiThread, so they run on the UI thread in the order their Runnables run.
 */
package com.meituan.doraemon.location;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.metrics.traffic.reflection.b;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.waimai.metrics.annotation.SkipInstrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * 定位管理者
 */
public class MCLocationManager {

    /**
     * Built once in the constructor and shared by both registerListener and startLocation, so
     * every loader uses the same master locator.
     */
    private LocationLoaderFactory loaderFactory;
    /**
     * Holds the loader for each key; an entry here pairs with the entry of the same key in
     * mLocationListeners.
     */
    private Map<String, Loader> mLocationServices;
    /**
     * Holds the callback registered on the loader of the same key, kept so it can be unregistered
     * from that loader later.
     */
    private Map<String, Loader.OnLoadCompleteListener> mLocationListeners;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile MCLocationManager instance;

    public MCLocationManager(){
        this.mLocationServices = new ConcurrentHashMap<>();
        this.mLocationListeners = new ConcurrentHashMap<>();
        //初始化定位能力
        Ok3NvCallFactory callFactory = Ok3NvCallFactory.create(provideOkHttpClient(), provideNVNetworkService());
        // Set before the factory is handed to the master locator, so the locator gets it already
        // configured.
        callFactory.setUseNVNetwork(true);
        MasterLocatorFactoryImpl masterLocatorFactory = new MasterLocatorFactoryImpl();
        // The fourth argument is passed as 0; the last is true only when the current process is
        // not the main process.
        MasterLocator masterLocator = masterLocatorFactory.createMasterLocator(
                MCEnviroment.getAppContext(),
                callFactory,
                MCEnviroment.getLocationAuthKey(),
                0,
                !MCProcessManager.isMainProcess(MCEnviroment.getAppContext()));
        this.loaderFactory = new LocationLoaderFactoryImpl(masterLocator);
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        b.a(builder);
        return builder.build();
    }

    @SkipInstrumentation
    private NVNetworkService provideNVNetworkService() {
        return new NVDefaultNetworkService.a(MCEnviroment.getAppContext()).a();
    }

    /**
     * The constructor is also public, and each instance has its own maps, so a key must be
     * unregistered on the same instance that registered it.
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
     * 注册定位监听者
     */
    public void registerListener(final String key, final ILocationListener listener){
        // An empty or null key, or a null listener, is ignored without any error.
        if(TextUtils.isEmpty(key) || listener == null){
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keyed listeners always use the instant strategy with no extra load config,
                // unlike startLocation.
                Loader<MtLocation> loader = loaderFactory.createLocationLoader(MCEnviroment.getAppContext(), LocationLoaderFactory.LoadStrategy.instant);

                Loader.OnLoadCompleteListener<MtLocation> loadCompleteListener = new Loader.OnLoadCompleteListener<MtLocation>() {
                    @Override
                    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation location) {
                        // The location may be null and is passed on unchanged, so the listener
                        // must handle null.
                        listener.onChange(location);
                    }
                };
                // Registered before startLocation so no result is missed.
                loader.registerListener(0, loadCompleteListener);
                loader.startLoading();

                // The maps are filled only once the Runnable runs. An unregister that runs before
                // that finds nothing to remove. A repeated key stops the earlier loader and
                // replaces its map entries.
                Loader oldLoader = mLocationServices.remove(key);
                Loader.OnLoadCompleteListener oldListener = mLocationListeners.remove(key);
                if (oldLoader != null) {
                    oldLoader.stopLoading();
                    // The old callback is detached only when an old loader was found for the key.
                    if (oldListener != null) {
                        oldLoader.unregisterListener(oldListener);
                    }
                }
                mLocationServices.put(key, loader);
                mLocationListeners.put(key, loadCompleteListener);
            }
        });
    }

    /**
     * 移除已经注册的定位监听者
     */
    public void unRegisterListener(final String key) {
        // An empty key is ignored; a key that was never registered is handled inside the Runnable.
        if(TextUtils.isEmpty(key)){
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loader loader = mLocationServices.get(key);
                // If either the loader or its callback is missing, nothing is stopped and both
                // entries stay as they are.
                if (loader == null) {
                    return;
                }
                Loader.OnLoadCompleteListener loadCompleteListener = mLocationListeners.get(key);
                if(loadCompleteListener == null){
                    return;
                }
                // Stopped first, then detached, and only then removed from the maps, so the loader
                // is no longer reachable by key once it is stopped.
                loader.stopLoading();
                loader.unregisterListener(loadCompleteListener);
                mLocationListeners.remove(key);
                mLocationServices.remove(key);
            }
        });
    }

    /**
     * 开始定位
     */
    public void startLocation(final ILocationListener listener) {
        // Uses no cache and a timeout of 60000, which, being positive, is written into the load
        // config.
        startLocation(false, 60000, listener);
    }

    /**
     * 开始定位
     */
    public void startLocation(final boolean cache, final int timeout, final ILocationListener listener){
        if(listener == null){
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadConfigImpl biz = new LoadConfigImpl();
                // A timeout of zero or below leaves "locationTimeout" unset; for example 5000 is
                // stored as the string "5000".
                if (timeout > 0) {
                    biz.set("locationTimeout", String.valueOf(timeout));
                }
                // cache false selects normal and cache true selects useCache.
                LocationLoaderFactory.LoadStrategy loadStrategy = LocationLoaderFactory.LoadStrategy.normal;
                if(cache){
                    loadStrategy = LocationLoaderFactory.LoadStrategy.useCache;
                }
                Loader<MtLocation> loader = loaderFactory.createLocationLoader(MCEnviroment.getAppContext(), loadStrategy, biz);
                // This loader and its callback are not put in the maps, so unRegisterListener
                // cannot stop it.
                loader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
                    @Override
                    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation location) {
                        listener.onChange(location);
                    }
                });
                loader.startLoading();
            }
        });
    }
}
