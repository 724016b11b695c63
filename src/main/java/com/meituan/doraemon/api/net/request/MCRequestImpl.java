/*
 * Sends HTTP requests described by a JSON object and reports each outcome through an
 * IRequestCallback. request() first looks for interceptors, by the "channel" key or else by the
 * names under options.interceptors. If it finds any, it runs them as a chain whose last link calls
 * requestWithoutInterceptor; otherwise it calls that method directly. requestWithoutInterceptor
 * reads the url, method, baseURL, headers, params, body and flag fields, builds the Retrofit
 * interceptor list and starts a RequestTask on the shared executor. The task makes the blocking
 * call, wraps status, data and response headers into a JSON object for onSuccess or calls onFail
 * with a code, and logs request details for codes of 300 and above and for failures.
 */
package com.meituan.doraemon.api.net.request;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.titans.utils.LocalIdUtils;
import com.google.gson.JsonElement;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.net.interceptors.InterceptorConfig;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptorManager;
import com.meituan.doraemon.api.net.interceptors.MCRequestModuleInterceptor;
import com.meituan.doraemon.api.net.interceptors.MCRequestModuleInterceptorChain;
import com.meituan.doraemon.api.net.retrofit.MCApiRetrofit;
import com.meituan.doraemon.api.net.retrofit.MCApiRetrofitManager;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.s;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.CollectionUtils4;
import com.sankuai.meituan.retrofit2.Header;
import unnamed.RequestBodyFactory;

public class MCRequestImpl {
    static {
        a.c(6275029936987413766L);
    }

