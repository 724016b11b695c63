/*
 * Requests a URL taken from JSON params and reports the target of a 302 reply through a
 * RedirectCallback. The constructor reads url from the params. The caller then sets the callback
 * and calls resolve, which sends the request asynchronously with browser-like headers and the
 * cookies stored for that URL. A 302 with a non-empty Location reaches onRedirect, and any other
 * outcome reaches onError. When no callback is set, results are dropped.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Header;
import unnamed.RedirectResolver.RedirectCallback;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedirectResolver {
    static {
        com.meituan.android.paladin.a.c(-5262285484721578208L);
    }

    public String url;
    public JsonElement params;
    public RedirectCallback callback;

    public RedirectResolver(JsonElement params) {
        this.params = params;
        this.url = JsonUtils2.getString(params, "url");
    }

    /**
     * Collects only the Location and EHConfig headers into a map. An empty Location returns at
     * once, so headers after it, including a later EHConfig, are not read.
     */
    private Map<String, String> parseHeaders(List<Header> headers) {
        Map<String, String> results = new HashMap<>();
        if(headers != null && headers.size() > 0) {
            for(Header ele: headers) {
                if("Location".equals(ele.getName())) {
                    String location = ele.getValue();
                    if (TextUtils.isEmpty(location)) {
                        return results;
                    } else {
                        // Relative locations are resolved against the scheme and authority of the request URL
                        if(!location.startsWith("http")) {
                            Uri uri = UriUtils.parseUri(this.url);
                            location = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).toString() + location;
                        }
                        results.put("Location", location);
                    }
                }
                if("EHConfig".equals(ele.getName())) {
                    results.put("EHConfig", ele.getValue());
                }
            }
        }
        return results;
    }

    private String getUserAgent() {
        String ua = JsonUtils2.getString(params, "ua");
        // A non-empty ua in params overrides the app-wide user agent.
        return TextUtils.isEmpty(ua) ? AppUtils3.getUserAgent() : ua;
    }

    public void resolve() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        headers.put("Origin", "https://origin.example");
        headers.put("Referer", url);
        headers.put("Accept", "*/*");
        // Cookie may be null when the cookie store holds none for this URL.
        String cookie = CookieManager.getInstance().getCookie(this.url);
        headers.put("Cookie", cookie);
        // The timeout is taken from data.timeout in params, with 1500 passed to orDefault as the
        // fallback.
        headers.put("retrofit-mt-request-timeout", JsonUtils2.orDefault(JsonUtils2.getNested(params, "data", "timeout"), "1500"));
        // The request runs asynchronously. The handlers read the callback field when the reply
        // arrives, so they use whichever callback is set at that moment rather than at resolve
        // time.
        EhApiClient.getApi().callDynamic(this.url, headers, null).enqueue(new NetworkCallback4<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback != null) {
                    callback.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 302 counts as a redirect; a 301, 307 or 200 goes to onError.
                if(response != null && response.code() == 302) {
                    if (callback != null) {
                        Map<String, String> headers = parseHeaders(response.headers());
                        String location = headers.get("Location");
                        if (!TextUtils.isEmpty(location)) {
                            callback.onRedirect(location);
                        } else {
                            callback.onError("no 302 location found");
                        }
                        if (TextUtils.isEmpty(location)) {
                        } else {
                        }
                    }
                } else {
                    if(callback != null) {
                        callback.onError("response illegal...");
                    }
                }
            }
        });
    }

    public void setCallback(RedirectCallback callback) {
        this.callback = callback;
    }

    public interface RedirectCallback {
        /**
         * onRedirect receives the Location value, with relative paths already joined to the
         * request's scheme and authority.
         */
        void onRedirect(String newUrl);
        /**
         * On network failure this receives the exception message, which may be null.
         */
        void onError(String msg);
    }
}
