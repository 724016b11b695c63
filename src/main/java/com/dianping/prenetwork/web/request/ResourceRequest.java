/*
 * Fetches a remote resource for a script-side caller and reports the outcome through an
 * MRNModuleCallback. requestResource checks the argument object, reads url and baseURL, adds
 * platform and environment fields to the query params, and hands everything to sendRequest with
 * "GET" as the method. sendRequest builds a ResourceRequestTask, attaches headers, return format
 * and extras through chained setters, and starts it on the shared executor. The task performs the
 * call, reads the body as text, and answers with either a wrapped success object holding status,
 * data and headers, or a failure coded E_RESOURCE_REQUEST.
 */
package com.dianping.prenetwork.web.request;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.module.utils.StatisticUtil;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.meituan.retrofit2.Header;
import unnamed.CollectionUtils4;
import unnamed.PrefetchLogger;
import unnamed.RetrofitResourceApi;

public class ResourceRequest {
    /**
     * Cached thread pool shared by every ResourceRequest instance; each thread lowers itself to
     * background priority before running its work.
     */
    public static final Executor executor;

    static {
        com.meituan.android.paladin.a.c(-7893745998308536527L);
        // The priority is set inside the new thread's body, so it applies to the worker thread
        // itself and not to the thread creating it.
        executor = Jarvis.newCachedThreadPool("WEB_RESOURCE_REQUEST", r -> Jarvis.newThread("ResourceRequestImpl", () -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }));
    }

    /**
     * Produces {"status":"success","data":arg}; a JSONException is only printed, so the object may
     * come back partly filled.
     */
    public static JSONObject wrapResult(JSONObject arg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("data", arg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public Context context;


    public ResourceRequest(Context context) {
        this.context = context;
    }

    /**
     * Failures while building or starting the task are reported to the callback on the calling
     * thread; later failures arrive from the worker thread.
     */
    private void sendRequest(String baseUrl, String url, JSONObject headers, JSONObject params, JSONObject extras,
                             MRNModuleCallback callback, String defaultMethod) {
        String returnFormat = "";

        // returnFormat stays "" when headers are null or lack the key; the key is also forwarded
        // as an ordinary header.
        if (headers != null && headers.has("returnFormat")) {
            returnFormat = headers.optString("returnFormat");
        }

        try {
            new ResourceRequestTask(
                    context,
                    baseUrl,
                    url,
                    ConversionUtil.convertJSONToMap(params),
                    defaultMethod,
                    callback
            ).setHeaders(jsonToMap(headers))
                    .setReturnFormat(returnFormat)
                    .setExtras(ConversionUtil.convertJSONToMap(extras))
                    .executeOnExecutor(executor);
        } catch (Throwable e) {
            callback.onFailResult("E_RESOURCE_REQUEST", e, null);
        }
    }

    /**
     * Values go through optString, so {"a":1,"b":true} becomes {"a":"1","b":"true"}.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        if (json == null) return null;
        Iterator<String> it = json.keys();
        // An empty object yields null rather than an empty map, so callers must accept null
        // headers.
        if (!it.hasNext()) return null;
        Map<String, String> map = new HashMap<>();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /**
     * Missing url or baseURL become "", and a missing params object becomes an empty one.
     */
    public void requestResource(JSONObject arg, @NonNull MRNModuleCallback callback) {
        if (arg == null) {
            callback.onFailResult("E_RESOURCE_REQUEST", new Throwable("param is null"), null);
            return;
        } else {
            // Statistics are recorded only for a non-null argument, before any field is read.
            StatisticUtil.handlerNetworkStatistics(arg);
        }

        String url = arg.has("url") ? arg.optString("url") : "";
        String method = arg.has("method") ? arg.optString("method") : "";
        String baseUrl = arg.has("baseURL") ? arg.optString("baseURL") : "";

        JSONObject headers = arg.optJSONObject("headers");
        JSONObject params = arg.optJSONObject("params");
        JSONObject extras = null;

        if (params == null) {
            params = new JSONObject();
        }

        try {
            // put replaces existing keys, so caller-supplied f, token, userid, lat or lng are
            // overwritten.
            params.put("f", "android");
            KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();

            // Without an environment, only "f" is added.
            if (environment != null) {
                params.put("token", environment.getUserToken());
                params.put("userid", environment.getUserId());
                params.put("lat", environment.getLat());
                params.put("lng", environment.getLng());
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever params were
            // added before it.
            PrefetchLogger.logError(e);
        }

        sendRequest(baseUrl, url, headers, params, extras, callback, "GET");

    }

    /**
     * All work and both callbacks run inside doInBackground, so the callback is invoked on an
     * executor thread, not the main thread.
     */
    private static final class ResourceRequestTask extends android.os.AsyncTask<Void, Void, Void> {
        public Map<String, String> headers;
        public Map<String, Object> extras;
        public String returnFormat;
        public Context context;
        public MRNModuleCallback callback;
        public String baseUrl;
        public String url;
        public Map<String, Object> params;
        public String method;

        public ResourceRequestTask(Context context, @Nullable String baseUrl, @Nullable String url,
                                   Map<String, Object> params, String method,
                                   @Nullable MRNModuleCallback callback) {

            // Keeps the application context so the task does not hold on to the context that was
            // passed in.
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.baseUrl = baseUrl;
            this.url = url;
            this.params = params;
            this.method = method;
        }

        /**
         * Converts response headers to a JSON object; an empty or null-like list yields {}, and a
         * repeated header name keeps only its last value because put replaces.
         */
        private JSONObject toHeaders(List<Header> okHeaders) {
            JSONObject headers = new JSONObject();
            if (CollectionUtils4.isEmptyList(okHeaders)) {
                return headers;
            }
            for (Header header : okHeaders) {
                try {
                    headers.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return headers;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public Void doInBackground(Void... voids) {
            // A null params map is replaced with an empty one so the request call always receives
            // a map.
            if (params == null) params = new HashMap<>();
            try {
                RetrofitResourceApi api = RetrofitResourceApi.create(context, baseUrl, null);
                Response response = null;

                // Only GET is issued; a null api or any other method leaves response null and
                // leads to the failure branch.
                if (api != null && TextUtils.equals(this.method, "GET")) {
                    response = api.getRequest(this.headers, this.url, this.params).execute();
                }

                // Anything but exactly 200 counts as failure, so 204 or 304 fail too; status code
                // and message are attached only when a response exists.
                if (response == null || response.code() != 200 || response.body() == null || TextUtils.isEmpty(((ResponseBody) response.body()).toString())) {
                    Throwable e = new Throwable("resource request failed");
                    JSONObject extras = new JSONObject();
                    if (response != null) {
                        extras.put("httpStatusCode", response.code());
                        extras.put("httpStatusMessage", response.message());
                    }
                    callback.onFailResult("E_RESOURCE_REQUEST", e, extras);
                } else {
                    // This "status" is the numeric HTTP code, separate from the "success" string
                    // added by wrapResult.
                    JSONObject obj = new JSONObject();
                    obj.put("status", response.code());

                    // Reads the body line by line and rejoins with the platform separator:
                    // "a\r\nb\n" becomes "a" + separator + "b", dropping the final newline.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(((ResponseBody) response.body()).source()));
                    StringBuilder builder = new StringBuilder();
                    try {
                        String line;
                        boolean first = true;
                        while ((line = reader.readLine()) != null) {
                            if (!first) builder.append(System.lineSeparator());
                            builder.append(line);
                            first = false;
                        }
                    } finally {
                        // The reader is closed in finally, so the body stream is released even
                        // when reading throws.
                        reader.close();
                    }
                    String data = builder.toString();

                    obj.put("data", data);
                    obj.put("headers", toHeaders(response.headers()));
                    // The caller receives
                    // {"status":"success","data":{"status":200,"data":"...","headers":{...}}}.
                    callback.onSuccessResult(wrapResult(obj));
                }
            } catch (Throwable e) {
                // Network, parsing and reading errors all end here with null extras.
                callback.onFailResult("E_RESOURCE_REQUEST", e, null);
            }
            return null;
        }

        /**
         * Setters return this for chaining and must be called before the task is executed, since
         * doInBackground reads the fields.
         */
        public ResourceRequestTask setExtras(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public ResourceRequestTask setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ResourceRequestTask setReturnFormat(String returnFormat) {
            this.returnFormat = returnFormat;
            return this;
        }
    }
}
