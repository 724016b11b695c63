/*
 * Gathers Wi-Fi data from the Android WifiManager and ConnectivityManager and writes it into JSON
 * for a locate request, with one process-wide instance from getInstance. startWifiScan asks for
 * scans, throttled by the time the nested receiver records when results arrive. getScanResults
 * optionally merges the last few scan snapshots. fillWifiInfo turns the connected network, a
 * device MAC ("smac") and up to 30 scanned access points into JSON fields. Alongside these are a
 * scan-age tracker, a saved-network list and a static test of whether two Wi-Fi lists look alike.
 */
package com.meituan.mars.android.libmain.provider;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.locator.gears.cache.WifiCache;
import com.meituan.mars.android.libmain.updater.SettingsProvider;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiInfoProvider {
    private static final String TAG = "WifiInfoProvider";
    /**
     * Treated as carrying no real address: scanned or connected BSSIDs equal to it are dropped,
     * and a cached smac equal to it is replaced by the wlan0 hardware address.
     */
    private static final String NO_REAL_SMAC = "02:00:00:00:00:00";
    private static final String SCAN_ALWAYS_AVAILABLE = "wifi_scan_always_enabled";
    private static final String IS_SCAN_ALWAYS_AVAILABLE_METHOD = "isScanAlwaysAvailable";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile WifiInfoProvider instance;
    private WifiManager wifiManager;
    private SharedPreferences preferences;
    private Context context;
    /**
     * Static, so it is shared by every instance; it stays -1 until updateWifiAge runs, and after
     * that it holds milliseconds on the elapsedRealtime clock.
     */
    private static long wifiAge = -1;
    /**
     * Written only by the scan-result receiver on a background thread and read by startWifiScan to
     * throttle scans; it starts at 0, so the first scan is allowed once uptime exceeds
     * scanInterval.
     */
    private long lastScanTime;
    private long scanInterval;
    /**
     * Rolling window of raw scan snapshots, oldest first; it is only created when scanTimes is
     * above 1, and in that case getScanResults merges it.
     */
    private ArrayList<List<ScanResult>> multiScanResults;
    /**
     * Static cache for getSmac, so the MAC lookup and preference read happen at most until a
     * usable value is found.
     */
    private static String cachedSmac;
    private wifiScanResultListener scanResultListener;

    /**
     * Number of snapshots to merge; 1 means single-scan mode, where the raw WifiManager list is
     * returned.
     */
    private int scanTimes = 1;

    /**
     * All setup runs in one try block, so a failure part way leaves later fields unset (for
     * example wifiManager or preferences null); the other methods check for that and return null
     * or false.
     */
    public WifiInfoProvider(Context context) {
        scanResultListener = new wifiScanResultListener();
        try {
            this.context = context;
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            enableWifiAlwaysScan(wifiManager, context);
            preferences = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
            // The merge window size comes from the remote settings key multi_wifi_scan_times, so
            // merging is switched on only by configuration.
            scanTimes = SettingsProvider.getPreferences(context.getApplicationContext()).getInt("multi_wifi_scan_times", 1);
            if (scanTimes > 1){
                multiScanResults = new ArrayList<>(scanTimes);
            }
            scanInterval = getScanInterval();
        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider init exception: " + e.getMessage());
        }

    }
    
    /**
     * Reads loc_wifi_interval in seconds and accepts only 10 to 60, converting it to milliseconds.
     * For example, 30 gives 30000, while 5, 90 or the missing default 0 all give 25000. Any error
     * while reading also keeps 25000.
     */
    public long getScanInterval() {
        long result = 25000L;
        try {
            long interval = SettingsProvider.getPreferences(context.getApplicationContext()).getLong("loc_wifi_interval", 0);
            if (interval >= 10 && interval <= 60) {
                result = interval * 1000;
            }
        } catch (Throwable th) {
        }
        LogUtils.d(TAG + "  wifi scan interval is " + result);
        return result;
    }

    /**
     * The context passed on the first call is the one kept for good; later calls ignore their
     * argument.
     */
    public static WifiInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiInfoProvider.class) {
                if (instance == null) {
                    instance = new WifiInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no WifiManager. In multi-scan mode it returns a new merged list,
     * with one entry per BSSID. In single-scan mode it returns the WifiManager list itself, which
     * callers such as getSortedScanResults sort in place.
     */
    private List<ScanResult> getScanResults() {
        if (wifiManager == null) {
            LogUtils.d(TAG + " WifiManager is null");
            return null;
        }

        if (scanTimes > 1 && multiScanResults != null) {
            HashMap<String, ScanResult> scanResultHashMap = new HashMap<>();
            List<ScanResult> newMultiScanResult = wifiManager.getScanResults();
            // A fresh snapshot is stored only if it is non-empty and differs from the newest
            // stored one, so repeated reads with no new scan do not push older snapshots out.
            if (newMultiScanResult != null && newMultiScanResult.size()!= 0
                    && (multiScanResults.isEmpty()
                    || !isSameScan(multiScanResults.get(multiScanResults.size() - 1), newMultiScanResult))) {
                // Oldest snapshots are dropped first, so after the add the window holds at most
                // scanTimes lists. An empty or null scan, or a repeat of the last snapshot, is not
                // added, so earlier snapshots keep being reported.
                while (multiScanResults.size() >= scanTimes) {
                    LogUtils.d(TAG + " multiScanResult size reduce");
                    multiScanResults.remove(0);
                }
                LogUtils.d(TAG + " multiScanResult size: " + multiScanResults.size());
                multiScanResults.add(newMultiScanResult);
            }

            // Walks from the newest snapshot to the oldest and keeps the first ScanResult seen for
            // each BSSID, so the newest reading wins. For example, with snapshots [A:-60] then
            // [A:-50, B:-70], the result holds A:-50 and B:-70.
            for (int i = multiScanResults.size() - 1; i >= 0; i--) {
                List<ScanResult> result = multiScanResults.get(i);
                for (ScanResult sr : result) {
                    LogUtils.d(TAG + " multiScanResult result: " + sr.SSID + " i: " + i);
                    // 同一WiFi老的数据不保存
                    if (!scanResultHashMap.containsKey(sr.BSSID)) {
                        scanResultHashMap.put(sr.BSSID, sr);
                    }
                }
            }

            // The order comes from the HashMap and is not meaningful; callers that need order sort
            // afterwards.
            List<ScanResult> returnData = new ArrayList<>(scanResultHashMap.values());

            for (ScanResult scanResult : returnData) {
                LogUtils.d(TAG + " multiScanResult final: " + scanResult.SSID);
            }
            return returnData;
        } else {
            return wifiManager.getScanResults();
        }

    }

    /**
     * Compares the two lists position by position, so it depends on order. Two scans match only if
     * every entry has the same BSSID and level and, from API 17, the same timestamp; lists of
     * different length never match.
     */
    private static boolean isSameScan(List<ScanResult> a, List<ScanResult> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            ScanResult x = a.get(i);
            ScanResult y = b.get(i);
            if (!TextUtils.equals(x.BSSID, y.BSSID) || x.level != y.level
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && x.timestamp != y.timestamp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorts strongest signal first (the level closer to zero comes first) and returns null for an
     * empty result as well as a missing one, so callers see a single "nothing scanned" value.
     */
    private List<ScanResult> getSortedScanResults() {
        List<ScanResult> list = getScanResults();
        if (list == null || list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                return o2.level - o1.level;
            }
        });
        return list;
    }

    /**
     * 获取排序过后的扫描wifi列表
     */
    public List<ScanResult> fetchSortedScanResults() {
        // Any runtime failure during the merge or sort is logged and turned into a null return.
        List<ScanResult> scanResults = null;
        try {
            scanResults = getSortedScanResults();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
        return scanResults;
    }

    /**
     * 为定位请求添加wifi信息
     */
    public boolean addWifiInfo(JSONObject upload, List<ScanResult> scanResults) {
        // Gathers the live connection state and passes it on to fillWifiInfo, which takes it as
        // parameters so callers can also supply a connection captured earlier.
        WifiInfo connInfo = getConnectionInfo();
        boolean isConnect = isWifiConnected();
        return fillWifiInfo(upload, scanResults, connInfo, isConnect);
    }


    /**
     * Writes mmacssid and mmacbssid for a usable connection, always tries smac, and then adds
     * wifi_towers. Returns true when wifi_towers ends up in upload. With no usable scan entries it
     * returns true only if Wi-Fi is connected and both connection keys are present, which can
     * include keys left in upload by an earlier call.
     */
    public boolean fillWifiInfo(JSONObject upload, List<ScanResult> scanResults, WifiInfo connInfo, boolean isConnect) {
        try {
            // 连接上的wifi
            if (connInfo != null && !TextUtils.isEmpty(connInfo.getBSSID())
                    && isValidConnection(connInfo)
                    && !NO_REAL_SMAC.equalsIgnoreCase(connInfo.getBSSID())) {

                upload.put("mmacssid", connInfo.getSSID());
                upload.put("mmacbssid", connInfo.getBSSID());
                LogUtils.d("connecting wifi ssid is:" + connInfo.getBSSID());
            }
            // This runs inside the same try as the connection fields, so if reading the connection
            // throws, smac is skipped as well.
            upload.put("smac", getSmac());
        } catch (Exception e) {
            LogUtils.d("addWifiInfoForLocate getConnectedWifiInfo exception: " + e.getMessage());
        }

        ArrayList<ScanResult> scanWifiInfoList = new ArrayList<>();  // 加上排序过滤无效数据后的list

        // 扫描到的wifi
        if (scanResults != null && scanResults.size() > 0) {
            for (ScanResult sr : scanResults) {
                // Null entries, entries without a BSSID and the no-real-address placeholder are
                // dropped before sorting and counting.
                if (sr != null && sr.BSSID != null && !NO_REAL_SMAC.equalsIgnoreCase(sr.BSSID)) {
                    scanWifiInfoList.add(sr);
                }
            }
        }

        if (scanWifiInfoList.size() == 0) {
            LogUtils.d("error:no wifi has been connected and scanned");
             if (isConnect && upload.has("mmacssid") && upload.has("mmacbssid")) {
                return true;
            }
            return false;
        }

        // 排序
        Collections.sort(scanWifiInfoList, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                if (lhs.level < rhs.level) {
                    return 1;
                } else if (lhs.level > rhs.level) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        JSONArray wifi_towers = new JSONArray();
        // Only the 30 strongest access points are sent; for example, 45 valid entries give 30
        // objects.
        int upperBound = scanWifiInfoList.size() > 30 ? 30 : scanWifiInfoList.size();
        for (int i = 0; i < upperBound; i++) {
            ScanResult scanWifiInfo = scanWifiInfoList.get(i);
            if (scanWifiInfo.BSSID == null) {
                continue;
            }
            try {
                JSONObject wifiObj = new JSONObject();
                wifiObj.put("mac_address", scanWifiInfo.BSSID);
                wifiObj.put("signal_strength", scanWifiInfo.level);
                wifiObj.put("ssid", scanWifiInfo.SSID);
                wifiObj.put("wififrequency", scanWifiInfo.frequency);
                // ScanResult.timestamp is microseconds since boot. Dividing by 1000 gives
                // milliseconds on the elapsedRealtime clock, so the difference is the age of that
                // reading in milliseconds. For example, a timestamp of 5,000,000,000 µs is
                // 5,000,000 ms, and at an elapsedRealtime of 5,012,000 ms the age is 12000 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        long timeDiff = scanWifiInfo.timestamp / 1000L;
                        long subWifiAge = SystemClock.elapsedRealtime() - timeDiff;
                        wifiObj.put("subwifiage", subWifiAge);
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                } else {
                    LogUtils.d("no subwifiage because os version");
                }


                // 加密方式
                String sCapabilities = scanWifiInfo.capabilities;
                // An entry is marked unencrypted when its capabilities start with "[ESS]"; for
                // example "[WPA2-PSK-CCMP][ESS]" gives wifiencrypt true. Empty capabilities give
                // false and an empty type.
                if (!TextUtils.isEmpty(sCapabilities)) {
                    wifiObj.put("wifiencrypt", !sCapabilities.startsWith("[ESS]"));
                    wifiObj.put("wifiencrypttype", sCapabilities);
                } else {
                    wifiObj.put("wifiencrypt", false);
                    wifiObj.put("wifiencrypttype", "");
                }
                // A failure while building one entry skips just that entry, so the array can be
                // shorter than upperBound.
                wifi_towers.put(wifiObj);
            } catch (Exception e) {
                LogUtils.d("getConnectedWifiInfo exception: " + e.getMessage());
            }
        }

        try {
            upload.put("wifi_towers", wifi_towers);
        } catch (Exception ex) {
            LogUtils.d("addWifiInfoForLocate putWifiArray exception: " + ex.getMessage());
        }

        // True once the array has been stored, even if every entry failed and the array is empty.
        return upload.has("wifi_towers");
    }

    /**
     * 获取wifi信息列表 最多50条
     */
    public JSONArray getAccessPoints() {

        // Counts entries added, so the loop returns as soon as a 51st network is reached.
        int num = 0;

        try {
            JSONArray accessPoints = new JSONArray();
            // A null WifiManager throws here and falls into the catch, which returns null; a null
            // configuration list instead gives an empty array.
            List<WifiConfiguration> configurationList = wifiManager
                    .getConfiguredNetworks();

            if (configurationList == null) {
                LogUtils.d(TAG + " getConfiguredNetworks is null");
                return accessPoints;
            }
            for (WifiConfiguration config : configurationList) {
                if (num < 50) {
                    JSONObject connectionObj = new JSONObject();
                    connectionObj.put("mac", config.BSSID);
                    connectionObj.put("index",config.networkId);
                    connectionObj.put("ssid", config.SSID);
                    accessPoints.put(connectionObj);
                    num++;
                    LogUtils.d("accessPoints "+ " ssid: " + config.networkId + " ssid :" + config.SSID + " num:" + num);
                } else {
                    return accessPoints;
                }
            }
            return accessPoints;
        } catch (Exception e) {
            LogUtils.d(TAG + "  addAccessPoints failed: " + e.getMessage());
            return null;
        }

    }

    /**
     * 更新当前系统时间与wifi扫描到的最新一个wifi的时间差
     */
    public void updateWifiAge() {
        // newAge stays 0 unless a positive scan timestamp is found, and 0 triggers the
        // elapsedRealtime fallback below.
        long newAge = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                List<ScanResult> scanWifis = getScanResults();
                // From API 17, an empty or missing scan list returns without touching wifiAge or
                // the stored value, so the previous age is kept.
                if (scanWifis == null || scanWifis.isEmpty()) {
                    return;
                }
                ScanResult latest = null;
                // Picks the entry with the largest timestamp, that is the most recent reading,
                // skipping null entries.
                for (ScanResult sr : scanWifis) {
                    if (sr != null && (latest == null || sr.timestamp > latest.timestamp)) {
                        latest = sr;
                    }
                }

                if (latest != null && latest.timestamp > 0) {
                    // Microseconds since boot become milliseconds, the same unit as
                    // elapsedRealtime, so the stored value is on the uptime clock.
                    newAge = latest.timestamp / 1000L;
                }
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
        }
        // Before API 17 ScanResult has no timestamp, and a zero or failed read also lands here, so
        // "now" is used as the scan time.
        if (newAge <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newAge = SystemClock.elapsedRealtime();
        }
        wifiAge = newAge;
        // Also saved under wifiAge in the settings preferences, while the static field serves
        // callers in this process.
        SettingsProvider.getPreferences(context).edit().putLong("wifiAge", wifiAge).apply();
        LogUtils.d(TAG + "  wifiAge update: " +wifiAge);
    }

    public long getWifiAge() {
        return wifiAge;
    }

    /**
     * Returns null when there is no manager, when Wi-Fi is off or its state cannot be read, when
     * the active network is not Wi-Fi, or when getConnectionInfo throws.
     */
    public WifiInfo getConnectionInfo() {
        if (wifiManager == null) {
            LogUtils.d(TAG + " WifiManager is null");
            return null;
        }

        boolean wifiEnabled;
        try {
            wifiEnabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
            LogUtils.d(TAG + " get wifi enabled state exception: " + e.getMessage());
            return null;
        }

        if (!wifiEnabled) {
            return null;
        }

        if (!isWifiConnected()) {
            return null;
        }

        WifiInfo connWifiInfo = null;
        try {
            connWifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
        return connWifiInfo;
    }

    /**
     * 网络是否已连接且为wifi
     */
    public boolean isWifiConnected() {
        // True only when the active network is of type Wi-Fi; Wi-Fi being associated while another
        // network is active counts as not connected.
        boolean isConnect = false;

        ConnectivityManager connectMgr = null;
        try {
            connectMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }

        if (connectMgr == null) {
            LogUtils.d(TAG + " failed in get connectMgr");
            return false;
        }

        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isConnect = true;
        }

        return isConnect;
    }

    /**
     * Reports roaming for the active network of any type, and only while it is connected; with no
     * active network the answer is false.
     */
    public boolean isRoaming() {
        ConnectivityManager connectMgr = null;
        try {
            connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }

        if (connectMgr == null) {
            LogUtils.d(TAG + " failed in get connectMgr");
            return false;
        }

        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return info.isRoaming();
            }
        }

        return false;
    }

    /**
     * 判断当前的wifi是否是一个可用的wifi
     */
    private static boolean isValidConnection(WifiInfo wifiInfo) {
        // Rejects a missing or empty BSSID or SSID, an all-zero BSSID, and a BSSID containing "
        // :"; fillWifiInfo also excludes the placeholder separately.
        return wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID())
                && wifiInfo.getSSID() != null
                && !wifiInfo.getBSSID().equals("00:00:00:00:00:00")
                && !wifiInfo.getBSSID().contains(" :")
                && !TextUtils.isEmpty(wifiInfo.getSSID());
    }

    /**
     * 通过反射读取系统的 wifi_scan_always_enabled 设置
     */
    private static void enableWifiAlwaysScan(WifiManager wifiMgr, Context c) {
        if (wifiMgr == null || c == null) {
            return;
        }

        // The setting is in Settings.Global, which exists only above API 17, so older versions
        // return at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        ContentResolver cr = c.getContentResolver();
        Object[] parameters = {cr, SCAN_ALWAYS_AVAILABLE};
        Class<?>[] parameterTypes = {ContentResolver.class, String.class};

        try {
            Class<?> settings = Class.forName("android.provider.Settings$Global");
            Method getIntMethod = settings.getDeclaredMethod("getInt", parameterTypes);
            if (!getIntMethod.isAccessible()) {
                getIntMethod.setAccessible(true);
            }

            // The getInt overload without a default throws when the setting is absent; that
            // exception, like any reflection failure, is only logged.
            int r = (Integer) getIntMethod.invoke(null, parameters);
            if (r == 0) {
                Method putIntValueMethod =
                        settings.getDeclaredMethod("putInt", ContentResolver.class, String.class,
                                int.class);
                if (!putIntValueMethod.isAccessible()) {
                    putIntValueMethod.setAccessible(true);
                }
                Object[] putIntParameters = {cr, SCAN_ALWAYS_AVAILABLE, 1};
            }
        } catch (Exception e) {
            LogUtils.d("enableWifiAlwaysScan invoke error: " + e.getMessage());
        }
    }


    /**
     * 当前设备是否支持wifi扫描
     */
    public boolean isWifiAvailable() {
        // Returns true if Wi-Fi is on or, from API 18, if the system allows scanning while Wi-Fi
        // is off; without a manager it is false.
        if (wifiManager == null) {
            LogUtils.d(TAG + " WifiManager is null");
            return false;
        }

        boolean wifiEnabled = false;
        try {
            // A failed read is treated as disabled, so the scan-always check below still gets a
            // chance.
            wifiEnabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
        }

        if (!wifiEnabled) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // The reflected result is turned into a string before the check, so a null
                    // result gives "null" and counts as false.
                    wifiEnabled = String
                            .valueOf(
                                    ReflectUtils.invokeMethod(wifiManager, IS_SCAN_ALWAYS_AVAILABLE_METHOD,
                                            new Object[0])).equals("true");
                    if (wifiEnabled) {
                        LogUtils.d(TAG + "  sdk version: " + Build.VERSION.SDK_INT + " true");
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG +" get wifiEnabled exception: " + e.getMessage());
                }
            }
        }

        return wifiEnabled;
    }


    /**
     * 开始扫描wifi
     */
    public void startWifiScan() {
        if (wifiManager == null) {
            LogUtils.d(TAG +" wifimananger is null");
            return;
        }

        // Scans are throttled from the last time results arrived, not from the last request. With
        // a 25000 ms interval and results at 100000 ms, a call at 110000 ms returns without
        // scanning. A request that never produces results does not move the window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastScanTime < scanInterval) {
            return;
        }

        try {
            // startScan only asks for a scan; results reach the receiver below asynchronously.
            wifiManager.startScan();
        } catch (Exception e) {
            LogUtils.d(TAG +" startScan wifi exception: " + e.getMessage());
        }
    }

    /**
     * 监听wifi扫描结果的广播接收器
     */
    public class wifiScanResultListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The work is handed to the background executor, so onReceive returns quickly and
            // lastScanTime is written from that executor's thread.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        LogUtils.d(TAG +" intent or its action is null");
                        return;
                    }

                    String action = intent.getAction();
                    if (!(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action) || WifiManager.WIFI_STATE_CHANGED_ACTION
                            .equals(action))) {
                        LogUtils.d(TAG + " action content is :" + action);
                        return;
                    }
                    // Only the scan-results action moves lastScanTime, which reopens the throttle
                    // in startWifiScan; a Wi-Fi state change is just logged.
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        LogUtils.d(TAG +" wifi scan result available new");
                        lastScanTime = SystemClock.elapsedRealtime();
                    } else {
                        LogUtils.d(TAG +" wifi state change");
                    }
                }
            });
        }
    }

    /**
     * 判断wifi是否看起来相似
     */
    private static <T> double getWifiListScore(List<T> currentWifi, List<ScanResult> lastWifi) {
        // Only ever returns 0 or 10: 10 when both lists are null, 0 when exactly one is null, and
        // otherwise a score based on shared BSSIDs.
        double score = 0d;
        final int MIN_WIFIS = 10;
        final int minSize = MIN_WIFIS ;
        if (currentWifi == null && lastWifi == null) {
            LogUtils.d(TAG+" getWifiListScore currentWifi null, lastWifi null" + score);
            return 10;

        } else if (currentWifi != null && lastWifi != null) {
            double matchScore = 0.0;
            if (currentWifi.size() != 0) {
                Object firstObject = currentWifi.get(0);
                // The element type is decided from the first element alone, so currentWifi must
                // hold only ScanResult or only WifiCache.WifiItem; any other type gives zero
                // matches.
                if (firstObject instanceof ScanResult) {
                    // Counts the entries of currentWifi whose BSSID appears anywhere in lastWifi,
                    // adding at most one per entry because of the break.
                    for (T aCurrentWifi : currentWifi) {
                        for (ScanResult aLastWifi: lastWifi) {
                            if (TextUtils.equals(aLastWifi.BSSID, ((ScanResult) aCurrentWifi).BSSID)) {
                                matchScore += 1.0;
                                break;
                            }
                        }
                    }
                }
                if (firstObject instanceof WifiCache.WifiItem) {
                    for (T aCurrentWifi : currentWifi) {
                        for (ScanResult aLastWifi: lastWifi) {
                            if (TextUtils.equals(aLastWifi.BSSID, ((WifiCache.WifiItem) aCurrentWifi).bssid)) {
                                matchScore += 1.0;
                                break;
                            }
                        }
                    }
                }
            }
            score = matchScore;

            // Ten or more shared BSSIDs count as similar whatever the list sizes.
            if (score >= minSize) {
                return 10;

            } else {
                // n approximates the size of the union, so score / n is the overlap ratio. For
                // example, 8 and 8 entries with 5 shared give n = 11 and 5/11 × 2 ≈ 0.91, which
                // returns 10; with 3 shared, n = 13 and 6/13 ≈ 0.46, which returns 0.
                int n = currentWifi.size() + lastWifi.size() - (int) score;
                LogUtils.d(TAG +" currentWifi.size = " + currentWifi.size() + " lastWifi.size = " + lastWifi.size());
                LogUtils.d(TAG +" getWifiListScore " + score + " n " + n);
                // When both lists are empty, score and n are both 0, so 0/0 gives NaN; the
                // comparison is then false and the result is 0.
                if ((score / n) * 2 >= 0.78) {
                    return 10;
                }
                return 0;

            }

        } else if (currentWifi == null) {
            LogUtils.d(TAG +" getWifiListScore current wifiInfo is null and lastWifi is not null" + score);
            return 0;
        }
        LogUtils.d(TAG + " getWifiListScore last wifiInfo is null and currentWifi is not null" + score);
        return 0;

    }

    public static <T> boolean isWifiListSimilar(List<T> currentWifi, List<ScanResult> lastWifi) {

        // getWifiListScore only ever returns 0 or 10, so this is true exactly when it returned 10.
        return getWifiListScore(currentWifi, lastWifi) >= 6;
    }

    /**
     * Uses the cached value unless it is empty or the placeholder. Otherwise it tries, in order,
     * the saved smacbssid preference, the connection's MAC address, and then the wlan0 hardware
     * address.
     */
    private String getSmac() {
        if (!TextUtils.isEmpty(cachedSmac) && !NO_REAL_SMAC.equals(cachedSmac)) {
            return cachedSmac;
        }

        WifiInfo connInfo = getConnectionInfo();
        if (preferences != null) {
            cachedSmac = preferences.getString("smacbssid", "");
        } else {
            LogUtils.d(TAG + " sharedPreerences is null");
        }

        // The connection MAC is consulted only when nothing was saved, and connInfo is null
        // whenever Wi-Fi is not the connected active network.
        if (TextUtils.isEmpty(cachedSmac) && connInfo != null) {
            cachedSmac = connInfo.getMacAddress();
        }

        // Saving needs both a non-empty value and preferences, so without preferences a
        // placeholder from getMacAddress is returned as it is. The value saved can be the empty
        // string when the wlan0 lookup finds nothing.
        if (!TextUtils.isEmpty(cachedSmac) && preferences != null) {
            if (NO_REAL_SMAC.equals(cachedSmac)) {
                cachedSmac = getRealSmacBssid();
            }
            preferences.edit().putString("smacbssid", cachedSmac).apply();
        }

        return cachedSmac;
    }


    /**
     * 获取smac/bssid
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getRealSmacBssid() {

        LogUtils.d(TAG + " getRealSmacbssid");
        String strSmac = "";

        try {
            // Only the interface named wlan0, compared without case, is used. If no such interface
            // exists, the result stays an empty string.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                // A null hardware address returns the empty string at once; an empty byte array
                // leaves the builder empty and the result unchanged.
                byte[] baMac = intf.getHardwareAddress();
                if (baMac == null) {
                    LogUtils.d(TAG + "  baMac is null");
                    return strSmac;
                }
                StringBuilder strBuilder = new StringBuilder();
                for (byte aBaMac : baMac) {
                    // Bytes are zero-padded, so {0x0A, 0x1B} gives "0a:1b".
                    strBuilder.append(String.format("%02x", aBaMac & 0xFF)).append(":");
                }

                // Removes the trailing colon left by the loop.
                if (strBuilder.length() > 0) {
                    strBuilder.deleteCharAt(strBuilder.length() - 1);
                }

                if (strBuilder.length() > 0) {
                    strSmac = strBuilder.toString();
                    LogUtils.d(TAG + " strSmac :" + strSmac);
                } else {
                    LogUtils.d(TAG + " strSmac generated failed");
                }
            }

        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider " + e.getMessage());
        }

        return strSmac;

    }
}
