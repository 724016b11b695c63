package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.ApiRequest;

import java.lang.ref.WeakReference;

/**
 * The KNB container's part in the page's "request" API: the request carries the container
 * (cached as "knbContext", as the other KNB APIs find it) and, unless the page sets one, the page
 * url as its Referer header. The answer goes back to the page as it is.
 */
public class RequestApi implements ResultHandler<Object> {
    public final WeakReference<KnbHost> contextRef;

    public RequestApi(KnbHost knbHost) {
        this.contextRef = new WeakReference<>(knbHost);
    }

    @Override
    public Object handleResult(ApiRequest<?> request, Object response) {
        return response;
    }

    @Override
    public void handleRequest(ApiRequest<?> request) {
        if (request == null) {
            KnbLog.e("knb_bridge", "RequestApi", "apiRequest is null");
            return;
        }
        request.cache("knbContext", contextRef);
        KnbHost knbHost = contextRef.get();
        String pageUrl = knbHost == null ? null : knbHost.getCurrentUrl();
        Object data = request.bodyData() == null ? null : request.bodyData().data;
        if (TextUtils.isEmpty(pageUrl) || !(data instanceof JsonObject)) {
            return;
        }
        JsonObject args = (JsonObject) data;
        JsonElement header = args.get("header");
        JsonObject headers;
        if (header != null && header.isJsonObject()) {
            headers = header.getAsJsonObject();
        } else {
            headers = new JsonObject();
            args.add("header", headers);
        }
        if (!headers.has("Referer") && !headers.has("referer")) {
            headers.addProperty("Referer", pageUrl);
        }
    }
}
