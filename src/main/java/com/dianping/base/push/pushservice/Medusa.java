/*
 * Keeps a device's push identity (push token, device id, user id, city id) in a preference store
 * and posts it as JSON to a report endpoint on a shared background thread. Each setter compares
 * the new value with the cached or stored one. On a change it records the previous value under an
 * "old" key and forces an upload. The daily path uploads only when the stored "lastupdate" day
 * differs from today. Medusa is itself the UploadCallback: UploadRunnable asks it for the body,
 * URL and headers, sends the POST and hands the outcome to onResult, which stamps "lastupdate"
 * only on success.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Every method first asks PatchProxy whether changeQuickRedirect supports the call; when it does,
 * the arguments go to accessDispatch and the body that follows is skipped, so the logic below runs
 * only when no redirect applies.
 */
public class Medusa implements UploadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = Medusa.class.getSimpleName();

    /**
     * Static, filled by the first constructor that gets a context, then reused by every instance
     * for the appversion header.
     */
    private static String appversion;

    private static final String REPORT_URL_BETA = "https://medusa.beta.example/sdk/report";
    private static final String REPORT_URL_RELEASE = "https://medusa.example/sdk/report";

    /**
     * Static like appversion; the first context's package name, possibly replaced in the
     * constructor, becomes the bundleid header.
     */
    private static String packageName;

    /**
     * One worker thread shared by all instances, so queued uploads run one at a time in submission
     * order and never overlap.
     */
    private static ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Formats the current time as a day string; comparing two such strings is how the code decides
     * whether a report was already sent today.
     */
    private SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String userID;
    private String deviceID;
    private String pushToken;
    private String cityID;
    /**
     * Backing store for all ids, their previous values and "lastupdate"; it stays null when the
     * constructor got a null context, and then load returns "" and set does nothing.
     */
    private ProcessSafePreferences psf;
    private Context context;

    public Medusa(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7b079b3b6a201d8c20d7d974659ad84c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7b079b3b6a201d8c20d7d974659ad84c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Any failure while reading package info is caught here, leaving the statics filled only
        // as far as they got before the throw.
        try {
            if (context != null) {

                this.context = context.getApplicationContext();

                // Opened with the passed context rather than the application context stored above.
                psf = ProcessSafePreferences.get(context, "medusa");

                if (packageName == null) {
                    packageName = context.getPackageName();
                }
                // The package-name rewrite sits inside this check, so it happens only on the call
                // that first fills appversion; later instances keep whatever package name is
                // already cached.
                if (appversion == null) {
                    appversion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                    if (packageName.contains("push.demo")) {
                        packageName = "com.dianping.v1";
                    }
                }
            }
        } catch (Throwable t) {
            a.a(t);
        }
    }

    /**
     * Forces an upload only when saveUserID reports a change, so repeating the current id sends
     * nothing.
     */
    public void setUserID(String uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "6c008f837f14e6da0845d56957318889", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "6c008f837f14e6da0845d56957318889", new Class[]{String.class}, Void.TYPE);
        } else if (saveUserID(uid)) {
            uploadDailyReport(true);
        }
    }

    /**
     * Returns true when uid differs from the current user id, after storing the current one as
     * "olduid" and the new one as "userID"; getBody later reads both.
     */
    private boolean saveUserID(String uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "4b8f62bb727c4b04ce63ee23d537cf35", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "4b8f62bb727c4b04ce63ee23d537cf35", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean uploadMedusa = false;
        // Only the user id maps null to empty before comparing, so clearing it with null twice
        // uploads once; the device id and token do not do this.
        if (uid == null) {
            uid = "";
        }
        // Refills the field from the store when it is empty, so the comparison sees the persisted
        // value after a restart.
        userID = getUserID();
        if (!userID.equals(uid)) {
            set("olduid", userID);
            userID = uid;
            set("userID", uid);
            uploadMedusa = true;
        }
        return uploadMedusa;
    }

    public void setDeviceID(String did) {
        if (PatchProxy.isSupport(new Object[]{did}, this, changeQuickRedirect, false, "d1ebcaa22dc358e7083cfadd3069d44e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{did}, this, changeQuickRedirect, false, "d1ebcaa22dc358e7083cfadd3069d44e", new Class[]{String.class}, Void.TYPE);
        } else if (saveDeviceID(did)) {
            uploadDailyReport(true);
        }
    }

    /**
     * Same pattern as saveUserID with keys "olddid" and "deviceID", but a null did is compared as
     * is: it never equals the current string, so it always counts as a change, and set stores it
     * as "".
     */
    private boolean saveDeviceID(String did) {
        if (PatchProxy.isSupport(new Object[]{did}, this, changeQuickRedirect, false, "0931ade644aab299f48e7a8bd02bbf8b", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{did}, this, changeQuickRedirect, false, "0931ade644aab299f48e7a8bd02bbf8b", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean uploadMedusa = false;
        deviceID = getDeviceID();
        if (!deviceID.equals(did)) {
            set("olddid", deviceID);
            deviceID = did;
            set("deviceID", did);
            uploadMedusa = true;
        }
        return uploadMedusa;
    }

    public void setPushToken(String pushToken) {
        if (PatchProxy.isSupport(new Object[]{pushToken}, this, changeQuickRedirect, false, "9fa49eea0692056bd571319882158479", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushToken}, this, changeQuickRedirect, false, "9fa49eea0692056bd571319882158479", new Class[]{String.class}, Void.TYPE);
        } else if (savePushToken(pushToken)) {
            uploadDailyReport(true);
        }
    }

    /**
     * Same pattern with keys "oldtk" and "pushToken"; as with the device id, a null token always
     * counts as changed.
     */
    private boolean savePushToken(String pushToken) {
        if (PatchProxy.isSupport(new Object[]{pushToken}, this, changeQuickRedirect, false, "b779a546489f6794625f294b6ad28d2e", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pushToken}, this, changeQuickRedirect, false, "b779a546489f6794625f294b6ad28d2e", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean uploadMedusa = false;
        this.pushToken = getPushToken();
        if (!this.pushToken.equals(pushToken)) {
            set("oldtk", this.pushToken);
            this.pushToken = pushToken;
            set("pushToken", pushToken);
            uploadMedusa = true;
        }
        return uploadMedusa;
    }

    /**
     * Reads a string from the store with value as its default; without a store it returns ""
     * whatever the default.
     */
    private String load(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, "48813c7ebcdc06be3398fdc85f6c2ad6", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, "48813c7ebcdc06be3398fdc85f6c2ad6", new Class[]{String.class, String.class}, String.class);
        } else if (psf != null) {
            return psf.getString(name, value);
        } else {
            return "";
        }
    }

    /**
     * Null values are written as "", which is why a cleared id later reads back as empty rather
     * than null.
     */
    private void set(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, "8279629c25a355b0cae491f5225ddb95", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, "8279629c25a355b0cae491f5225ddb95", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (psf != null) {
            psf.setString(name, value != null ? value : "");
        }
    }

    /**
     * Unlike the other setters, a city change keeps no old value; it stores the new city and
     * forces an upload. Example: with "12" stored and an empty field, setCityID("") loads "12",
     * sees a difference, stores "" and uploads.
     */
    public void setCityID(String cityID) {
        if (PatchProxy.isSupport(new Object[]{cityID}, this, changeQuickRedirect, false, "ffe2368037b36e692648b5f5229e5288", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityID}, this, changeQuickRedirect, false, "ffe2368037b36e692648b5f5229e5288", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.cityID = getCityID();
        if (!this.cityID.equals(cityID)) {
            this.cityID = cityID;
            set("cityID", cityID);
            uploadDailyReport(true);
        }
    }

    /**
     * Lazy read: an empty or null field is refilled from "cityID", so an empty stored value means
     * a store read on each call.
     */
    public String getCityID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "477080d6917e8ec5be31842d1456fc98", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "477080d6917e8ec5be31842d1456fc98", new Class[0], String.class);
        } else if (TextUtils.isEmpty(cityID)) {
            cityID = load("cityID", "");
        }
        return cityID;
    }

    public String getUserID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acbdcb01171d693674ef71ec0b2ab4c8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acbdcb01171d693674ef71ec0b2ab4c8", new Class[0], String.class);
        } else if (TextUtils.isEmpty(userID)) {
            userID = load("userID", "");
        }
        return userID;
    }

    public String getDeviceID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46cf2f0741420ab7fe8ced6a0e1cb332", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46cf2f0741420ab7fe8ced6a0e1cb332", new Class[0], String.class);
        } else if (TextUtils.isEmpty(deviceID)) {
            deviceID = load("deviceID", "");
        }
        return deviceID;
    }

    public String getPushToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77b52e4ba46abe872718a830e85d4519", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77b52e4ba46abe872718a830e85d4519", new Class[0], String.class);
        } else if (TextUtils.isEmpty(pushToken)) {
            pushToken = load("pushToken", "");
        }
        return pushToken;
    }

    /**
     * Saves all three ids without forcing, so even a change here uploads only if the daily check
     * passes; the old values are still recorded for the next report.
     */
    public void uploadDeviceID(String did, String uid, String pushToken) {
        if (PatchProxy.isSupport(new Object[]{did, uid, pushToken}, this, changeQuickRedirect, false, "81b3b9ad51755545f38311fc71c0b122", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{did, uid, pushToken}, this, changeQuickRedirect, false, "81b3b9ad51755545f38311fc71c0b122", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        saveDeviceID(did);
        saveUserID(uid);
        savePushToken(pushToken);
        uploadDailyReport(false);
    }

    public void uploadDailyReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f889de85f39aa1b1540c45afce01d26c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f889de85f39aa1b1540c45afce01d26c", new Class[0], Void.TYPE);
        } else {
            uploadDailyReport(false);
        }
    }

    /**
     * True whenever the stored day is not today, including when nothing has been stored yet;
     * uploadDailyReport(false) treats that empty case differently and does not upload.
     */
    public boolean isOverTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83305f3393eb72d5a7a72e491eef0125", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83305f3393eb72d5a7a72e491eef0125", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !load("lastupdate", "").equals(dataFormat.format(new Date(System.currentTimeMillis())));
    }

    /**
     * Nothing is queued unless both the push token and the device id are non-empty, matching
     * getBody, which returns null without them.
     */
    private void uploadDailyReport(boolean now) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52bcbb8a57ff1d2fc515489166089adf", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(now ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52bcbb8a57ff1d2fc515489166089adf", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(getPushToken()) && !TextUtils.isEmpty(getDeviceID())) {
            if (!now) {
                // An empty "lastupdate" skips the upload, so the daily path runs only after an
                // earlier successful upload stamped a day; a forced upload is what can stamp the
                // first one.
                String lastupdate = load("lastupdate", "");
                if (!TextUtils.isEmpty(lastupdate) && !lastupdate.equals(dataFormat.format(new Date(System.currentTimeMillis())))) {
                    mSingleThreadExecutor.execute(new UploadRunnable(this));
                }
            } else {
                // Forced path: queues regardless of the day, so several quick changes each queue
                // their own request, run in order on the shared thread.
                mSingleThreadExecutor.execute(new UploadRunnable(this));
            }
        }
    }

    @Override // com.dianping.base.push.pushservice.UploadCallback
    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccd03b3bed635775c83cd30be177db67", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccd03b3bed635775c83cd30be177db67", new Class[0], String.class);
        }
        // Push.isBetaEnv is asked on every call, so a switch of environment affects the next
        // upload.
        return Push.isBetaEnv(context) ? REPORT_URL_BETA : REPORT_URL_RELEASE;
    }

    @Override // com.dianping.base.push.pushservice.UploadCallback
    public void addHeader(HttpURLConnection httpURLConnection) {
        if (PatchProxy.isSupport(new Object[]{httpURLConnection}, this, changeQuickRedirect, false, "7fe9033524a263b1063edd418f5a9aff", 4611686018427387904L, new Class[]{HttpURLConnection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{httpURLConnection}, this, changeQuickRedirect, false, "7fe9033524a263b1063edd418f5a9aff", new Class[]{HttpURLConnection.class}, Void.TYPE);
        } else if (httpURLConnection != null) {
            // A null connection is skipped silently; upload always passes the one it has just
            // opened.
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("Accept", "application/json");
            httpURLConnection.addRequestProperty("ct", "2");
            httpURLConnection.addRequestProperty("bundleid", packageName);
            httpURLConnection.addRequestProperty("sdk", Push.SDK_VERSION);
            // appversion and packageName are the statics from the constructor and stay null if no
            // constructor ever got a context; cityid goes through getCityID, so the stored value
            // is used after a restart.
            httpURLConnection.addRequestProperty("appversion", appversion);
            httpURLConnection.addRequestProperty("cityid", getCityID());
        }
    }

    /**
     * Returning null makes UploadRunnable.upload skip the request and report failure, which leaves
     * "lastupdate" unchanged.
     */
    @Override // com.dianping.base.push.pushservice.UploadCallback
    public JSONObject getBody() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ea3e815c8fec0e41516e0e59fdf395b", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ea3e815c8fec0e41516e0e59fdf395b", new Class[0], JSONObject.class);
        } else if (TextUtils.isEmpty(getPushToken()) || TextUtils.isEmpty(getDeviceID())) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("newtk", getPushToken());
                jsonObject.put("newdid", getDeviceID());
                jsonObject.put("newuid", getUserID());
                // Old values come straight from the store, with no cached field, so they reflect
                // the last change recorded by any save method.
                jsonObject.put("oldtk", load("oldtk", ""));
                jsonObject.put("olddid", load("olddid", ""));
                jsonObject.put("olduid", load("olduid", ""));
                // "ps" is "1" when the app may post notifications and "0" otherwise, checked at
                // send time on the upload thread.
                jsonObject.put("ps", NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1" : "0");
            } catch (Throwable th) {
                // whatever was filled in so far is still reported
            }
            return jsonObject;
        }
    }

    /**
     * Runs on the executor thread after each attempt; only success writes today's day to
     * "lastupdate", so after a failure a later daily call on the same day tries again.
     */
    @Override // com.dianping.base.push.pushservice.UploadCallback
    public void onResult(boolean isSuccessful) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSuccessful ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2ffd3846bbe89534a50dfac28f246f2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSuccessful ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2ffd3846bbe89534a50dfac28f246f2", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isSuccessful) {
            set("lastupdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        }
    }

    /**
     * One instance per queued upload; it pulls everything from the callback at run time, so the
     * values sent are those current when the task starts, not when it was queued.
     */
    private static class UploadRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Scratch buffer of 1024 bytes, reused to copy both the request body and the response;
         * each task has its own.
         */
        private byte[] Buffer = new byte[1024];
        private UploadCallback callback;

        public UploadRunnable(UploadCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5444d653998ab2e84904b96537f9734d", 4611686018427387904L, new Class[]{UploadCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5444d653998ab2e84904b96537f9734d", new Class[]{UploadCallback.class}, Void.TYPE);
                return;
            }
            this.callback = callback;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e00096f109ca57235350463cfe73649a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e00096f109ca57235350463cfe73649a", new Class[0], Void.TYPE);
            } else {
                // The result of upload always reaches onResult, including when an exception was
                // caught inside.
                this.callback.onResult(upload());
            }
        }

        private boolean upload() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22ad4146d82f95d72c689053fb8c35c6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22ad4146d82f95d72c689053fb8c35c6", new Class[0], Boolean.TYPE)).booleanValue();
            }
            JSONObject body = this.callback.getBody();
            // Logs only the field count, not the values.
            Log.d(Medusa.TAG, "upload medusa : body :" + (body != null ? body.length() + " fields" : null));
            if (body != null) {
                HttpURLConnection urlConnection = null;
                OutputStream outputStream = null;
                InputStream is = null;
                try {
                    String url = this.callback.getUrl();
                    urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    this.callback.addHeader(urlConnection);
                    // Both timeouts are 15000 ms, so a dead connection fails after about 15
                    // seconds in either the connect or the read phase.
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    outputStream = urlConnection.getOutputStream();
                    // The JSON text is encoded as UTF-8 and copied to the connection in 1024-byte
                    // chunks until read returns -1.
                    InputStream inputStream = new ByteArrayInputStream(body.toString().getBytes("UTF-8"));
                    if (!(inputStream == null || outputStream == null)) {
                        while (true) {
                            int bytes = inputStream.read(this.Buffer);
                            if (bytes == -1) {
                                break;
                            }
                            outputStream.write(this.Buffer, 0, bytes);
                        }
                        outputStream.flush();
                    }
                    // Reading the response code sends the request; the body is then read fully
                    // into memory.
                    int code = urlConnection.getResponseCode();
                    Log.d(Medusa.TAG, "upload medusa : response code :" + code);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    is = urlConnection.getInputStream();
                    while (true) {
                        int bytes2 = is.read(this.Buffer);
                        if (bytes2 == -1) {
                            break;
                        }
                        bos.write(this.Buffer, 0, bytes2);
                    }
                    // The response bytes are decoded with the platform default charset and parsed
                    // as JSON; a body that is not a JSON object throws and ends in the catch,
                    // which returns false.
                    JSONObject result = new JSONObject(new String(bos.toByteArray()));
                    // Success needs both HTTP 200 and a "msg" field equal to "success"; a 200 with
                    // any other msg counts as failure.
                    boolean success = code == 200 && "success".equals(result.optString("msg"));
                    Log.d(Medusa.TAG, "upload medusa : response msg :" + result.optString("msg"));
                    return success;
                } catch (Exception e) {
                    a.a(e);
                } finally {
                    // Streams and the connection are released here whether the request succeeded,
                    // failed or threw; each close has its own catch, so one failing close does not
                    // skip the others.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e2) {
                            a.a(e2);
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e3) {
                            a.a(e3);
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
            // Reached when the body was null or the try threw, so both cases report failure.
            return false;
        }
    }
}
