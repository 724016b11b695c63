/*
 * Sends the nearby cell and Wi-Fi readings to a web service and turns the JSON reply into a
 * Location with provider "Gears". onStart subscribes to phone-state changes and Wi-Fi broadcasts
 * and starts a scan, and each change funnels into notifyChange. notifyChange either re-sends the
 * last server answer, when the current cell and Wi-Fi readings still match those saved with it, or
 * calls post. post runs the HTTP request on an AsyncTask; handleResponse parses and caches the
 * reply on the worker thread, and onPostExecute delivers it and replays one change that arrived
 * during the request. Outside the instant strategy, at most three changes are acted on per
 * instance.
 */
package com.meituan.android.common.locate.locator;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.provider.CacheLocationInfoProvider;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.EmptyResult;

public class GearsLocator extends AbstractLocator implements ResponseHandler<Location> {

    public final static String GEARS_PROVIDER = "Gears";

    /**
     * Counts the changes acted on, whether they were posted or answered from the cache. Once it
     * reaches 3, only the instant strategy still reacts; nothing here resets it.
     */
    private int tryCount = 0;

    private final Context context;
    final HttpClient httpClient;


    /**
     * elapsedRealtime of the previous Wi-Fi broadcast, or -1 before any; used to keep rescans at
     * least 10 s apart.
     */
    long lastWifiScanTime = -1;
    /**
     * Last location parsed from a server reply. handleResponse sets or clears it on the worker
     * thread, and notifyChange re-sends it while the readings are unchanged.
     */
    private Location cachedLocation;
    /**
     * Set when a change arrives while a request is in flight, so onPostExecute can run one
     * follow-up lookup instead of overlapping requests.
     */
    private boolean changed;
    /**
     * True from post until onPostExecute, or until scheduling fails; while it is set, notifyChange
     * only records the change.
     */
    boolean postIsRunning;

    ApplicationInfos applicationInfos;

    final RadioInfoProvider radioInfoProvider;
    final WifiInfoProvider wifiInfoProvider;
    private final TelephonyManager telephonyManager;

    private static final String GEARS_URL = "https://api.geo.example/locate/v2/sdk/loc?";


    /**
     * Holds the per-install uuid that is sent as the ci query parameter.
     */
    SharedPreferences sp;

    /**
     * Makes onStart and onStop act once each, and suppresses the follow-up lookup after a stop.
     */
    private boolean running;
    private final String byWhat;
    /**
     * Holds access_token from the latest reply; a reply without one keeps the previous value.
     */
    private String token;

    public GearsLocator(final Context context, HttpClient httpClient, String what) {
        this.context = context;
        this.httpClient = httpClient;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.radioInfoProvider = new RadioInfoProvider(context);
        this.wifiInfoProvider = new WifiInfoProvider(context);
        this.byWhat = what;
        this.sp = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        this.applicationInfos = ApplicationInfos.getInstance(context);

        // Ensures a uuid is stored before any post reads it.
        initUUid(sp);
    }

    @Override
    protected int onStart() {
        if (!running) {
            running = true;

            try {
                // First lookup with both flags false, made before any listener has fired.
                notifyChange(false, false);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION
                        | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
                final IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // The receiver is registered with ACCESS_WIFI_STATE as the permission senders must
                // hold; onStop unregisters it.
                context.registerReceiver(wifiResultBroadcastReceiver, filter, Manifest.permission.ACCESS_WIFI_STATE, null);
                // Starts the first Wi-Fi scan through the handler; later scans are chained from
                // the broadcast receiver.
                myWifiHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                LogUtils.d(e.getLocalizedMessage());
            }
        }
        // Always returns 2, whether or not registration succeeded.
        return 2;
    }

    WifiHandler myWifiHandler = new WifiHandler();

