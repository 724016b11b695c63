/*
 * Manages location requests and fans the results out to callers. Each ILocationChangeListener
 * registered through requestLocationUpdates or requestSingleUpdate is wrapped in a
 * LocationListener and stored in a map. The manager starts or stops its WifiLocator and
 * MeituanLocator depending on whether any registered wrapper asks for the "mars" or "all"
 * provider. Locators hand fixes back through onLocationGot, which updates the per-provider
 * LocationCache and then passes each fix to every wrapper. Setup, registration, removal and
 * teardown are posted as tasks to BackgroundExecutor rather than run on the caller's thread.
 * setLocationService must be called before the first getInstance, or the instance is built without
 * context or listener map.
 */
package com.meituan.mars.android.libmain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.mars.android.libmain.defination.Config;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.locator.Locator;
import com.meituan.mars.android.libmain.locator.MeituanLocator;
import com.meituan.mars.android.libmain.locator.WifiLocator;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.OfflineDownloader;
import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.provider.AppInfoProvider;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.HeadingProvider;
import com.meituan.mars.android.libmain.provider.LocationStorage;
import com.meituan.mars.android.libmain.provider.OfflineDataItem;
import com.meituan.mars.android.libmain.updater.SettingsProvider;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Mars定位服务的类，提供各种获取定位信息的接口
 */
public class MtLocationManager {
    /**
     * Redirect handle passed to every PatchProxy.isSupport check at the top of the methods below.
     * When such a check passes, PatchProxy.accessDispatch runs in place of the method body, and
     * the method returns right after it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it has to be set through setLocationService before getInstance first builds the
     * manager. The constructor reads the context, network requester, auth key and heading flag
     * from it.
     */
    private static MtLocationService locationService;
    /**
     * Built lazily by getInstance. The destroy task sets it back to null, so the next getInstance
     * constructs a fresh manager.
     */
    private static MtLocationManager instance;
    /**
     * Static but reassigned by every constructor run that gets past the service and context
     * checks. Until then it is null, and getLocationCache reads it directly.
     */
    private static LocationCache locationCache;
    /**
     * Static so it is built at most once per process, even when destroy and getInstance create a
     * new manager. It is created inside the constructor's background task.
     */
    private static MarsLocationSdk sdk;
    private Context context;
    /**
     * Maps each caller's listener to its wrapper, and LinkedHashMap keeps registration order for
     * onLocationGot. It stays null when the constructor returns early, which turns addListener,
     * removeListener and the posted request tasks into logged no-ops.
     */
    private volatile LinkedHashMap<ILocationChangeListener, com.meituan.mars.android.libmain.LocationListener>
            listeners;
    /**
     * Filled asynchronously by the constructor's background task, WifiLocator first and then
     * MeituanLocator. Until that task runs, the list is empty, so starting or notifying locators
     * reaches nothing. destroy sets it to null.
     */
    private List<Locator> locators;
    /**
     * True only while MeituanLocator is meant to run because some wrapper has provider "mars" or
     * "all". Wrappers with other providers start only the non-Meituan locators.
     */
    private boolean locating;
    // 数据上报的Scheduler
    private ReportScheduler reporter;

    static {
        com.meituan.android.paladin.b.a("0e24f3736472afb9860213f0a9fac18a");
    }

