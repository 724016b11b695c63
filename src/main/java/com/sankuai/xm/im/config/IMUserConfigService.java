/*
 * Fetches per-key configuration from the server at most once per 24 hours for each environment
 * type, and passes each key's JSON array to its registered handler. Callers register handlers in
 * the shared map first. request() then checks the stored time of the last successful fetch and
 * posts a body with one empty object per registered key. On success it gives data[key] to every
 * handler and then saves the new timestamp.
 */
package com.sankuai.xm.im.config;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMUserConfigService {
    public static final String TAG = "IMUserConfigService";
    public static final long EXPIRED = 1000 * 60 * 60 * 24;    //24h过期
    public static final String SP_KEY = "USER_CONFIG_LAST_REQ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared registry of keys and handlers. The concurrent map lets registration go on while a
     * response callback iterates over it.
     */
    public static final Map<String, ServerConfigHandler> CONFIG_KEYS;

    static {
        a.c(-1228259590536363231L);
        CONFIG_KEYS = new ConcurrentHashMap<>();
    }

    public interface ServerConfigHandler {
        /**
         * Gets null when the response has no array under the handler's key. A thrown JSONException
         * is only logged, so the other handlers still run and the timestamp is still saved.
         */
        void handleConfig(@Nullable JSONArray jsonArray) throws JSONException;
    }

    private static String configKey() {
        // When PatchProxy reports support, the call is delegated and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 219996)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 219996);
        }

        // The timestamp is stored per environment type, so each environment has its own 24-hour
        // window.
        return String.format("%s_%s", SP_KEY, EnvContext.get().getEnvType());
    }

    public static void registerConfigParser(String key, ServerConfigHandler handler) {
        if (PatchProxy.isSupport(new Object[]{key, handler}, null, changeQuickRedirect, 6310858)) {
            PatchProxy.accessDispatch(new Object[]{key, handler}, null, changeQuickRedirect, 6310858);
            return;
        }
        // Registering the same key again replaces the earlier handler. The key is included in the
        // next request body and in the next response dispatch.
        CONFIG_KEYS.put(key, handler);
    }

    private static boolean needRequest() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11799548)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11799548);
        }

        long lastTime = ElephantSharedPreference.getInstance().getLong(configKey(), 0L);
        // A stored value of 0 means no fetch has succeeded yet. For example, a value from 25 hours
        // ago gives 90,000,000 ms, which is more than 86,400,000, so a request is made. Because of
        // abs, a clock set back more than 24 hours also triggers one.
        return lastTime == 0 || Math.abs(System.currentTimeMillis() - lastTime) > EXPIRED;
    }

    public static void request() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4748745)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4748745);
            return;
        }

        if (!needRequest()) {
            IMLog.i("%s request today has requested", TAG);
            return;
        }

        String url = HttpConst.getUrl("/uinfo/api/v1/appConf/get");
        try {
            final JSONObject requestJson = new JSONObject();
            for (String key : CONFIG_KEYS.keySet()) {
                // With no registered handlers, the body is just {} and it is still sent.
                requestJson.put(key, new JSONObject());
            }
            ElephantAuthRequest httpJsonRequest = new ElephantAuthRequest(url, requestJson, new HttpJsonCallback() {
                @Override
                public void onSuccess(JSONObject json) throws Exception {
                    IMLog.d("%s request configs, %s", TAG, json);

                    JSONObject data = json.optJSONObject("data");
                    // A missing "data" object skips every handler and leaves the timestamp unset,
                    // so the next request() call retries.
                    if (data == null) {
                        IMLog.i("%s request no configs", TAG);
                        return;
                    }

                    for (Map.Entry<String, ServerConfigHandler> entry : CONFIG_KEYS.entrySet()) {
                        if (entry.getValue() == null) {
                            IMLog.w("%s request config, key=%s, handler null", TAG, entry.getKey());
                            continue;
                        }

                        JSONArray config = data.optJSONArray(entry.getKey());
                        try {
                            entry.getValue().handleConfig(config);
                        } catch (JSONException e) {
                            IMLog.w("%s request config handle failed, key=%s, config=%s", TAG, entry.getKey(), config);
                        }
                    }

                    // Saved only after all handlers have run, so the 24-hour window starts from a
                    // response that was processed.
                    ElephantSharedPreference.getInstance().put(configKey(), System.currentTimeMillis());
                }

                @Override
                public void onFailure(int code, String response) throws Exception {
                    // The timestamp is left unchanged here, so a later request() call tries again.
                    IMLog.e("%s request error, code=%d, msg=%s", TAG, code, response);
                }
            });

            HttpScheduler scheduler = HttpScheduler.getInstance();
            scheduler.post(httpJsonRequest, 0L);
        } catch (JSONException e) {
            IMLog.e(e, "%s request error, e", TAG);
        }
    }
}
