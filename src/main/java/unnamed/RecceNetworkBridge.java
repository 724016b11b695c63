/*
 * Exposes a network request to Recce script code. networkRequest validates the path and resolves
 * relative paths against the pay base URL. It then flattens the JSON params into strings, converts
 * an optional timeout and sends a tagged NeoRequest. RequestCallback routes the response back to
 * the script callback, but only when the tag matches NETWORK_REQUEST_TAG.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RecceNetworkBridge extends CustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The request is sent with this tag, and RequestCallback checks it to tell its own response
     * from anything else.
     */
    private static final int NETWORK_REQUEST_TAG = 11189196;

    static {
        com.meituan.android.paladin.a.c(3384192221620591827L);
    }

    @RecceInterface(paramsList = {"url", "params", "config", "config.timeout"}, resultList = {})
    public void  networkRequest(String path, JsonObject params, JsonObject config, JsCallback3 callback) {
        if (PatchProxy.isSupport(new Object[]{path, params, config, callback},
                this, changeQuickRedirect, 973060)) {
            PatchProxy.accessDispatch(new Object[]{path, params, config, callback},
                    this, changeQuickRedirect, 973060);
            return;
        }

        // An empty path fails at once through the callback without sending, and a null callback
        // means the failure is silently dropped.
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onFail("request path is null");
            }
            return;
        }

        // Paths without an http or https scheme are treated as relative. For example, "/order/pay"
        // becomes the base URL followed by "/order/pay", with no slash added or removed.
        if (!path.startsWith("https://") && !path.startsWith("http://")) {
            String BaseUrl = PayNetworkUtils.getNpayBaseUrl();
            path = BaseUrl + path;
        }

        // Values are flattened to strings: JSON null becomes "", arrays and objects become their
        // JSON text, and primitives become their string form. So {"a":1,"b":[1,2],"c":null}
        // becomes a="1", b="[1,2]", c="".
        HashMap<String, Object> paramsMap = new HashMap<>();

        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                JsonElement value = entry.getValue();
                if (value instanceof JsonNull) {
                    paramsMap.put(entry.getKey(), "");
                } else if (value instanceof JsonArray || value instanceof JsonObject) {
                    paramsMap.put(entry.getKey(), value.toString());
                } else {
                    paramsMap.put(entry.getKey(), value.getAsString());
                }
            }
        }

        // A timeout of -1 means none was given. Zero, negative, missing or null values leave it at
        // -1, so no timeout is set on the builder.
        long timeout = -1;
        if (config != null && config.has("timeout") && !config.get("timeout").isJsonNull()) {
            // 单位为秒
            double timeoutSecond = config.get("timeout").getAsFloat();
            if (timeoutSecond > 0) {
                timeout = (long) (timeoutSecond * 1000);
            }
        }

        NeoRequest.Builder builder = NeoRequest.create(new RequestCallback(callback))
                           .tag(NETWORK_REQUEST_TAG)
                           .url(path).params(paramsMap);
        if (timeout > 0) {
            builder.timeout(timeout);
        }

        builder.send();
    }

    /**
     * Adapts NeoRequest results to the script callback. If the callback is null, results are
     * dropped.
     */
    private static class RequestCallback implements NeoRequestListener<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public JsCallback3 callback;

        public RequestCallback(JsCallback3 callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 14008107)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 14008107);
                return;
            }
            this.callback = callback;
        }

        @Override
        public void onRequestFail(int tag, NeoRequestException e) {
            if (PatchProxy.isSupport(new Object[]{tag, e}, this, changeQuickRedirect, 11181133)) {
                PatchProxy.accessDispatch(new Object[]{tag, e}, this, changeQuickRedirect, 11181133);
                return;
            }
            if (callback == null) return;
            new StringBuilder().append("onRequestFail: ").append(e.getMessage());
            // Only this bridge's tag forwards the error message. Any other tag is reported as a
            // failure that includes the tag value.
            if (tag == NETWORK_REQUEST_TAG) {
                callback.onFail(e.getMessage());
            } else {
                callback.onFail("unkonw tag; tag=" + tag);
            }
        }

        @Override
        public void onRequestSuccess(int tag, String response) {
            if (PatchProxy.isSupport(new Object[]{tag, response}, this, changeQuickRedirect, 13892841)) {
                PatchProxy.accessDispatch(new Object[]{tag, response}, this, changeQuickRedirect, 13892841);
                return;
            }
            if (callback == null) return;
            new StringBuilder().append("onRequestSucc: ").append(response);
            // A successful response with an unexpected tag is still delivered to the script as a
            // failure.
            if (tag == NETWORK_REQUEST_TAG) {
                callback.onSuccess(response);
            } else {
                callback.onFail("unkonw tag; tag=" + tag);
            }
        }
    }
}