    public MtLocationManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8d396baffcda363ee1cc5c837c75fc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8d396baffcda363ee1cc5c837c75fc0");
            return;
        }
        // These fields are set before the early returns, so locators and reporter are never null
        // on a partially built instance.
        locators = new ArrayList<>();
        locating = false;
        reporter = new ReportScheduler();
        LogUtils.d("MtLocationManager constructor");
        // Without a service, the constructor returns here with context, locationCache and
        // listeners still null.
        if (locationService == null) {
            LogUtils.d("MtLocationManager MtLocationService is null");
            return;
        }
        LogUtils.d("MtLocationManager after service");
        Context finalContext = locationService.getContext();
        if (finalContext == null) {
            LogUtils.d("MtLocationManager context is null");
            return;
        }
        LogUtils.d("MtLocationManager after finalContext");
        this.context = finalContext;

        // Storage is initialised with the service's context before any locator can deliver a fix.
        LocationStorage.init(context);

        locationCache = new LocationCache();
        LogUtils.d("MtLocationManager after create locationCache");
        listeners = new LinkedHashMap<>();
        // SDK and locator setup is posted to the background executor, so the constructor returns
        // before any locator exists.
        BackgroundExecutor.getInstance()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87c11bfe68521e6581d414e894a65ce4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87c11bfe68521e6581d414e894a65ce4");
                            return;
                        }
                        try {
                            // A failure while building the SDK is logged and swallowed. The
                            // heading flag, the locators and reporting are still set up after it.
                            if (sdk == null) {
                                sdk = new MarsLocationSdk();
                                sdk.init(context, locationService.getNetworkRequester());
                            }
                        } catch (Exception e) {
                            LogUtils.log(MtLocationManager.class, e);
                        }
                        //添加传感器方向获取
                        HeadingProvider.getInstance().setNeedHeading(locationService.isNeedHeadingWhenLocate());
                        LogUtils.d("MtLocationManager before create hashMap");
                        // Both locators receive this manager. They call onLocationGot on it when
                        // they produce a fix.
                        WifiLocator wifiLocator = new WifiLocator(finalContext, MtLocationManager.this);
                        MeituanLocator meituanLocator = new MeituanLocator(finalContext, MtLocationManager.this, locationService.getAuthKey());
                        locators.add(wifiLocator);
                        locators.add(meituanLocator);
                        // The first app-info report fires 10 seconds after this call.
                        reporter.startReporting();
                        requestOfflineData();
                    }
                });
    }

    /**
     * Synchronized lazy singleton. A service set later through setLocationService does not
     * reconfigure an instance that already exists; only a destroy followed by a new getInstance
     * picks it up.
     */
    public static synchronized MtLocationManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f1deb6dc4c090da6bb8fbbdfdb7a9c88", 4611686018427387904L)) {
            return (MtLocationManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f1deb6dc4c090da6bb8fbbdfdb7a9c88");
        }
        if (instance == null) {
            instance = new MtLocationManager();
        }
        return instance;
    }

    //尝试请求离线包
    private void requestOfflineData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2da9996dc3e6280dd819d69bccee441e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2da9996dc3e6280dd819d69bccee441e");
            return;
        }
        // The "useOffline" preference defaults to false, so offline data is requested only when
        // the setting has been switched on.
        if (!SettingsProvider.getPreferences(context).getBoolean("useOffline", false)) {
            return;
        }
        // No download starts while OfflineLocator is busy seeking.
        if (OfflineLocator.getInstance(context).isSeeking()) {
            LogUtils.d("MtLocationManager offline seeking,stop downloading");
            return;
        }
        // Only the first cell data item supplies cityId. With no items, cityId stays null and is
        // passed to the downloader as null.
        String cityId = null;
        List<OfflineDataItem> cellItems = CellInfoProvider.getInstance(context).getDataItems();
        if (cellItems != null && cellItems.size() != 0) {
            Iterator<OfflineDataItem> iterator = cellItems.iterator();
            if (iterator.hasNext()) {
                OfflineDataItem dataItem = iterator.next();
                cityId = dataItem.cityId;
            }
        }
        // The SIM id from slot 0 gates the download. An empty or null id skips it entirely.
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(context);
        String sim = deviceInfoProvider.getSimId(0);
        if (!TextUtils.isEmpty(sim)) {
            LogUtils.d("MtLocationManager  device is: " + sim);
            OfflineDownloader.getInstance(context).download(getService().getNetworkRequester(), sim, cityId);
        }
    }

    /**
     * Maps a provider name to its cached fix. For example, "gears" returns gearsLocation, while
     * any other non-empty name such as "all" falls to bestLocation. A null or empty name returns
     * null. Each slot is null until a fix with status 0 for that provider has arrived.
     */
    public static MtLocation getLocationCache(String provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "178179d9fb4d5c4bde619dad97929f5a", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "178179d9fb4d5c4bde619dad97929f5a");
        }
        if (!TextUtils.isEmpty(provider)) {
            switch (provider) {
                case "mars":
                    return locationCache.marsLocation;
                case "network":
                    return locationCache.networkLocation;
                case "gears":
                    return locationCache.gearsLocation;
                default:
                    return locationCache.bestLocation;
            }
        }
        return null;
    }

    /**
     * Stored statically. It affects only managers constructed afterwards and later calls that read
     * getService.
     */
    public static void setLocationService(final MtLocationService locationService) {
        MtLocationManager.locationService = locationService;
    }

    /**
     * 添加一个locationListener到listeners列表中
     * 同时判断，若列表原来为空或者未定位，则重启locator
     * （未调用requestLocationUpdates时，定位处于停止状态）
     *
     * @param locationListener
     * @param listener
     */
    private void addListener(com.meituan.mars.android.libmain.LocationListener locationListener, ILocationChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{locationListener, listener}, this, changeQuickRedirect, false, "e68cd861e997f5a0212e35f9fc0e29aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationListener, listener}, this, changeQuickRedirect, false, "e68cd861e997f5a0212e35f9fc0e29aa");
            return;
        }
        if (locationListener == null || listener == null || listeners == null) {
            LogUtils.d("MtLocationManager listener to be added is null");
            return;
        }
        // Emptiness is checked before the put, so the first registration is the one that starts
        // locators. Example: a first "network" wrapper gives startLocators(false), which starts
        // only WifiLocator, and locating becomes false. A later "mars" wrapper finds the map
        // non-empty and locating false, so it calls startLocators(true), which starts every
        // locator, and locating becomes true.
        boolean isOriginalEmpty = listeners.isEmpty();
        String provider = locationListener.getProvider();
        boolean isMarsProvider = "mars".equals(provider) || "all".equals(provider);
        // requestLocationUpdates removes an existing key before calling here, so this put normally
        // inserts a new entry rather than replacing one.
        listeners.put(listener, locationListener);
        if (isOriginalEmpty) {
            LogUtils.d("MtLocationManager isOriginalEmpty true startLocate");
            startLocators(isMarsProvider);
            locating = isMarsProvider;
        } else if (!locating && isMarsProvider) {
            startLocators(true);
            locating = true;
        }
    }

    /**
     * 移除一个LocationListener
     * 同时若监听器空了，则停止locator，停止更新
     *
     * @param listener 监听器
     */
    private void removeListener(ILocationChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3344a4a359d80c9fd6c02f134298415d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3344a4a359d80c9fd6c02f134298415d");
            return;
        }

        if (listener == null) {
            LogUtils.d("MtLocationManager listener to be removed is null");
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            LogUtils.d("MtLocationManager hashMap null or size is 0");
            return;
        }
        // The old wrapper is stopped before its entry disappears, so it receives nothing further.
        listeners.get(listener).stop();
        listeners.remove(listener);
        // When the last listener goes, stopLocators(false) stops every locator, WifiLocator
        // included.
        if (listeners.isEmpty()) {
            LogUtils.d("MtLocationManager isAlreadyEmpty true stopLocate");
            stopLocators(false);
            locating = false;
        } else {
            // With listeners still present, only MeituanLocator may need stopping. The loop looks
            // for any remaining "mars" or "all" wrapper; if none is left, stopLocators(true) stops
            // just MeituanLocator and leaves WifiLocator running for the others.
            if (locating) {
                boolean hasMarsProvider = false;
                for (ILocationChangeListener l : listeners.keySet()) {
                    LocationListener lis = listeners.get(l);
                    if (lis == null) continue;
                    String pro = lis.getProvider();
                    if ("mars".equals(pro) || "all".equals(pro)) {
                        hasMarsProvider = true;
                        break;
                    }
                }
                if (!hasMarsProvider) {
                    stopLocators(true);
                    locating = false;
                }
            }
        }
    }

    /**
     * Called by the locators that received this manager in their constructors. The cache is
     * updated even when no listener is registered, so getLocationCache still reflects the latest
     * fixes.
     */
    public void onLocationGot(final MtLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "75d09b92fa582a59583e781734d7ea31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "75d09b92fa582a59583e781734d7ea31");
            return;
        }

        LogUtils.d("MtLocationManager onLocationGot");
        locationCache.updateCache(location);
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        // Every wrapper receives every fix, whatever provider it registered with.
        for (ILocationChangeListener listen : listeners.keySet()) {
            LocationListener lis = listeners.get(listen);
            lis.onLocationGot(location);
        }
    }

    /**
     * With includeMeituan false, MeituanLocator instances are skipped and every other locator is
     * started. With true, all of them are started, including ones already running.
     */
    private void startLocators(boolean includeMeituan) {
        if (PatchProxy.isSupport(new Object[]{new Byte(includeMeituan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62e1bb37f7b411ee88425b5a55d0422c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(includeMeituan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "62e1bb37f7b411ee88425b5a55d0422c");
            return;
        }

        if (locators == null) {
            LogUtils.d("MtLocationManager startLocate locators null");
            return;
        }
        if (includeMeituan) {
            for (Locator loc : locators) {
                loc.start();
            }
        } else {
            for (Locator loc : locators) {
                if (loc instanceof MeituanLocator) continue;
                loc.start();
            }
        }
    }

    /**
     * The flag works opposite to startLocators. true stops only the first MeituanLocator found,
     * while false stops every locator.
     */
    private void stopLocators(boolean includeMeituan) {
        if (PatchProxy.isSupport(new Object[]{new Byte(includeMeituan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4f2a5794cef36470c6958758dce621c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(includeMeituan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4f2a5794cef36470c6958758dce621c");
            return;
        }

        if (locators == null) {
            LogUtils.d("MtLocationManager stopLocate locators null");
            return;
        }
        if (includeMeituan) {
            for (Locator locator : locators) {
                if (locator instanceof MeituanLocator) {
                    locator.stop();
                    break;
                }
            }
        } else {
            for (Locator loc : locators) {
                loc.stop();
            }
        }
    }

    public static MtLocationService getService() {
        return locationService;
    }

    /**
     * Delegates with a null config.
     */
    public void requestLocationUpdates(String provider, long minTime, int minDistance, ILocationChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{provider, minTime, minDistance, listener}, this, changeQuickRedirect, false, "94342949ec30403ca9cb0cecb5078e99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, minTime, minDistance, listener}, this, changeQuickRedirect, false, "94342949ec30403ca9cb0cecb5078e99");
            return;
        }
        requestLocationUpdates(provider, minTime, minDistance, listener, null);
    }

    /**
     * Delegates with a null looper.
     */
    public void requestLocationUpdates(final String provider, final long minTime, final int minDistance, final ILocationChangeListener listener, final Config config) {
        if (PatchProxy.isSupport(new Object[]{provider, minTime, minDistance, listener, config}, this, changeQuickRedirect, false, "fe75e07171d15e2ab497c8855277e502", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, minTime, minDistance, listener, config}, this, changeQuickRedirect, false, "fe75e07171d15e2ab497c8855277e502");
            return;
        }

        requestLocationUpdates(provider, minTime, minDistance, listener, config, null);
    }

    /**
     * Registration is posted to the background executor, so the listener may not be in the map yet
     * when this method returns.
     */
    public void requestLocationUpdates(final String provider, final long minTime, final int minDistance, final ILocationChangeListener listener, final Config config, final Looper looper) {
        if (PatchProxy.isSupport(new Object[]{provider, minTime, minDistance, listener, config, looper}, this, changeQuickRedirect, false, "aad30b73f57d1bfbcebe4ca9b28b5fc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, minTime, minDistance, listener, config, looper}, this, changeQuickRedirect, false, "aad30b73f57d1bfbcebe4ca9b28b5fc6");
            return;
        }

        BackgroundExecutor.getInstance()
                .post(new Runnable() {
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79b8cccc04007b62a0f024c7f6e957e6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79b8cccc04007b62a0f024c7f6e957e6");
                            return;
                        }
                        if (listeners == null) {
                            LogUtils.d("MtLocationManager requestLocationUpdates hashMap is null");
                            return;
                        }
                        // Registering a listener that is already present first removes its old
                        // wrapper through removeListener. That can stop locators briefly before
                        // addListener restarts them.
                        if (listeners.containsKey(listener)) {
                            removeListener(listener);
                            LogUtils.d("MtLocationManager update listener");
                        } else {
                            LogUtils.d("MtLocationManager add new listener");
                        }

                        // The fresh wrapper is added to the map first and started second, and the
                        // locators are notified once it is in place.
                        LocationListener listen = new LocationListener(context, provider, minTime, minDistance, config, listener, looper);
                        addListener(listen, listener);
                        listen.start();

                        notifyLocatorsReady();
                    }
                });
        // The toast is shown on the caller's thread right away, without waiting for the posted
        // registration.
        showLogToast();
    }

    /**
     * Delegates with a null looper.
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{provider, listener}, this, changeQuickRedirect, false, "3f44176c7d8529ab6093eb4af25ad835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, listener}, this, changeQuickRedirect, false, "3f44176c7d8529ab6093eb4af25ad835");
            return;
        }
        requestSingleUpdate(provider, listener, null);
    }

    /**
     * Delegates with a null config.
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{provider, listener, looper}, this, changeQuickRedirect, false, "c6c4c818600096e6137e99bed848bb1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, listener, looper}, this, changeQuickRedirect, false, "c6c4c818600096e6137e99bed848bb1b");
            return;
        }
        requestSingleUpdate(provider, listener, null, looper);
    }

    /**
     * Takes the same registration path as continuous updates, with minTime and minDistance both 0.
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener, Config config, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{provider, listener, config, looper}, this, changeQuickRedirect, false, "674b2c0b3d52765745f84802d7aa5c2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, listener, config, looper}, this, changeQuickRedirect, false, "674b2c0b3d52765745f84802d7aa5c2f");
            return;
        }
        requestLocationUpdates(provider, 0, 0, listener, config, looper);
    }

    /**
     * Removal is posted as well. A listener that was never registered, or one that is already
     * removed, is ignored.
     */
    public void removeUpdates(final ILocationChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "4ec7a3ca3b98f699ad0bed410c205601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "4ec7a3ca3b98f699ad0bed410c205601");
            return;
        }

        BackgroundExecutor.getInstance()
                .post(new Runnable() {
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15a2fc0fc15b2a532e53d058b6a370a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15a2fc0fc15b2a532e53d058b6a370a");
                            return;
                        }
                        if (listeners == null || listeners.isEmpty()) {
                            LogUtils.d("MtLocationManager map is empty");
                            return;
                        }
                        if (listeners.containsKey(listener)) {
                            removeListener(listener);
                            LogUtils.d("MtLocationManager listener has been removed");
                        }
                    }
                });

    }

    /**
     * Teardown runs on the background executor. Afterwards this object's locators field is null,
     * so later start, stop and notify calls on it log and return. Resetting instance makes the
     * next getInstance build a new manager.
     */
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "718f81bcf2712b3d6b0b1518e6a84115", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "718f81bcf2712b3d6b0b1518e6a84115");
            return;
        }

        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb4f85cf7803949cbd609d54fb242a9b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb4f85cf7803949cbd609d54fb242a9b");
                    return;
                }

                LogUtils.d("MtLocationManager destroy");
                if (listeners != null) {
                    listeners.clear();
                }
                if (locators != null && locators.size() != 0) {
                    for (Locator l : locators) {
                        l.destroy();
                    }
                    locators.clear();
                    locators = null;
                }
                reporter.stopReporting();
                instance = null;
            }
        });

    }

    //通知所有的locator所有的监听器已添加好
    private void notifyLocatorsReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a710a1d4622987576871db36c940df5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a710a1d4622987576871db36c940df5");
            return;
        }

        if (locators == null) {
            LogUtils.d("MtLocationManager notifyLocatorsReady locators null");
            return;
        }
        // Null entries in the locator list are skipped.
        for (Locator locator : locators) {
            if (locator != null) {
                locator.onListenersReady();
            }
        }
    }

    private void showLogToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5939589954dd11675abf5520cb9f966", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5939589954dd11675abf5520cb9f966");
            return;
        }

        // The toast appears only when a context was obtained and logging is enabled.
        if (context != null && LogUtils.isLogEnabled()) {
            Toast.makeText(context, "定位日志已开启,谨记上线前关闭... ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds one slot per known provider plus the best fix seen so far. onLocationGot writes to it
     * and getLocationCache reads from it.
     */
    public class LocationCache {

        public MtLocation bestLocation;
        public MtLocation marsLocation;
        public MtLocation gearsLocation;
        public MtLocation networkLocation;

        public void updateCache(MtLocation location) {
            if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "286b11c8add76626ccd2ba4a1f592100", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "286b11c8add76626ccd2ba4a1f592100");
                return;
            }

            // Null fixes and fixes with a non-zero status code leave every slot unchanged.
            if (location == null || location.getStatusCode() != 0) {
                return;
            }
            String provider = location.getProvider();
            // A provider other than the three listed fills no named slot but can still replace
            // bestLocation below.
            switch (provider) {
                case "mars":
                    marsLocation = location;
                    break;
                case "network":
                    networkLocation = location;
                    break;
                case "gears":
                    gearsLocation = location;
                    break;
            }
            // The new fix replaces bestLocation only when LocationUtils.isBetterMtLocation prefers
            // it over the current best.
            if (LocationUtils.isBetterMtLocation(location, bestLocation)) {
                this.bestLocation = location;
                LogUtils.d("MtLocationManager update cache better location is updated");
            }
        }
    }

    /**
     * Runs a self-rescheduling report loop with message what 0, on the BackgroundExecutor looper.
     */
    public static class ReportScheduler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ReportHandler reportHandler;

        public void startReporting() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "796a970d28ea04de2d3c44de1c2a0d40", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "796a970d28ea04de2d3c44de1c2a0d40");
                return;
            }

            // Each call creates a new handler bound to the background looper, then posts the first
            // report with a 10 second delay.
            reportHandler = new ReportHandler(BackgroundExecutor.getInstance().getLooper());
            reportHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        }

        public void stopReporting() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25c97ffa4145eddf33bf76abae9d78e0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25c97ffa4145eddf33bf76abae9d78e0");
                return;
            }

            // reportHandler is null when startReporting never ran. Removing
            // message 0 ends the loop, because each report schedules the next one.
            if (reportHandler != null) {
                reportHandler.removeMessages(0);
            }
        }

        /**
         * 定时上报App数据的Handler
         *
         */
        public static class ReportHandler extends Handler {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ReportHandler(Looper loop) {
                super(loop);
                if (PatchProxy.isSupport(new Object[]{loop}, this, changeQuickRedirect, false, "fcdf1764099049236200f3f15fccd17b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{loop}, this, changeQuickRedirect, false, "fcdf1764099049236200f3f15fccd17b");
                    return;
                }
            }

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "6b6038cfd539d01c21006e018a0adef4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "6b6038cfd539d01c21006e018a0adef4");
                    return;
                }
                // Only message 0 is handled. Each pass schedules the next one, which keeps the
                // loop alive until stopReporting removes it.
                if (msg.what == 0) {
                    if (AppInfoProvider.isReportEnabled()) {
                        // If getAppInfo throws, the error is logged, that report is skipped, and
                        // the rescheduling below still runs.
                        JSONObject appInfo = null;
                        try {
                            appInfo = AppInfoProvider.getAppInfo();
                        } catch (Exception e) {
                            LogUtils.d("MtLocationManager " + e.getMessage());
                        }
                        if (appInfo != null) {
                            Alog.logMessage("MtLocationManager ", appInfo.toString());
                        }
                        // getReportInterval is in seconds. For example, an interval of 60
                        // schedules the next report after 60 × 1000 = 60000 ms.
                        sendEmptyMessageDelayed(0, AppInfoProvider.getReportInterval() * 1000L);
                    } else {
                        // While reporting is disabled, the flag is checked again every 30 × 60 ×
                        // 1000 = 1800000 ms. Once it is enabled, reports resume within that delay.
                        sendEmptyMessageDelayed(0, 30 * 60 * 1000);
                        LogUtils.d("MtLocationManager " + " ENABLE_REPORT_APP_INFO is false");
                    }
                }
            }
        }
    }
}