    /**
     * Every message, whatever its content, triggers a Wi-Fi scan on the thread this handler was
     * created on, which is the thread that constructed the locator.
     */
    class WifiHandler extends Handler {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            wifiInfoProvider.startScan();
        }
    }


    @Override
    protected void onStop() {
        if (running) {
            running = false;
            try {
                // LISTEN_NONE removes every subscription this listener holds.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }
            try {
                context.unregisterReceiver(wifiResultBroadcastReceiver);
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }
        }
    }

    /**
     * Service-state and cell-location changes trigger a cell-flagged lookup; signal-strength
     * changes are only logged.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            LogUtils.d("serviceStateChanged");
            notifyChange(false, true);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            LogUtils.d("signalStrengthChanged");
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            LogUtils.d("cellLocationChanged");
            notifyChange(false, true);
        }
    };

    private BroadcastReceiver wifiResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())
                        || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    long currentScanTime = SystemClock.elapsedRealtime();
                    // The gap is measured from the previous broadcast, because the timestamp below
                    // is updated on every broadcast. Example: broadcasts at 0 s, 4 s and 15 s
                    // rescan at 0 s and 15 s only, since 4000 ms is under 10000 ms.
                    if (currentScanTime - lastWifiScanTime >= 10 * 1000) {
                        myWifiHandler.sendEmptyMessage(0);
                    }
                    lastWifiScanTime = currentScanTime;
                    LogUtils.d("Wifi Scan Result Available new");
                    // Every matching broadcast, whether or not it rescans, triggers a wifi-flagged
                    // lookup.
                    notifyChange(true, false);
                } else {
                    LogUtils.d("GearsLocator" + "action content is :" + intent.getAction());
                }
            } else {
                LogUtils.d("GearsLocator" + "intent or its action is null");
            }
        }
    };

    /**
     * While a request is running, a change only sets changed. Otherwise it counts an attempt and
     * either re-sends cachedLocation or posts with the given flags. Example: under a non-instant
     * strategy, three separate changes make three attempts, and a fourth is dropped.
     */
    final void notifyChange(boolean wifi, boolean cell) {
        if (isIstantStrategy() || tryCount < 3) {
            if (postIsRunning) {
                this.changed = true;
            } else {
                tryCount++;
                LogUtils.d("lastLocation is :" + (lastLocationIsAvaliable() ? "true" : "false"));
                if (!lastLocationIsAvaliable()) {
                    post(wifi, cell);
                } else {
                    notifyLocatorMsg(cachedLocation);
                }
            }
        }
    }

    private void post(final boolean wifi, final boolean cell) {
        // When offline it returns without setting postIsRunning, so the change is dropped even
        // though notifyChange has already counted it.
        if (!LocationUtils.isNetworkConnected(context)) {
            LogUtils.d("network uncconnected!");
            return;
        }
        postIsRunning = true;
        AsyncTask<Void, Void, Location> task = new AsyncTask<Void, Void, Location>() {
            @Override
            protected Location doInBackground(Void... params) {
                try {
                    EmptyResult holder = new EmptyResult();
                    // The request body holds fixed version and request_address fields and the app
                    // name and version, followed by the cell and Wi-Fi data. The two add methods
                    // report whether they added anything.
                    holder.put("version", "2.0.1");
                    holder.put("request_address", true);
                    holder.put("appname", applicationInfos.platformName);
                    holder.put("appver", applicationInfos.platformVersion);

                    boolean cellInfoAdded = radioInfoProvider.addCellInfoForLocate(holder, cell);
                    boolean wifiInfoAdded = wifiInfoProvider.addWifiInfoForLocate(holder, wifi);


                        Location lastKnownGpsLocation = CacheLocationInfoProvider.getGpsCachedLocation();
                        // A cached GPS fix is attached only when SystemClock.elapsedRealtime()
                        // minus getGpsCachedAdoptDuration() is under 5000 ms.
                        if (null != lastKnownGpsLocation && SystemClock.elapsedRealtime() - CacheLocationInfoProvider.getGpsCachedAdoptDuration() < 5 * 1000) {
                            holder.put("glat", lastKnownGpsLocation.getLatitude());
                            holder.put("glon", lastKnownGpsLocation.getLongitude());
                            holder.put("gaccu", lastKnownGpsLocation.getAccuracy());
                        }

                    // Without cell or Wi-Fi data no request is made, and the task falls through to
                    // return null.
                    if (cellInfoAdded || wifiInfoAdded) {
                        // Falls back to defaultUserId when no uuid is stored.
                        String uri = GEARS_URL + "ci=" + sp.getString("uuid", "defaultUserId");
                        LogUtils.d("GearsLocator" + " post URI: " + uri);
                        HttpPost post = new HttpPost(uri);

                        LogUtils.d("holder string: " + holder.toString());

                        // The body is sent gzipped with header gzipped 1 when ReporterUtils.gz
                        // returns bytes; otherwise it is sent as UTF-8 text with gzipped 0.
                        byte[] gzipped = ReporterUtils.gz(holder.toString().getBytes("UTF8"));
                        if (null != gzipped) {
                            post.addHeader("gzipped", "1");
                            ByteArrayEntity entity = new ByteArrayEntity(gzipped);
                            entity.setContentType("application/octet-stream");
                            post.setEntity(entity);
                        } else {
                            post.addHeader("gzipped", "0");
                            StringEntity entity = new StringEntity(holder.toString(), "UTF-8");
                            post.setEntity(entity);
                        }


                        // execute passes the response to handleResponse, which therefore runs on
                        // this worker thread.
                        Location r = httpClient.execute(post, GearsLocator.this);

                        return r;
                    }
                } catch (final UnknownHostException e) {
                    LogUtils.d(getClass() + "host error");
                } catch (final SocketException e) {
                    LogUtils.d(getClass() + "socket error");
                } catch (final Throwable e) {
                    LogUtils.d("post error: " + e.getMessage());
                    LogUtils.log(getClass(), e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Location result) {
                if (result != null) {
                    // handleResponse sets an extras Bundle on every location it returns, so
                    // getExtras is non-null here.
                    result.getExtras().putInt("step", 1);
                    notifyLocatorMsg(result);
                }
                // Must be cleared before the replay below, or notifyChange would only set changed
                // again.
                postIsRunning = false;
                // One replayed lookup covers any number of changes made during the request, with
                // both flags true; it is skipped if the locator stopped meanwhile.
                if (changed && running) {
                    changed = false;
                    notifyChange(true, true);
                }
            }
        };

        try {
            // From API 11, execute() runs tasks one after another, so the thread pool keeps this
            // request from waiting behind other AsyncTasks.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            // If scheduling throws, the flag is reset so that later changes can post again.
            postIsRunning = false;
            LogUtils.log(getClass(), ex);
        }
    }

    /**
     * Expects JSON whose data.coords holds lat, lng and accuracy, with altitude, data.address and
     * access_token optional. A missing required key throws, is logged, and clears cachedLocation
     * so the next change posts again. On success, it stores the current Wi-Fi and cell readings
     * alongside the cached fix so lastLocationIsAvaliable can detect changes.
     */
    @Override
    public Location handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
        Location location;
        if (null != response && null != response.getEntity()) {
            String strResult = EntityUtils.toString(response.getEntity());
            LogUtils.d("response str is: " + strResult);

            try {
                JSONObject result = new JSONObject(strResult);
                this.token = result.optString("access_token", this.token);
                JSONObject data = result.getJSONObject("data");
                JSONObject coords = data.getJSONObject("coords");
                if (null != coords) {
                    location = new Location(GEARS_PROVIDER);
                    location.setLatitude(coords.getDouble("lat"));
                    location.setLongitude(coords.getDouble("lng"));
                    location.setAltitude(coords.optDouble("altitude"));
                    double accu = coords.getDouble("accuracy");
                    // Accuracy is truncated to a whole number, so 35.8 becomes 35.
                    location.setAccuracy(Double.valueOf(accu).intValue());
                    location.setTime(System.currentTimeMillis());
                    Bundle b = new Bundle();
                    b.putString("locationID", data.optString("locationID"));
                    b.putString("locationType", "mars");
                    try {
                        JSONObject address = data.getJSONObject("address");
                        if (null != address) {
                            // Missing address parts become empty strings; a missing address object
                            // only leaves this extra out.
                            b.putString("address", "province: " + address.optString("province", "") +
                                    " district: " + address.optString("district", "") +
                                    " city: " + address.optString("city", "") +
                                    " detail: " + address.optString("detail", ""));
                        }
                    } catch (Exception e) {
                        LogUtils.d("Gears Locator get address failed " + e.getMessage());
                    }

                    location.setExtras(b);
                    this.cachedLocation = location;

                    CacheLocationInfoProvider.setLastWifiInfo(wifiInfoProvider.getWifiInfos());
                    CacheLocationInfoProvider.setLastCellInfo(radioInfoProvider.getCellInfos());
                    return location;
                }
            } catch (Exception e) {
                LogUtils.d("Gears Locator handle response exception " + e.getMessage());
            }

            this.cachedLocation = null;
            location = null;
        } else {
            LogUtils.d("handle response or entity is null");
            location = null;
        }
        return location;
    }

    /**
     * True only when a cached location exists and neither cellChanged nor wifiChanged reports a
     * difference between the current readings and those saved with it. Any exception counts as a
     * change.
     */
    private boolean lastLocationIsAvaliable() {
        boolean result = false;
        if (cachedLocation == null) {
            LogUtils.d("GearsLocator" + "cachedLocation is null");
        } else {
            try {
                if (!RadioInfoProvider.cellChanged(radioInfoProvider.getCellInfos(), CacheLocationInfoProvider.getLastCellInfo())
                        && !WifiInfoProvider.wifiChanged(wifiInfoProvider.getWifiInfos(), CacheLocationInfoProvider.getLastWifiInfo())) {
                    result = true;
                }
            } catch (Exception e) {
                LogUtils.d("GearsLocator" + e.getMessage());
            }
        }
        return result;
    }


    /**
     * Generates a random UUID only when none is stored. It is saved with commit, which writes
     * synchronously, so the value is in place before the first post.
     */
    private void initUUid(SharedPreferences cachedPreferences) {
        if (TextUtils.isEmpty(cachedPreferences.getString("uuid", ""))) {
            try {
                String uuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + uuid);
                cachedPreferences.edit()
                        .putString("uuid", uuid)
                        .commit();
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }
        }

    }

}