    /**
     * Shared by every RequestTask. Each pool thread lowers its own priority to background before
     * running the submitted work, so request threads yield to higher-priority threads such as the
     * UI thread.
     */
    public static final Executor sExecutor = Jarvis.newCachedThreadPool("MC_REQUEST", new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    r.run();
                }
            });
        }
    });


    public static final String CONTENT_TYPE = "Content-Type";

    public Context context;

    public MCRequestImpl(Context context) {
        this.context = context;
    }

    public static final String TAG = "MCRequestImpl";

    /**
     * Returns "" for a null or empty list so that requestInfo2Str's isEmpty test can drop the
     * whole headers section; otherwise writes one "name = value" line per header.
     */
    private static String headers2Str(List<Header> headers) {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Header header : headers) {
            stringBuilder.append(header.getName()).append(" = ").append(header.getValue()).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * An empty map also yields "", because the loop appends nothing.
     */
    private static String map2Str(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> mapEntry : map.entrySet()) {
            stringBuilder.append(mapEntry.getKey()).append(" = ").append(mapEntry.getValue()).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the multi-line text that RequestTask logs. A null request or response skips its
     * section, so failures caught before a response exists still log params and body.
     */
    private static String requestInfo2Str(Map<String, Object> params, Map<String, Object> body,
                                          Map<String, String> headers, Request request, Response response) {
        StringBuilder builder = new StringBuilder();
        builder.append("------------request info------------\n");

        String paramsString = map2Str(params);
        if (!TextUtils.isEmpty(paramsString)) {
            builder.append("params = \n").append(paramsString).append("\n");
        }
        String bodyString = map2Str(body);
        if (!TextUtils.isEmpty(bodyString)) {
            builder.append("body = \n").append(bodyString).append("\n");
        }
        if (request != null) {
            builder.append("url = ").append(request.url()).append("\n");
            //request中没有headers时，用传入的headers代替
            String requestHeadersString = headers2Str(request.headers());
            if (!TextUtils.isEmpty(requestHeadersString)) {
                builder.append("-------request headers ------- \n");
                builder.append(requestHeadersString).append("-------request headers-------\n");
            } else if (headers != null) {
                builder.append("-------request headers ------- \n");
                builder.append(headers.toString()).append("-------request headers-------\n");
            }

            builder.append("method = ").append(request.method()).append("\n");
        }
        if (response != null) {
            builder.append("code = ").append(response.code()).append("\n");
            String responseHeadersString = headers2Str(response.headers());
            if (!TextUtils.isEmpty(responseHeadersString)) {
                builder.append("-------response headers-------\n");
                builder.append(responseHeadersString).append("-------response headers-------\n");
            }
            builder.append("message = ").append(response.message()).append("\n");
            ResponseBody body1 = response.errorBody();
            if (body1 != null) {
                builder.append("errorBody = \n").append(body1.string()).append("\n");
            }
        }
        builder.append("------------request info------------");

        return builder.toString();
    }

    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_INTERCEPTOR = "interceptors";

    /**
     * request() takes this entry out of the params before sending and passes it to the chain as a
     * separate argument.
     */
    public static final String KEY_ORIGINAL_PARAMS = "KEY_ORIGINAL_PARAMS";

    /**
     * Resolves interceptors in two steps. For example, {"channel":"x"} looks up ["x"]. If that
     * gives null or an empty list and options.interceptors is ["a","b"], the lookup uses ["a","b"]
     * instead. If neither key is present, the result is null.
     */
    public List<MCRequestModuleInterceptor> getInterceptors(JSONObject paramsJSON) {
        List<MCRequestModuleInterceptor> interceptors = null;
        if (paramsJSON != null) {
            if (paramsJSON.has(KEY_CHANNEL)) {
                List<String> channels = new ArrayList<>(2);
                channels.add(paramsJSON.optString(KEY_CHANNEL));
                interceptors = MCRequestInterceptorManager.INSTANCE.getRequestModuleInterceptorsByChannel(channels);
            }

            if (interceptors == null || interceptors.isEmpty()) {
                //channel没有拦截器的话，看下options中的interceptors
                if (paramsJSON.has(KEY_OPTIONS)) {
                    JSONObject options = paramsJSON.optJSONObject(KEY_OPTIONS);
                    if (options != null && options.has(KEY_INTERCEPTOR)) {
                        List<String> channels = new ArrayList<>(2);
                        JSONArray arrays = options.optJSONArray(KEY_INTERCEPTOR);
                        if (arrays != null) {
                            for (int i = 0; i < arrays.length(); i++) {
                                String tmp = arrays.optString(i);
                                if (tmp != null) {
                                    channels.add(tmp);
                                }
                            }
                        }
                        interceptors = MCRequestInterceptorManager.INSTANCE.getRequestModuleInterceptorsByChannel(channels);
                    }
                }
            }
        }
        return interceptors;
    }

    /**
     * A null paramsJSON returns without calling the callback at all. Otherwise the request either
     * runs through the interceptor chain or goes straight to requestWithoutInterceptor.
     */
    public void request(JSONObject paramsJSON, @NonNull final IRequestCallback requestHandler) {
        if (paramsJSON == null) {
            return;
        }
        List<MCRequestModuleInterceptor> interceptors = getInterceptors(paramsJSON);
        JSONObject originalParamsJSON = null;
        try {
            // getJSONObject throws when the key is missing or is not an object. In that case the
            // remove is skipped and originalParamsJSON stays null.
            originalParamsJSON = paramsJSON.getJSONObject(KEY_ORIGINAL_PARAMS);
            paramsJSON.remove(KEY_ORIGINAL_PARAMS);
        } catch (JSONException e) {
            // do nothing
        }

        if (interceptors != null && interceptors.size() > 0) {
            // Appended last so that every earlier interceptor can change the request JSON before
            // it is sent; the final link sends whatever chain.getRequest() then holds.
            interceptors.add(new MCRequestModuleInterceptor() {
                @Override
                public void intercept(Chain chain, IRequestCallback callback) {
                    //do request
                    requestWithoutInterceptor(chain.getRequest(), callback);
                }
            });
            MCRequestModuleInterceptor.Chain processor = new MCRequestModuleInterceptorChain("request", interceptors, 0, paramsJSON, originalParamsJSON);
            // Only a Throwable raised while the chain runs on this thread becomes onFail(6001).
            // Failures inside the background task are reported by the task itself.
            try {
                processor.proceed(paramsJSON, requestHandler);
            } catch (Throwable e) {
                requestHandler.onFail(6001, "获取数据失败");
            }
        } else {
            requestWithoutInterceptor(paramsJSON, requestHandler);
        }
    }

    /**
     * The method must equal "POST" exactly to send a JSON POST. Any other value, such as "post",
     * "PUT" or an empty string, becomes a GET and the body is dropped. The defaults are channel
     * "mc", userIdentification true and requestSignature false.
     */
    public void requestWithoutInterceptor(JSONObject paramsJSON, @NonNull final IRequestCallback requestHandler) {
        if (paramsJSON == null) {
            return;
        }
        final String url = paramsJSON.optString("url");
        final String method = paramsJSON.optString("method");

        String baseUrl = paramsJSON.optString("baseURL");
        final String channel = paramsJSON.optString(KEY_CHANNEL, "mc");

        JSONObject headersJson = paramsJSON.optJSONObject("headers");
        JSONObject paramsJson = paramsJSON.optJSONObject("params");
        JSONObject bodyJson = paramsJSON.optJSONObject("body");
        boolean userIdentification = paramsJSON.optBoolean("userIdentification", true);
        boolean requestSignature = paramsJSON.optBoolean("requestSignature");


        List<Interceptor> interceptorList = new InterceptorConfig().setUserIdentification(userIdentification)
                .setRequestSignature(requestSignature).getInterceptorList();

        if (TextUtils.equals(method, RequestMethod.POST.name())) {
            request(baseUrl, url, headersJson, paramsJson, bodyJson, RequestTask.POST_JSON_METHOD, channel, requestHandler, interceptorList);
        } else {
            request(baseUrl, url, headersJson, paramsJson, null, RequestTask.GET_METHOD, channel, requestHandler, interceptorList);
        }
    }

    /**
     * Converts params and body to maps and reads returnFormat from the headers JSON. The
     * returnFormat key is also copied into the header map by toHeaders, so it goes out with the
     * other headers.
     */
    private void request(String baseUrl, final String url, final JSONObject headers,
                         final JSONObject params, final JSONObject body, String method, String channel, final IRequestCallback callback, List<Interceptor> interceptors) {

        RequestTask requestTask = new RequestTask(context, baseUrl, url, ConversionUtil.convertJSONToMap(params), method, channel, callback, interceptors);

        String returnFormat = "";
        if (headers != null && headers.has("returnFormat")) {
            returnFormat = headers.optString("returnFormat");
        }

        requestTask.headers(toHeaders(headers)).returnFormat(returnFormat).body(ConversionUtil.convertJSONToMap(body)).executeOnExecutor(sExecutor);
    }

    /**
     * Builds the outgoing header map. In debug mode with a non-empty swimlane, a "swimlane" entry
     * is added first. Values go through optString, so a number 5 becomes "5". Content-Type
     * defaults to application/json unless the caller supplied it as "Content-Type" or in lower
     * case. For example, {"content-type":"multipart/form-data"} is kept and no default is added.
     */
    private Map<String, String> toHeaders(JSONObject headers) {
        Map<String, String> map = new HashMap<>();
        APIEnviroment apiEnviroment = APIEnviroment.getInstance();
        if (apiEnviroment.isDebug() && !TextUtils.isEmpty(apiEnviroment.getAppSwimlane())) {
            map.put("swimlane", apiEnviroment.getAppSwimlane());
        }

        if (headers == null) {
            map.put(CONTENT_TYPE, "application/json");
            return map;
        }

        Iterator<String> iterator = headers.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, headers.optString(key));
        }
        if (!map.containsKey(CONTENT_TYPE) && !map.containsKey(CONTENT_TYPE.toLowerCase(Locale.getDefault()))) {
            map.put(CONTENT_TYPE, "application/json");
        }

        return map;
    }

    /**
     * One-shot AsyncTask. headers(), body() and returnFormat() must be set before
     * executeOnExecutor, because doInBackground reads those fields. The callbacks are invoked from
     * doInBackground, so they run on a pool thread, not the main thread.
     */
    private static final class RequestTask extends android.os.AsyncTask<Void, Void, Void> {
        public static final String GET_METHOD = "GET";
        public static final String POST_FORM_METHOD = "POST_FORM";
        public static final String POST_JSON_METHOD = "POST_JSON";
        public static final String CONTENT_TYPE_FORM_URLENCODE = "application/x-www-form-urlencoded";
        public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";

        public static final String STRING = "string";

        public Context mContext;
        public String mBaseUrl;
        public String mRequestUrl;
        public String mMethod;
        public String mChannel;
        public Map<String, Object> mParams;
        public Map<String, String> headers;
        public Map<String, Object> body;
        public IRequestCallback mRequestHandler;

        public List<Interceptor> mInterceptors;

        public String returnFormat;

        public RequestTask(Context context, @Nullable String baseUrl, @Nullable String requestUrl, Map<String, Object> paramsJSON,
                    String method, String channel, @Nullable IRequestCallback requestHandler, List<Interceptor> interceptors) {
            // Storing the application context keeps the task from holding a shorter-lived context
            // for as long as it runs.
            mContext = context.getApplicationContext();
            mRequestHandler = requestHandler;
            mBaseUrl = baseUrl;
            mRequestUrl = requestUrl;
            mParams = paramsJSON;
            mMethod = method;
            mChannel = channel;
            mInterceptors = interceptors;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Replaced with an empty map so that every Retrofit call gets a non-null query map;
            // this also makes params non-null in sendPostRequest.
            if (mParams == null) {
                mParams = new HashMap<String, Object>();
            }

            MCApiRetrofit retrofit;
            Call<JsonElement> call = null;
            try {
                retrofit = MCApiRetrofitManager.getRetrofit(mContext, mChannel, mBaseUrl, mInterceptors);
                Response<JsonElement> rawResponse = null;

                // A method matching none of the three constants leaves call and rawResponse null,
                // which leads to the failure branch with code 3700.
                if (TextUtils.equals(mMethod, GET_METHOD)) {
                    call = retrofit.getRequest(headers, mRequestUrl, mParams);
                    rawResponse = call.execute();
                } else if (TextUtils.equals(mMethod, POST_FORM_METHOD)) {
                    call = retrofit.postFormRequest(headers, mRequestUrl, mParams, body);
                    rawResponse = call.execute();
                } else if (TextUtils.equals(mMethod, POST_JSON_METHOD)) {
                    call = sendPostRequest(retrofit, headers, mRequestUrl, mParams, body);
                    rawResponse = call.execute();
                }
                // The HTTP status is not checked here, so a 404 with a non-empty body still goes
                // to onSuccess with status 404. With returnFormat "string" in any case, data is
                // the raw text. Otherwise nextValue parses it: a body {"a":1} becomes a
                // JSONObject, [1] a JSONArray and 42 an Integer. A body that fails to parse throws
                // before onSuccess and ends in the catch block with 6001.
                if (rawResponse != null && rawResponse.body() != null && !TextUtils.isEmpty(rawResponse.body().toString())) {
                    JSONObject mcResponse = new JSONObject();
                    mcResponse.put("status", rawResponse.code());
                    mcResponse.put("data", STRING.equalsIgnoreCase(returnFormat) ? rawResponse.body().toString() : new JSONTokener(rawResponse.body().toString()).nextValue());
                    mcResponse.put("headers", toHeaders(rawResponse.headers()));
                    mRequestHandler.onSuccess(mcResponse);
                    //只打印返回code>=300的情况
                    if (rawResponse.code() >= 300) {
                        String requestInfo = requestInfo2Str(mParams, body, headers, call.request(), rawResponse);
                        MCLog.codeLog(TAG, requestInfo);
                    }

                    return null;
                } else {
                    // Reached for a null response, a null body or an empty body text. call can be
                    // null here when the method was unrecognised, which is why the request is
                    // fetched conditionally.
                    cancelRequest(call);
                    mRequestHandler.onFail(3700, ErrorCodeMsg.getMsg(3700));
                    Request request1 = call != null ? call.request() : null;
                    String requestInfo = requestInfo2Str(mParams, body, headers, request1, rawResponse);
                    MCLog.codeLog(TAG, requestInfo);

                    return null;
                }
            } catch (Exception e) {
                // This also catches an Exception thrown by the callback's own onSuccess, which
                // then leads to an onFail call as well. When call.request() throws
                // IllegalArgumentException, the code is 3100 instead of 6001, and a request
                // rebuilt from mRequestUrl is used for the log.
                cancelRequest(call);
                Request request1 = null;
                try {
                    request1 = call == null ? null : call.request();
                    mRequestHandler.onFail(6001, ErrorCodeMsg.getMsg(6001));
                } catch (IllegalArgumentException e1) {
                    //Uri不完整导致request获取失败时，重新构建一个request用于打印
                    request1 = new Request.Builder().url(mRequestUrl).method(mMethod).build();
                    mRequestHandler.onFail(3100, ErrorCodeMsg.getMsg(3100));
                }

                MCLog.codeLog(TAG, e);
                String requestInfo = requestInfo2Str(mParams, body, headers, request1, null);
                MCLog.codeLog(TAG, requestInfo);
                return null;
            }
        }

        /**
         * Looks up Content-Type without regard to case and compares it in lower case. For example,
         * "Multipart/Form-Data; boundary=x" takes the multipart path.
         * "application/x-www-form-urlencoded;charset=utf-8" takes the form path. Anything else, or
         * no header at all, sends JSON.
         */
        private Call<JsonElement> sendPostRequest(MCApiRetrofit retrofit, Map<String, String> headers, String url, Map<String, Object> params, Map<String, Object> body) throws URISyntaxException {
            Map.Entry contentTypeEntry = MapUtils.getEntryWithIgnoreCaseKey(headers, CONTENT_TYPE);
            String contentType = contentTypeEntry != null ? (String) contentTypeEntry.getValue() : null;
            if (contentType != null) {
                String contentLowerCase = contentType.toLowerCase(Locale.getDefault());
                if (contentLowerCase.contains(CONTENT_TYPE_MULTIPART)) {
                    // Removing the entry changes the task's own headers map, so the logged request
                    // info no longer shows this Content-Type.
                    headers.remove(contentTypeEntry.getKey());
                    return retrofit.postMultiPartRequest(headers, url, params, buildMultiPartRequestBody(body, params != null ? (String) params.get("sceneToken") : ""));
                } else if (contentLowerCase.contains(CONTENT_TYPE_FORM_URLENCODE)) {
                    return retrofit.postFormRequest(headers, url, params, body);
                } else {
                    return retrofit.postJsonRequest(headers, url, params, body);
                }
            } else {
                return retrofit.postJsonRequest(headers, url, params, body);
            }
        }

        /**
         * Expects body.parts to be a list of maps, each with "uri" or "value"; "uri" wins when
         * both are present. An IllegalArgumentException thrown here leaves call null in
         * doInBackground, so it is reported as 6001, not 3100. The same holds for a null body or
         * missing parts.
         */
        private List<s.b> buildMultiPartRequestBody(Map<String, Object> body, String sceneToken) throws URISyntaxException {
            List<Map<String, String>> parts = (List<Map<String, String>>) body.get("parts");
            List<s.b> multiParts = new ArrayList<>();
            for (Map<String, String> singlePart : parts) {
                String fieldName = singlePart.get("fieldName");
                String mimeType = singlePart.get("mimeType");
                String fileName = singlePart.get("fileName");
                RequestBody singlePartBody = null;

                if (singlePart.get("uri") != null) {
                    String uri = singlePart.get("uri");

                    File file;
                    //本地文件的 localId
                    if (LocalIdUtils.isValid(uri)) {
                        file = LocalIdUtils.getFile(uri, sceneToken);
                    } else{
                        //判断 uri 是否有 scheme，兼容 file:// 的情况
                        Uri u = Uri.parse(uri);
                        if (u.getScheme() == null) {
                            //没有 scheme 当做是 file://
                            file = new File(uri);
                        } else {
                            URI localUri = new URI(uri);
                            file = new File(localUri);
                        }
                    }
                    if (file != null) {
                        singlePartBody = RequestBodyFactory.create(file, mimeType);
                    } else {
                        throw new IllegalArgumentException("Illegal uri string");
                    }
                } else if (singlePart.get("value") != null) {
                    String valueStr = singlePart.get("value");
                    // The text is encoded with the platform default charset.
                    singlePartBody = RequestBodyFactory.create(valueStr.getBytes(), mimeType);
                } else {
                    throw new IllegalArgumentException("Unrecognized FormData part.");
                }

                // Parts are added in the same order as the parts list, each with its fieldName and
                // fileName.
                multiParts.add(s.b.d(fieldName, fileName, singlePartBody));
            }
            return multiParts;
        }

        private void cancelRequest(Call<JsonElement> call) {
            if (call != null) {
                call.cancel();
            }
        }

        /**
         * Copies response headers into a JSONObject for the "headers" field of the success result.
         * Repeated names overwrite each other, so two Set-Cookie headers leave only the last
         * value.
         */
        private JSONObject toHeaders(List<Header> responseHeaders) {
            JSONObject headers = new JSONObject();
            if (!CollectionUtils4.isEmptyList(responseHeaders)) {
                for (Header header : responseHeaders) {
                    try {
                        headers.put(header.getName(), header.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return headers;
        }

        /**
         * The fluent setters return this so that the outer request() can chain them right before
         * executeOnExecutor. body stays null for GET requests.
         */
        public RequestTask headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestTask body(Map<String, Object> body) {
            this.body = body;
            return this;
        }

        public RequestTask returnFormat(String returnFormat){
            this.returnFormat = returnFormat;
            return this;
        }
    }
}
