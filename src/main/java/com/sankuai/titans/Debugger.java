/*
 * Keeps one shared debug switch and, while it is on, posts a JSON log record to a remote endpoint
 * for each sendLog call. sendLog first asks isEnabled, which expires the flag by time. It then
 * reads identity from DeviceInfo, picks a base URL and sends the body through Retrofit.
 */
package com.sankuai.titans;

import android.util.Log;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

public final class Debugger {

    static {
        com.meituan.android.paladin.b.a("b0eec1f8f12bedb14ef6b61ee77c8a9a");
    }

    public @interface Level {
    }

    public static Debugger getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder once, on first use, so getInstance returns this one instance
     * every time.
     */
    public static class Holder {
        public static final Debugger INSTANCE = new Debugger();
    }

    private boolean enabled;
    private long enabledAt;
    private String apiUrl;
    private String gatewayUrl;

    private Debugger() {
        enabled = false;
        enabledAt = 0;
        apiUrl = "https://api.example/api/";
        gatewayUrl = "https://portal.example/gateway/";
    }

    public boolean isEnabled() {
        // debug mode lapses four hours after it was switched on
        if(System.currentTimeMillis()-enabledAt >= 86400L/6*1000) {
            // Clearing the flag, rather than only returning false, keeps it off until it is set
            // again.
            enabled=false;
        }
        return enabled;
    }

    public interface HttpAPI {
        @POST
        Call<Object> postLog(@Url String url, @Body JSONObject body);
    }

    public  Response sendLog(@Level int level, String event, JSONObject payload) {
        if (!isEnabled()) {
            return null;
        }

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        final String appId = deviceInfo.getAppId();
        final String deviceId = deviceInfo.getDeviceId();
        final String appVersion = deviceInfo.getAppVersion();

        // A null appId reaching endsWith, JSON errors and network failures are all caught below,
        // so a failure also yields null.
        try {
            // app ids ending in "0" are sent to the gateway host
            Retrofit retrofit = RetrofitFactory.getRetrofit(appId.endsWith("0") ? gatewayUrl : apiUrl);
            JSONObject bodyMap = new JSONObject();
            bodyMap.put("deviceId", deviceId);
            bodyMap.put("level", level);
            bodyMap.put("event", event);
            bodyMap.put("appId", appId);
            bodyMap.put("appVersion", appVersion);
            bodyMap.put("payload", payload);
            return retrofit.create(HttpAPI.class)
                    .postLog("debug/log", bodyMap)
                    .execute();
        } catch (Throwable e) {
            Log.e("Network Error", e.getMessage());
        }
        return null;
    }
}
