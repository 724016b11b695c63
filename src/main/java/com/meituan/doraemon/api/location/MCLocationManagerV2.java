/*
 * Keeps one process-wide manager that builds two MasterLocator instances over a shared network
 * factory and delivers location results to ILocationListener callbacks. registerListener creates a
 * continuing subscription stored in two concurrent maps under the business token, and
 * unRegisterListener stops and removes it. startLocation instead runs a one-shot load whose
 * listener detaches itself after the first result and is never stored. All loader setup and
 * teardown happens inside runnables passed to UIThreadUtil.runOnUiThread.
 */
package com.meituan.doraemon.api.location;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.privacy.locate.f;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.sankuai.waimai.metrics.annotation.SkipInstrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import unnamed.CachedLocationProvider;
import unnamed.HttpClientConfigurer;
import unnamed.NetworkFactory;

public class MCLocationManagerV2 {
    public static final String LOCATION_TYPE_DP = "dp";
    public static final String LOCATION_TYPE_MT = "mt";
    /**
     * Both maps are keyed by business token and must stay in step: a token with a loader but no
     * listener is left in place by unRegisterListener.
     */
    public Map<String, Loader> mLocationServices;
    public Map<String, Loader.OnLoadCompleteListener> mLocationListeners;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile MCLocationManagerV2 instance;

    public static MCLocationManagerV2 getInstance() {
        if (instance == null) {
            synchronized (MCLocationManagerV2.class) {
                if (instance == null) {
                    instance = new MCLocationManagerV2();
                }
            }
        }
        return instance;
    }

    public MasterLocator mMtMasterLocator;
    public MasterLocator mDpMasterLocator;

    /**
     * Both locators share one NetworkFactory, context and auth key and differ only in the integer
     * argument; the last argument is true outside the main process.
     */
    public MCLocationManagerV2() {
        mLocationServices = new ConcurrentHashMap<>();
        mLocationListeners = new ConcurrentHashMap<>();
        NetworkFactory factory = NetworkFactory.createWithService(provideOkHttpClient(), provideNVNetworkService());
        factory.setUseNvNetwork(true);
        APIEnviroment env = APIEnviroment.getInstance();
        boolean isMainProcess = env.isMainProcess();
        // 美团坐标定位器
        mMtMasterLocator = new MasterLocatorFactoryImpl().createMasterLocator(env.getAppContext(), factory, env.getLocationAuthKey(), 1, !isMainProcess);
        // 点评坐标定位器
        mDpMasterLocator = new MasterLocatorFactoryImpl().createMasterLocator(env.getAppContext(), factory, env.getLocationAuthKey(), 2, !isMainProcess);
    }

    @SkipInstrumentation
    private NVNetworkService provideNVNetworkService() {
        return new NVDefaultNetworkService.Builder(APIEnviroment.getInstance().getAppContext()).build();
    }

