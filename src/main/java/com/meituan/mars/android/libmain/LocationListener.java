/*
 * Collects MtLocation results fed in through onLocationGot and keeps the latest successful fix per
 * provider, the best fix overall and the last error. It delivers them to an
 * ILocationChangeListener through a Handler bound to the given looper or the main looper. start
 * queues an immediate interval delivery and a timeout. From then on, interval mode reschedules
 * itself every interval ms, distance mode adds a delivery when a fix lands beyond
 * distanceThreshold meters, and errors are forwarded as they arrive. A deliverable location comes
 * from a fresh MtLocationManager cache entry, else the stored fix for the requested provider, else
 * optionally an offline lookup. An interval of 0 is single-shot: the first delivery or timeout
 * calls stop, and the stopped flag turns already queued messages into no-ops.
 */
package com.meituan.mars.android.libmain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.defination.Config;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.HeadingProvider;
import com.meituan.mars.android.libmain.provider.LocationReporter;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.updater.SettingsProvider;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A helper to dispatch infomation to ILocationChangeListener instance.
 */
public class LocationListener {
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ac452488f1ee498f07959eff8150b5b5");
    }


    private Context context;
    /**
     * Stays "all" unless the constructor receives a non-empty name; in selectLocation an
     * unrecognised name behaves like "all".
     */
    private String provider = "all";
    /**
     * Milliseconds between interval deliveries, clamped to at least 0; the value 0 selects
     * single-shot mode.
     */
    private long interval;
    /**
     * A new fix must lie more than this many meters from the current deliverable location to
     * trigger a distance delivery; 0 turns the check off.
     */
    private int distanceThreshold;
    private ILocationChangeListener listener;
    /**
     * Maximum age in ms for a cache entry to be delivered directly; the constructor overwrites
     * this default from Config.
     */
    private long cacheValid = 5 * 1000l;
    /**
     * Delay in ms before MSG_TIME_OUT fires, and its repeat period in interval mode; also
     * overwritten from Config.
     */
    private long timeout = 15 * 1000;
    // 上一次进行成功回调的时间
    private long lastDeliverTime = 0;
    /**
     * True before start and after stop; while it is set, handleMessage drops every message.
     */
    private boolean stopped = true;
    private boolean useOffline;
    /**
     * Result of OfflineLocator.startLocate, used by resolveLocation as the anchor for locateNear
     * when a plain offline lookup fails.
     */
    private MtLocation offlineLocation;

    private MtLocation networkLocation;

    private MtLocation gearsLocation;

    /**
     * Best successful fix so far according to LocationUtils.isBetterMtLocation; it is what "all"
     * and unknown providers deliver.
     */
    private MtLocation bestLocation;
    private MtLocation marsLocation;
    /**
     * Last fix with a non-zero status code; only MSG_ERROR_DELIVER reads it.
     */
    private MtLocation errorLocation;

    /**
     * Every delivery and timeout goes through this handler, so listener callbacks run on its
     * looper.
     */
    private LocationHandler handler;

    private WifiInfoProvider wifiInfoProvider;
    private CellInfoProvider cellProvider;


    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public LocationListener(final Context context, final String provider, final long interval, final int distanceThreshold,
                            final Config config, final ILocationChangeListener listener, final Looper looper) {

        // When PatchProxy has a replacement registered for this constructor, it runs instead and
        // none of the fields below are set from the arguments.
        if (PatchProxy.isSupport(new Object[]{context, provider, new Long(interval), new Integer(distanceThreshold), config, listener, looper}, this, changeQuickRedirect, false, "7678a4c5b8c6b527a43d9e42d015ae77", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[]{context, provider, new Long(interval), new Integer(distanceThreshold), config, listener, looper}, this, changeQuickRedirect, false, "7678a4c5b8c6b527a43d9e42d015ae77");
            return;
        }

        if (!TextUtils.isEmpty(provider)) {
            this.provider = provider;
        }
        this.context = context;
        // Negative values are clamped to 0; for example, an interval of -1000 becomes 0, which
        // means single-shot, and a negative threshold disables distance delivery.
        this.interval = interval < 0 ? 0 : interval;
        this.distanceThreshold = distanceThreshold < 0 ? 0 : distanceThreshold;
        this.listener = listener;

        // 是否开启离线
        useOffline = SettingsProvider.getPreferences(context).getBoolean("useOffline", false);
        wifiInfoProvider = WifiInfoProvider.getInstance(context);
        cellProvider = CellInfoProvider.getInstance(context);

        // A null looper falls back to the context's main looper.
        handler = new LocationHandler(looper == null ? context.getMainLooper() : looper);

        // A null Config is replaced by a default Config, whose cache and timeout values then
        // overwrite the field defaults.
        Config usedConfig = config == null ? new Config() : config;

        cacheValid = usedConfig.getCacheValid();
        timeout = usedConfig.getTimeOut();

        LogUtils.d("LocationListener cacheValid: " + cacheValid + " timeout: " + timeout);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Handle flow
    ///////////////////////////////////////////////////////////////////////////

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec2d1d08d729284de822998a9c0cae9a", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec2d1d08d729284de822998a9c0cae9a");
            return;
        }

        LogUtils.d("LocationListener start");

        // The handler is normally built in the constructor; it is rebuilt on the main looper only
        // if it is null here.
        if (handler == null) {
            handler = new LocationHandler(context.getMainLooper());
        }
        // offline locate start
        if (useOffline) {
            // Offline locating starts only when the useOffline preference was true at
            // construction.
            offlineLocation = OfflineLocator.startLocate();
        }
        // stopped is cleared before posting so the handler will process the messages queued below.
        stopped = false;
        // The hasMessages checks keep repeated start calls from queuing a second interval loop or
        // timeout.
        if (!handler.hasMessages(MSG_INTERVAL_DELIVER)){
            handler.sendEmptyMessage(MSG_INTERVAL_DELIVER);
        }
        if (!handler.hasMessages(MSG_TIME_OUT)) {
            handler.sendEmptyMessageDelayed(MSG_TIME_OUT, timeout);
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ddba1a0411bebfff8fab972fb962671", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ddba1a0411bebfff8fab972fb962671");
            return;
        }

        LogUtils.d("LocationListener stop");

        stopped = true;
        // Resetting to 0 lets handleLocation request an immediate delivery for the first
        // successful fix after a restart.
        lastDeliverTime = 0;
        if (handler != null) {
            // offline locate stop
            OfflineLocator.stopLocate(offlineLocation);
            // Removing all four message kinds ends both periodic loops; any message already
            // dispatched is still blocked by stopped.
            if (handler.hasMessages(MSG_INTERVAL_DELIVER)) {
                handler.removeMessages(MSG_INTERVAL_DELIVER);
            }
            if (handler.hasMessages(MSG_DISTANCE_DELIVER)) {
                handler.removeMessages(MSG_DISTANCE_DELIVER);
            }
            if (handler.hasMessages(MSG_ERROR_DELIVER)) {
                handler.removeMessages(MSG_ERROR_DELIVER);
            }
            if (handler.hasMessages(MSG_TIME_OUT)) {
                handler.removeMessages(MSG_TIME_OUT);
            }

        }
    }

    /**
     * retrieve location
     */
    public void onLocationGot(MtLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "5cec377c1d0ac4a0411d3d745ee24b94", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "5cec377c1d0ac4a0411d3d745ee24b94");
            return;
        }

        LogUtils.d("LocationListener onLocationGot");

        if (location == null) {
            LogUtils.d("LocationListener location is null");
            return;
        }
        // The distance rule applies only with a non-zero threshold, and only to a fix from the
        // requested provider or, for "all", any provider. Example: with a threshold of 100 and the
        // deliverable point 150 m away, the fix is stored and MSG_DISTANCE_DELIVER is posted; at
        // 80 m it is only stored.
        if (distanceThreshold != 0 && provider != null &&
                (provider.equals(location.getProvider()) || "all".equals(provider))) {
            // 判断是否满足经纬度回调的规则
            MtLocation deliverLocation = getDeliverLocation();
            // With nothing deliverable yet there is no reference point, so the fix is simply
            // stored below.
            if (deliverLocation != null) {
                double distance =
                        LocationUtils.meterDistanceBetweenPoints(deliverLocation.getLatitude(), deliverLocation.getLongitude(),
                                location.getLatitude(), location.getLongitude());
                if (distanceThreshold < distance) {
                    handleLocation(location);
                    handler.sendEmptyMessage(MSG_DISTANCE_DELIVER);
                    return;
                }
            }
        }
        handleLocation(location);
    }

    private void handleLocation(MtLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "78dfda65bb3109ed3ccb81ea4f5526b9", 4611686018427387904L)) {
            //noinspection ConstantConditions
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "78dfda65bb3109ed3ccb81ea4f5526b9");
            return;
        }

        if ((location == null)) {
            return;
        }
        // Status code 0 marks a successful fix; any other code is kept as the error and forwarded
        // at once.
        if (location.getStatusCode() == 0) {
            if (LocationUtils.isBetterMtLocation(location, bestLocation)) {
                bestLocation = location;
                LogUtils.d("LocationListener better location is updated");
            }

            // Each successful fix replaces the stored one for its provider; names other than
            // gears, mars and network only affect bestLocation.
            switch (location.getProvider()) {
                case "gears":
                    LogUtils.d("LocationListener gears location got");
                    gearsLocation = location;
                    break;
                case "mars":
                    LogUtils.d("LocationListener mars location got");
                    marsLocation = location;
                    break;
                case "network":
                    LogUtils.d("LocationListener network location got");
                    networkLocation = location;
                    break;
                default:
                    break;
            }
            // Until the first interval delivery after start or stop, each successful fix requests
            // an immediate delivery instead of waiting for the next tick.
            if (lastDeliverTime == 0) {
                // 返回定位成功信息
                handler.sendEmptyMessage(MSG_INTERVAL_DELIVER);
            }
        } else {
            errorLocation = location;
            LogUtils.d("LocationListener error got");
            // error 发送回调
            handler.sendEmptyMessage(MSG_ERROR_DELIVER);
        }
    }

    /**
     * Codes in the what field of the handler's messages: interval delivery, distance delivery,
     * error delivery and timeout.
     */
    private static final int MSG_INTERVAL_DELIVER = 0;
    private static final int MSG_DISTANCE_DELIVER = 1;
    private static final int MSG_ERROR_DELIVER = 2;
    private static final int MSG_TIME_OUT = 3;

    /**
     * An inner, non-static handler, so it reads and changes the enclosing listener's fields and
     * can call its stop.
     */
    public class LocationHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LocationHandler(Looper looper) {
            super(looper);

            // Java requires the super call first, so the redirect check in this constructor can
            // only run after the looper is bound.
            if (PatchProxy.isSupport(new Object[]{LocationListener.this, looper}, this, changeQuickRedirect, false, "26403376312f0217b30703373f02cfb1", 4611686018427387904L)) {
                //noinspection ConstantConditions
                PatchProxy.accessDispatch(new Object[]{LocationListener.this, looper}, this, changeQuickRedirect, false, "26403376312f0217b30703373f02cfb1");
                return;
            }
        }

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "90fb086fd2f188783d24338ae2e8ad22", 4611686018427387904L)) {
                //noinspection ConstantConditions
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "90fb086fd2f188783d24338ae2e8ad22");
                return;
            }

            if (stopped) {
                LogUtils.d("LocationListener has stopped");
                return;
            }

            MtLocation deliverLocation;
            switch (msg.what) {
                case MSG_INTERVAL_DELIVER:

                    LogUtils.d("LocationListener MSG_INTERVAL_DELIVER");

                    // Resolving also updates HeadingProvider, and may fall back to an offline
                    // lookup.
                    deliverLocation = getDeliverLocation();

                    if (deliverLocation != null) {
                        LogUtils.d("LocationListener deliver result");
                        // Setting lastDeliverTime stops handleLocation from posting further
                        // immediate deliveries.
                        lastDeliverTime = System.currentTimeMillis();
                        getListener().onLocationChanged(deliverLocation);

                        LocationReporter.onLocationDelivered(deliverLocation);

                        // 定位成功后 如果是单次定位 立即停止
                        if (getInterval() == 0) {
                            LogUtils.d("LocationListener single locate stop");
                            // In single-shot mode, the first successful delivery ends the session
                            // and clears the pending timeout.
                            LocationListener.this.stop();
                        }
                    }
                    // 定时定位
                    if (getInterval() != 0) {
                        // The next tick is scheduled even when nothing was deliverable, so polling
                        // continues until a fix appears.
                        if (!getHandler().hasMessages(MSG_INTERVAL_DELIVER)) {
                            getHandler().sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, getInterval());
                        }
                    }
                    break;
                case MSG_DISTANCE_DELIVER:
                    // 经纬度回调
                    LogUtils.d("LocationListener MSG_DISTANCE_DELIVER");
                    try {
                        // Delivers a freshly resolved location, which can be a cache entry rather
                        // than the fix that crossed the threshold; a throw from the listener or
                        // reporter is logged.
                        getListener().onLocationChanged(getLocation());

                        LocationReporter.onLocationDelivered(getLocation());
                    } catch (Throwable throwable) {
                        LogUtils.log(throwable);
                    }
                    break;
                case MSG_ERROR_DELIVER:
                    LogUtils.d("LocationListener MSG_ERROR_DELIVER");
                    // 回调错误信息
                    try {
                        // Passes the stored error fix; a throw from the listener is logged instead
                        // of breaking the handler.
                        getListener().onError(getErrorLocation());
                    } catch (Throwable throwable) {
                        LogUtils.log(throwable);
                    }
                    break;
                case MSG_TIME_OUT:
                    LogUtils.d("LocationListener MSG_TIME_OUT");
                    // 超时都没有位置 返回空位置
                    if (getLocation() == null) {
                        LogUtils.d("LocationListener time out deliver null");
                        // The listener gets null only when nothing is deliverable at the moment
                        // the timeout fires; a fingerprint of key device information is then
                        // logged and the absence is reported.
                        getListener().onLocationChanged(null);
                        try {
                            Alog.logMessage("userEnvFingerprint", LocationUtils.getKeyInfoFingerprint(getContext()) + LocationReporter.getReportInfo());
                        } catch (Throwable throwable) {
                            LogUtils.log(throwable);
                        }

                        LocationReporter.reportNoLocation(getContext());
                    }
                    // 单次定位 立即停止
                    if (getInterval() == 0) {
                        // Single-shot ends at the first timeout whether or not a location was
                        // found.
                        LocationListener.this.stop();
                    } else {
                        if (!getHandler().hasMessages(MSG_TIME_OUT)) {
                            // In interval mode the timeout re-arms every timeout ms, so a null can
                            // be delivered once per period while no location is available.
                            getHandler().sendEmptyMessageDelayed(MSG_TIME_OUT, getTimeOut());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 需要进行回调的位置
     */
    private MtLocation getDeliverLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd4dc8211a8c9ffad8ac80273eb5004d", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd4dc8211a8c9ffad8ac80273eb5004d");
        }

        MtLocation location = resolveLocation();

        // Every resolved result is passed to HeadingProvider before it is returned, null included.
        HeadingProvider.getInstance().update(location);

        return location;

    }

    /**
     * 根据provider 和cacheVlid确定缓存有效性 and 选择位置
     */
    private MtLocation resolveLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7488a9cd8cfda3f22e0c19f80d37a9e5", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7488a9cd8cfda3f22e0c19f80d37a9e5");
        }

        // A cache entry wins if it is successful and younger than cacheValid. Example: with
        // cacheValid 5000, a fix from 3000 ms ago is returned directly, while one from 6000 ms ago
        // falls through to selectLocation.
        MtLocation location = MtLocationManager.getLocationCache(provider);
        if (location != null && location.getStatusCode() == 0
                && System.currentTimeMillis() - location.getTime() < cacheValid) {

            LogUtils.d("LocationListener getDeliverLocation cache is valiable");
            return location;
        } else {
            location = selectLocation();
        }
        if (location == null || !LocationUtils.isValidLocation(location)) {
            LogUtils.d("LocationListener getDeliverLocaiton is null or invalid");
            // 是否启用了离线定位
            if (useOffline && ("all".equals(provider) || "gears".equals(provider))) {
                // This first tries a plain offline lookup from the current cells and sorted Wi-Fi
                // scan results; a valid result gets reverse-geocode data added.
                MtLocation offlineLocation = OfflineLocator.getInstance(context).locate(cellProvider.getCellInfos(), wifiInfoProvider.fetchSortedScanResults());
                if (LocationUtils.isValidLocation(offlineLocation)) {
                    LocationUtils.addRegeo2Location(offlineLocation);
                    location = offlineLocation;
                } else {
                    // Otherwise, if start produced a valid offline location, a nearby lookup
                    // anchored at its coordinates is tried; the local variable shadows that field.
                    if (this.offlineLocation != null && LocationUtils.isValidLocation(this.offlineLocation)) {
                        LogUtils.d("LocationListener offlineStartLocation valid");
                        offlineLocation = OfflineLocator.getInstance(context).locateNear(cellProvider.getCellInfos(), wifiInfoProvider.fetchSortedScanResults(), this.offlineLocation.getLatitude(), this.offlineLocation.getLongitude());
                        if (LocationUtils.isValidLocation(offlineLocation)) {
                            LocationUtils.addRegeo2Location(offlineLocation);
                            location = offlineLocation;
                        }
                    }
                }
            }
        }

        // This can be null, or the invalid selected fix, when no offline result is valid.
        return location;
    }

    /**
     * 根据provider选择位置
     */
    private MtLocation selectLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20c84ba5afead6a8414b2c077cba61ed", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20c84ba5afead6a8414b2c077cba61ed");
        }

        MtLocation location;
        // 请求all返回最优解, 否则返回对应的解
        switch (provider) {
            // Both "all" and the default branch return bestLocation.
            case "all":
                location = bestLocation;
                break;
            case "mars":
                location = marsLocation;
                break;
            case "gears":
                location = gearsLocation;
                break;
            case "network":
                location = networkLocation;
                break;
            default:
                location = bestLocation;
                break;
        }

        return location;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter
    ///////////////////////////////////////////////////////////////////////////

    private long getInterval() {
        return interval;
    }

    private ILocationChangeListener getListener() {
        return listener;
    }

    private LocationHandler getHandler() {
        return handler;
    }

    public String getProvider() {
        return provider;
    }

    private long getTimeOut() {
        return timeout;
    }

    private MtLocation getLocation() {
        // This is not a stored value: each call re-runs resolveLocation and updates
        // HeadingProvider again.
        return getDeliverLocation();
    }

    private MtLocation getErrorLocation() {
        return errorLocation;
    }

    private Context getContext() {
        return context;
    }
}
