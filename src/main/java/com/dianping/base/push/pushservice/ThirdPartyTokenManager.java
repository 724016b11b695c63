/*
 * Registers a device's third-party push token with a bind server and, once the server accepts it,
 * stores it locally under a key chosen by push channel. Callers get a shared instance through
 * instance(), then call bindToken(), which starts a background thread. That thread reads the
 * service's own push token through getToken(), sends both tokens to the beta or production
 * endpoint, and reports the outcome and timing to the monitor. All reads and writes go through
 * ProcessSafePreferences, keyed by the application context held in mContext.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.log.NetLogGlobal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each save method and getToken depend on mContext, which is fixed when the object is built.
 */
public class ThirdPartyTokenManager {

    public static final int PHONE_TYPE_ANDROID = 1;
    private static final String BIND_URL = "https://bind.example/sdkapi/bind";
    private static final String BIND_URL_BETA = "https://bind-beta.example/sdkapi/bind";
    /**
     * Created lazily by instance(); it holds the context of whichever caller arrived first.
     */
    private static ThirdPartyTokenManager tokenManager;
    private static final String TAG = ThirdPartyTokenManager.class.getSimpleName();

    private Context mContext;

    public ThirdPartyTokenManager(Context context) {
        // Keeping the application context rather than the caller's context means a short-lived
        // Activity passed here is not retained by the shared instance.
        mContext = context.getApplicationContext();
    }

    public static ThirdPartyTokenManager instance(Context context) {
        // Only the first call builds the instance, so any context passed to later calls is
        // ignored.
        if (tokenManager == null) {
            tokenManager = new ThirdPartyTokenManager(context);
        }

        return tokenManager;
    }