    /**
     * The builder passes through HttpClientConfigurer.configure before build, so its settings are
     * part of the client the network factory uses.
     */
    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(clientBuilder);
        return clientBuilder.build();
    }

    public void registerListener(final Activity activity, final String token, final String businessToken, final ILocationListener listener) {
        // Silently does nothing without a business token, listener or activity; token itself is
        // not checked.
        if (TextUtils.isEmpty(businessToken) || null == listener || activity == null) {
            return;
        }
        // Tears down any earlier subscription under this business token first; the new loader is
        // then stored under the same key.
        unRegisterListener(businessToken);
        final f mtLocationLoaderWrapper = f.f(activity, token, mMtMasterLocator);
        // A null wrapper ends the call with no callback and nothing stored.
        if (mtLocationLoaderWrapper == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always built from mMtMasterLocator with the instant strategy and no
                // LoadConfigImpl, unlike startLocation.
                Loader<MtLocation> mtMtLocationLoader = mtLocationLoaderWrapper.a(APIEnviroment.getInstance().getAppContext(), LocationLoaderFactory.LoadStrategy.instant);
                if (mtMtLocationLoader != null) {
                    Loader.OnLoadCompleteListener mtMtLocationLoaderListener = new Loader.OnLoadCompleteListener<MtLocation>() {
                        @Override
                        public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation location) {
                            // Fires on every completed load until unRegisterListener removes it;
                            // location may be null.
                            listener.onChange(location);
                        }
                    };
                    mtMtLocationLoader.registerListener(0, mtMtLocationLoaderListener);
                    mtMtLocationLoader.startLoading();
                    // The exact listener instance is stored because Loader.unregisterListener only
                    // accepts the object that was registered.
                    mLocationServices.put(businessToken, mtMtLocationLoader);
                    mLocationListeners.put(businessToken, mtMtLocationLoaderListener);
                } else {
                    MCLog.codeLog("MCLocationManagerV2#registerListener", "初始化失败：logcat过滤关键词\"Privacy-locate\"可查看更多信息");
                }
            }
        });
    }

    public void startLocation(final Activity activity, final String businessToken, final ILocationListener listener) {
        // Defaults: no cache, a timeout of 60 * 1000 = 60000, and the mt locator through the
        // five-argument overload.
        startLocation(activity, businessToken, false, 60 * 1000, listener);
    }

    public void unRegisterListener(final String businessToken) {
        // An empty token returns at once; an unknown token becomes a no-op inside the runnable.
        if (TextUtils.isEmpty(businessToken)) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loader mLocationService = mLocationServices.get(businessToken);
                if (mLocationService == null) return;
                if (mLocationListeners.get(businessToken) == null) return;
                mLocationService.stopLoading();
                mLocationService.unregisterListener(mLocationListeners.get(businessToken));
                mLocationListeners.remove(businessToken);
                mLocationServices.remove(businessToken);
            }
        });
    }

    /**
     * 获取经纬度
     *
     * @param activity      调用activity
     * @param businessToken 业务场景token
     * @param cache         是否走缓存
     * @param timeout       定位超时时间，大于0时生效
     * @param listener      定位回调
     */
    public void startLocation(final Activity activity, final String businessToken, final boolean cache, final int timeout, final ILocationListener listener) {
        startLocation(activity, businessToken, LOCATION_TYPE_MT, cache, timeout, listener);
    }

    public void startLocation(final Activity activity, final String businessToken, final String cityIdType, final boolean cache, final int timeout, final ILocationListener listener) {
        // Unlike registerListener, businessToken is not checked here and nothing is stored, so
        // calls with the same token run side by side.
        if (null == listener || activity == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadConfigImpl config = new LoadConfigImpl();
                config.set("business_id", "biz_doraemon");
                // Only a positive timeout is written, as text: 60000 becomes "60000"; zero or
                // negative leaves the key unset.
                if (timeout > 0) {
                    config.set("locationTimeout", String.valueOf(timeout));
                }
                LocationLoaderFactory.LoadStrategy loadStrategy = LocationLoaderFactory.LoadStrategy.normal;
                // cache selects useCache over normal; the instant strategy used by
                // registerListener is never used here.
                if (cache) {
                    loadStrategy = LocationLoaderFactory.LoadStrategy.useCache;
                }
                f mtLocationLoaderWrapper;
                // Any cityIdType other than LOCATION_TYPE_MT, including null or LOCATION_TYPE_DP,
                // selects mDpMasterLocator.
                if (LOCATION_TYPE_MT.equals(cityIdType)) {
                    mtLocationLoaderWrapper = f.f(activity, businessToken, mMtMasterLocator);
                } else {
                    mtLocationLoaderWrapper = f.f(activity, businessToken, mDpMasterLocator);
                }

                // If the wrapper or the loader is null, the listener is never called.
                if (mtLocationLoaderWrapper != null) {
                    Loader<MtLocation> mtMtLocationLoader = mtLocationLoaderWrapper.b(APIEnviroment.getInstance().getAppContext(), loadStrategy, config);
                    if (mtMtLocationLoader != null) {
                        mtMtLocationLoader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
                            @Override
                            public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation location) {
                                listener.onChange(location);
                                // Detaching inside the callback makes the request one-shot; the
                                // loader is neither stopped nor kept anywhere.
                                loader.unregisterListener(this);
                            }
                        });
                        mtMtLocationLoader.startLoading();
                    }
                }
            }
        });
    }

    /**
     * Reports whether getInstance has already created the singleton, without creating it.
     */
    public static boolean isInit() {
        return instance != null;
    }

    /**
     * 获取缓存起来的定位信息
     */
    public MtLocation getDefaultLocation() {
        // Reads a cached location under a fixed key without starting any loader.
        return CachedLocationProvider.getInstance().getLocation("com.meituan.doraemon.doraemon");
    }

}