    /**
     * Returns "" when no context is held, and otherwise the stored "pushToken" value, with "" as
     * its default.
     */
    public String getToken() {
        if (mContext == null) {
            return "";
        }
        String token = null;
        try {
            token = ProcessSafePreferences.getDefault(mContext).getString("pushToken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Token is still null only if the first read threw, so the second lookup runs only on that
        // failure path, using the context from NetLogGlobal.
        if (token == null) {
            // 读取失败时改用 NetLogGlobal 的 context 再次获取
            try {
                token = ProcessSafePreferences.getDefault(NetLogGlobal.getContext()).getString("pushToken", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;

    }

    /**
     * Returns at once; the request runs on a new thread, so callers get no result, and a failure
     * is only logged. Nothing happens when thirdPartyToken is null.
     */
    public void bindToken(final int channel, final String thirdPartyToken) {

        if (mContext != null && thirdPartyToken != null) {
            new Thread() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        // A JSONException here is logged and the request still goes out with
                        // whatever fields were added.
                        json.put("thirdtype", channel);
                        json.put("thirdtoken", thirdPartyToken);
                    } catch (JSONException ex) {
                        Log.e(TAG, ex.toString());
                    }

                    HttpURLConnection conn = null;
                    OutputStream out = null;
                    InputStream in = null;
                    BufferedReader reader = null;
                    try {
                        URL url = null;
                        // The beta check runs on every call, so switching environments changes the
                        // endpoint for the next bind.
                        if (Push.environment.isBeta(mContext)) {
                            url = new URL(BIND_URL_BETA);
                        } else {
                            url = new URL(BIND_URL);
                        }
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("PushToken", getToken());
                        // An empty service token is still sent as an empty header; the bind
                        // proceeds, and the monitor records the code -901 to flag the case.
                        if (TextUtils.isEmpty(getToken())) {
                            Log.i(TAG, "dppush token is null");
                            if (Push.monitor != null) {
                                Push.monitor.pv4(0, "pushbind", 0, 0, -901, 0, 0, 0, null, null);
                            }
                        }
                        conn.setRequestProperty("SdkVersion", Push.SDK_VERSION);
                        conn.setRequestProperty("AppName", Push.appid);
                        conn.setRequestProperty("PhoneType", String.valueOf(PHONE_TYPE_ANDROID));
                        conn.setRequestMethod("POST");
                        conn.setUseCaches(false);
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.connect();
                        out = conn.getOutputStream();

                        // The timer starts after connect, so the delay reported later covers
                        // writing the body, waiting for the response and reading it, but not
                        // connection setup.
                        long start = SystemClock.elapsedRealtime();
                        // The body must be written before getResponseCode, which completes the
                        // request and waits for the response.
                        out.write(json.toString().getBytes("UTF-8"));
                        int responseCode = conn.getResponseCode();
                        in = responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                        String line = null;
                        StringBuffer buffer = new StringBuffer();
                        if (in != null) {
                            reader = new BufferedReader(new InputStreamReader(in));
                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                        }
                        // Only a 200 stores the token locally. For example, channel 2 with token
                        // "abc" is saved under "miRegId". Any channel other than 2, 4, 5, 6, 8 or
                        // 9 is bound on the server but not saved.
                        if (conn.getResponseCode() == 200) {
                            Log.i(TAG, "bind token success: " + buffer.toString());
                            // 按推送通道保存对应的 token
                            if (channel == 4) {
                                saveHWPushToken(thirdPartyToken);
                            } else if (channel == 2) {
                                saveMiRegId(thirdPartyToken);
                            } else if (channel == 5) {
                                saveGTPushClientId(thirdPartyToken);
                            } else if (channel == 6) {
                                saveMZPushClientId(thirdPartyToken);
                            } else if (channel == 9) {
                                saveVIVOPushClientId(thirdPartyToken);
                            } else if (channel == 8) {
                                saveOPPOPushClientId(thirdPartyToken);
                            }

                        } else if (conn.getResponseCode() == 400) {
                            Log.i(TAG, "register dppush token fail, reason: " + buffer.toString());
                        } else {
                            Log.i(TAG, "register dppush token fail");
                        }
                        if (Push.monitor != null) {
                            // With start at 1000 ms and this line reached at 1350 ms, the delay is
                            // 350 ms. The cast to int is safe for any realistic request length.
                            int delay = (int)(SystemClock.elapsedRealtime() - start);
                            Push.monitor.pv4(0, "pushbind", 0, 0, conn.getResponseCode(), 0, 0, delay, null, url.getHost());
                        }
                    } catch (Exception e) {
                        // Any exception, including a timeout after 15 s, ends the attempt; there
                        // is no retry, and the monitor call is skipped.
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    } finally {
                        // Disconnecting first and then closing the streams runs on every path. The
                        // input stream is closed through the reader that wraps it.
                        if (conn != null) {
                            conn.disconnect();
                        }
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
            }.start();
        }

    }

    /**
     * Each save method skips a null or empty id and swallows storage failures, so a failed write
     * leaves the previous value in place.
     */
    private void saveMiRegId(String miRegId) {
        if (mContext != null && !TextUtils.isEmpty(miRegId)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("miRegId", miRegId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the token for channel 4, under the key "hwPushToken".
     */
    private void saveHWPushToken(String hwPushToken) {
        if (mContext != null && !TextUtils.isEmpty(hwPushToken)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("hwPushToken", hwPushToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the id for channel 5, under the key "gtClientId".
     */
    private void saveGTPushClientId(String clientId) {
        if (mContext != null && !TextUtils.isEmpty(clientId)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("gtClientId", clientId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the id for channel 6, under the key "mzPushId".
     */
    private void saveMZPushClientId(String pushId) {
        if (mContext != null && !TextUtils.isEmpty(pushId)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("mzPushId", pushId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the id for channel 9, under the key "vivoPushId".
     */
    private void saveVIVOPushClientId(String pushId) {
        if (mContext != null && !TextUtils.isEmpty(pushId)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("vivoPushId", pushId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the id for channel 8, under the key "oPushId".
     */
    private void saveOPPOPushClientId(String pushId) {
        if (mContext != null && !TextUtils.isEmpty(pushId)) {
            try {
                ProcessSafePreferences.getDefault(mContext).setString("oPushId", pushId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
