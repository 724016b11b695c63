/*
 * Turns a JSON request description into an HTTP call and reports the result to an
 * IRequestCallback. The public request reads channel, url, method, baseURL, headers, params and
 * body from the config and picks one of RequestTask's method constants. The private overload then
 * merges a login token into the headers and starts a RequestTask. The task's doInBackground gets a
 * request object for the channel and base URL and sends the call that matches the method. It wraps
 * a usable response as status, data and headers for onSuccess, otherwise calls onFail, and then
 * lets the interceptors for that channel and URL see the response or error.
 */
package com.meituan.doraemon.net.request;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.MRNModernAsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.android.mrn.network.b;
import com.meituan.android.mrn.network.e;
import com.meituan.android.mrn.utils.f;
import com.meituan.android.mrn.utils.r;
import com.meituan.doraemon.account.MCAccountManager;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.c;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MCRequestImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MCRequestImpl";
    /**
     * Kept as given; RequestTask stores only its application context.
     */
    private Context context;

    public MCRequestImpl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d1f53a45c9daed12e79a1f5b7b81c114", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d1f53a45c9daed12e79a1f5b7b81c114");
            return;
        }
        this.context = context;
    }

    /**
     * Builds the outgoing header map: the account's login token goes in first under bizlogintoken,
     * then each caller header is copied as a string via optString. Because the copy comes second,
     * a caller header named bizlogintoken replaces the injected token, and keys such as
     * returnFormat are sent as headers too. A null headers object yields a map holding just the
     * token.
     */
    private Map<String, String> toHeaders(JSONObject headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "22aa16cb750f666b71f195dfa3da05a4", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "22aa16cb750f666b71f195dfa3da05a4");
        }
        Map<String, String> result = new HashMap<>();
        // token注入
        result.put("bizlogintoken", MCAccountManager.instance().getLoginToken());
        if (headers == null) {
            return result;
        }

        Iterator<String> iterator = headers.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            result.put(key, headers.optString(key));
        }
        return result;
    }

    /**
     * A null config returns at once and the handler is never called. A missing channel defaults to
     * mc, and a missing url, method or baseURL becomes an empty string.
     */
    public void request(JSONObject config, @NonNull IRequestCallback requestHandler) {
        if (PatchProxy.isSupport(new Object[]{config, requestHandler}, this, changeQuickRedirect, false, "c66496d0d9c4d769d97440204a6983e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, requestHandler}, this, changeQuickRedirect, false, "c66496d0d9c4d769d97440204a6983e8");
            return;
        }
        if (config == null) {
            return;
        }

        String mChannel = config.has("channel") ? config.optString("channel") : "mc";
        String mUrl = config.has("url") ? config.optString("url") : "";
        String mMethod = config.has("method") ? config.optString("method") : "";
        String baseUrl = config.has("baseURL") ? config.optString("baseURL") : "";
        JSONObject headers = config.optJSONObject("headers");
        JSONObject qs = config.optJSONObject("params");
        JSONObject body = config.optJSONObject("body");

        // Method names are compared case-sensitively with the RequestMethod names. POST, DELETE
        // and PUT map to their task constants, while anything else, including a missing or
        // lowercase post, is sent as GET and its body is dropped. POST always takes the POST_JSON
        // route; form or multipart encoding is chosen later from the Content-Type header.
        if (TextUtils.equals(mMethod, RequestMethod.POST.name())) {
            request(mChannel, baseUrl, mUrl, headers, qs, body, requestHandler, RequestTask.POST_JSON_METHOD);
        } else if (TextUtils.equals(mMethod, RequestMethod.DELETE.name())) {
            request(mChannel, baseUrl, mUrl, headers, qs, body, requestHandler, RequestTask.DELETE_METHOD);
        } else if (TextUtils.equals(mMethod, RequestMethod.PUT.name())) {
            request(mChannel, baseUrl, mUrl, headers, qs, body, requestHandler, RequestTask.PUT_METHOD);
        } else {
            request(mChannel, baseUrl, mUrl, headers, qs, null, requestHandler, RequestTask.GET_METHOD);
        }
    }

    private void request(String mChannel, String baseUrl, String mUrl, JSONObject headers, JSONObject qs, JSONObject body, IRequestCallback requestHandler, String method) {
        if (PatchProxy.isSupport(new Object[]{mChannel, baseUrl, mUrl, headers, qs, body, requestHandler, method}, this, changeQuickRedirect, false, "ceeddac3035f4e9a5fb5f678e913c7a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mChannel, baseUrl, mUrl, headers, qs, body, requestHandler, method}, this, changeQuickRedirect, false, "ceeddac3035f4e9a5fb5f678e913c7a5");
            return;
        }
        // returnFormat is read from the caller headers before toHeaders adds the token; for
        // example, headers {returnFormat: "string"} make the task hand back body text instead of
        // parsed JSON.
        String returnFormat = (headers != null && headers.has("returnFormat")) ? headers.optString("returnFormat") : "";

        // All setters run before execute, because doInBackground reads headers, returnFormat and
        // body from these task fields.
        new RequestTask(context, mChannel, baseUrl, mUrl, f.b(qs), method, requestHandler)
                .headers(toHeaders(headers))
                .returnFormat(returnFormat)
                .body(f.b(body))
                .execute();
    }

    /**
     * Handles one request per instance: the constructor and setters fill the fields, then execute
     * runs doInBackground, which makes the synchronous Call.execute and answers the callback.
     */
    private static final class RequestTask extends MRNModernAsyncTask<Void, Void, Void> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both content types are matched as substrings of the lowercased Content-Type value in
         * sendPostRequest.
         */
        private static final String CONTENT_TYPE_FORM_URLENCODE = "application/x-www-form-urlencoded";
        private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";

        public static final String GET_METHOD = "GET";
        public static final String POST_FORM_METHOD = "POST_FORM";
        public static final String POST_JSON_METHOD = "POST_JSON";
        public static final String DELETE_METHOD = "DELETE";
        public static final String PUT_METHOD = "PUT";
        /**
         * Compared case-insensitively with returnFormat to decide whether data stays as text.
         */
        public static final String STRING = "string";

        private String mChannel;
        private String mBaseUrl;
        private String mRequestUrl;
        private String mMethod;
        private Map<String, Object> mParams;
        private Map<String, Object> body;
        private Map<String, String> headers;
        private String returnFormat;

        private Context mContext;
        private IRequestCallback mRequestHandler;

        public RequestTask(Context context, String channel, @Nullable String baseUrl, @Nullable String requestUrl,
                           Map<String, Object> params, String method, @Nullable IRequestCallback requestHandler) {
            if (PatchProxy.isSupport(new Object[]{context, channel, baseUrl, requestUrl, params, method, requestHandler}, this, changeQuickRedirect, false, "c5896128dd4f687c81c82b0288334308", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, channel, baseUrl, requestUrl, params, method, requestHandler}, this, changeQuickRedirect, false, "c5896128dd4f687c81c82b0288334308");
                return;
            }
            // Only the application context is stored; a null context throws a NullPointerException
            // here.
            mContext = context.getApplicationContext();

            mRequestHandler = requestHandler;
            mChannel = channel;
            mBaseUrl = baseUrl;
            mRequestUrl = requestUrl;
            mParams = params;
            mMethod = method;
        }

        /**
         * Each setter returns this so that request can chain them before execute.
         */
        public RequestTask headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestTask returnFormat(String returnFormat) {
            this.returnFormat = returnFormat;
            return this;
        }

        public RequestTask body(Map<String, Object> body) {
            this.body = body;
            return this;
        }

        /**
         * Converts response headers to a JSON object keyed by name. A name that appears more than
         * once keeps only its last value, since each put overwrites the earlier one. A
         * JSONException on one header is printed and the remaining headers are still copied.
         */
        private JSONObject toHeaders(List<Header> header) {
            if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, "cdc8482f111478a81a3e37cf23beaf71", 4611686018427387904L)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, "cdc8482f111478a81a3e37cf23beaf71");
            }
            JSONObject result = new JSONObject();
            if (c.a(header)) {
                return result;
            }

            for (Header headerItem : header) {
                try {
                    result.put(headerItem.getName(), headerItem.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Reads body.parts, a list of maps with fieldName, mimeType, fileName and either uri or
         * value, and builds one form-data part per entry in list order. A part with neither uri
         * nor value throws IllegalArgumentException, and a missing parts list throws when
         * iterated; doInBackground turns these into failure 6001.
         */
        private List<MultipartBody.Part> buildMultiPartRequestBody(Map<String, Object> body) throws URISyntaxException {
            if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "87453add24cfd827d253dc08fa3ff401", 4611686018427387904L)) {
                return (List<MultipartBody.Part>) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "87453add24cfd827d253dc08fa3ff401");
            }
            List<Map<String, Object>> parts = (List<Map<String, Object>>) body.get("parts");
            List<MultipartBody.Part> multipartBodyPartList = new ArrayList<>();

            for (Map<String, Object> part : parts) {
                String name = (String) part.get("fieldName");
                String mimeType = (String) part.get("mimeType");
                String filename = (String) part.get("fileName");
                RequestBody requestBody;

                if (part.get("uri") != null) {
                    String uri = (String) part.get("uri");
                    File file = null;
                    if (com.dianping.titans.utils.c.a(uri)) {
                        file = com.dianping.titans.utils.c.b(uri);
                    } else if (Uri.parse(uri).getScheme() == null) {
                        file = new File(uri);
                    } else {
                        file = new File(new URI(uri));
                    }

                    if (file == null) {
                        throw new IllegalArgumentException("Illegal uri string");
                    } else {
                        requestBody = RequestBodyBuilder.build(file, mimeType);
                    }

                } else if (part.get("value") != null) {
                    // Text values become bytes in the platform default charset.
                    requestBody = RequestBodyBuilder.build(((String) part.get("value")).getBytes(), mimeType);
                } else {
                    throw new IllegalArgumentException("Unrecognized FormData part.");
                }

                multipartBodyPartList.add(MultipartBody.Part.createFormData(name, filename, requestBody));
            }

            return multipartBodyPartList;
        }

        /**
         * Chooses the POST encoding from the Content-Type header value, lowercased and matched
         * with contains. For example, multipart/form-data; boundary=x selects multipart, and
         * Application/X-WWW-Form-URLEncoded; charset=UTF-8 selects form. Any other type, or no
         * header, posts JSON.
         */
        private Call<JsonElement> sendPostRequest(b mrnRequest, Map<String, String> headers,
                                                  String requestUrl, Map<String, Object> params, Map<String, Object> body)
                throws IOException, URISyntaxException {
            if (PatchProxy.isSupport(new Object[]{mrnRequest, headers, requestUrl, params, body}, this, changeQuickRedirect, false, "b9eb65713ecd8474f6de993f77d2a79f", 4611686018427387904L)) {
                return (Call<JsonElement>) PatchProxy.accessDispatch(new Object[]{mrnRequest, headers, requestUrl, params, body}, this, changeQuickRedirect, false, "b9eb65713ecd8474f6de993f77d2a79f");
            }
            Map.Entry contentType = r.a(headers, "Content-Type");
            String fieldValue = null;
            if (contentType != null) {
                fieldValue = (String) contentType.getValue();
            }
            Call<JsonElement> call;

            if (fieldValue != null) {
                fieldValue = fieldValue.toLowerCase();

                if (fieldValue.contains(CONTENT_TYPE_MULTIPART)) {
                    // Content type "multipart/form-data", build multi part form body.
                    Map<String, String> filterHeaders = headers;
                    // filterHeaders is the task's own headers map, not a copy, so this removal
                    // changes the shared map before the multipart call is built.
                    filterHeaders.remove(contentType.getKey());

                    call = mrnRequest.postMultiPartRequest(filterHeaders, requestUrl, params, buildMultiPartRequestBody(body));

                } else if (fieldValue.contains(CONTENT_TYPE_FORM_URLENCODE)) {
                    call = mrnRequest.postFormRequest(headers, requestUrl, params, body);

                } else {
                    call = mrnRequest.postJsonRequest(headers, requestUrl, params, body);
                }
            } else {
                call = mrnRequest.postJsonRequest(headers, requestUrl, params, body);
            }
            return call;
        }

        /**
         * Sends the request for mMethod, then reports either a result object or a failure to
         * mRequestHandler; null params are replaced by an empty map first.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "a96f13674908aa9210b4ab723255c7c7", 4611686018427387904L)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "a96f13674908aa9210b4ab723255c7c7");
            }
            Call<JsonElement> result = null;
            if (mParams == null) {
                mParams = new HashMap<>();
            }

            // Fetched before the try, so the catch block can also pass errors to these
            // interceptors.
            List<e> requestInterceptors = com.meituan.android.mrn.network.f.a(mChannel, mRequestUrl);
            boolean notified = false;
            try {
                b mrnRequest = com.meituan.android.mrn.network.c.a(mContext, mChannel, mBaseUrl);

                Response<JsonElement> resultResponse = null;
                // If no request object comes back for the channel, or mMethod matches none of the
                // constants, no branch runs and resultResponse stays null, which the check below
                // reports as failure 6001.
                if (mrnRequest != null && TextUtils.equals(mMethod, GET_METHOD)) {
                    result = mrnRequest.getRequest(headers, mRequestUrl, mParams);
                    resultResponse = result.execute();

                } else if (mrnRequest != null && TextUtils.equals(mMethod, POST_FORM_METHOD)) {
                    result = mrnRequest.postFormRequest(headers, mRequestUrl, mParams, body);
                    resultResponse = result.execute();

                } else if (mrnRequest != null && TextUtils.equals(mMethod, POST_JSON_METHOD)) {
                    result = sendPostRequest(mrnRequest, headers, mRequestUrl, mParams, body);
                    resultResponse = result.execute();

                } else if (mrnRequest != null && TextUtils.equals(mMethod, DELETE_METHOD)) {
                    result = mrnRequest.deleteRequest(headers, mRequestUrl, mParams, body);
                    resultResponse = result.execute();

                } else if (mrnRequest != null && TextUtils.equals(mMethod, PUT_METHOD)) {
                    result = mrnRequest.putRequest(headers, mRequestUrl, mParams, body);
                    resultResponse = result.execute();
                }

                // A missing response, missing body or empty body text counts as failure. The
                // onFail code is the HTTP status when a response exists and 6001 otherwise, so a
                // 500 reply with an empty body gives onFail(500, ...). The call is cancelled and
                // interceptors receive a Throwable carrying the 6001 message.
                if (resultResponse == null || resultResponse.body() == null || TextUtils.isEmpty(resultResponse.body().toString())) {
                    cancelRequest(result);
                    Throwable throwable = new Throwable(ErrorCodeMsg.getMsg(6001));
                    mRequestHandler.onFail(resultResponse != null ? resultResponse.code() : 6001, ErrorCodeMsg.getMsg(6001));
                    if (!c.a(requestInterceptors)) {
                        for (e interceptor : requestInterceptors) {
                            interceptor.a(throwable);
                        }
                    }
                    MCLog.codeLog(TAG, new Throwable("request fail " + (resultResponse != null ? resultResponse.message() : "")));
                } else {
                    // Any response with a non-empty body lands here whatever its status, so a 404
                    // with a JSON error body goes to onSuccess with status 404.
                    JSONObject resultObject = new JSONObject();
                    final int status = resultResponse.code();
                    resultObject.put("status", status);

                    // With returnFormat "string", data is the body's JSON text. Otherwise
                    // JSONTokener.nextValue parses it into a JSONObject, JSONArray, string,
                    // number, boolean or JSONObject.NULL, and malformed text throws into the catch
                    // below.
                    Object data = STRING.equalsIgnoreCase(returnFormat) ? resultResponse.body().toString() : new JSONTokener(resultResponse.body().toString()).nextValue();
                    resultObject.put("data", data);
                    resultObject.put("headers", toHeaders(resultResponse.headers()));

                    // Set before onSuccess so that if the callback or an interceptor throws, the
                    // catch below does not also send onFail to the same handler.
                    notified = true;
                    mRequestHandler.onSuccess(resultObject);
                    if (!c.a(requestInterceptors)) {
                        for (e interceptor : requestInterceptors) {
                            interceptor.a(resultResponse);
                        }
                    }
                }

            } catch (Throwable throwable) {
                // Covers exceptions from building or executing the call, parsing the body, or the
                // callbacks. The call is cancelled, onFail(6001) is sent only if onSuccess was not
                // already called, and interceptors and the log get the original throwable.
                cancelRequest(result);
                if (!notified) {
                    mRequestHandler.onFail(6001, ErrorCodeMsg.getMsg(6001));
                }
                if (!c.a(requestInterceptors)) {
                    for (e interceptor : requestInterceptors) {
                        interceptor.a(throwable);
                    }
                }
                MCLog.codeLog(TAG, throwable);
            }
            return null;
        }

        /**
         * Accepts null, which happens when the failure came before any call was created.
         */
        private void cancelRequest(Call<JsonElement> call) {
            if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "535ee29037f491181ab70ff99ced50df", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "535ee29037f491181ab70ff99ced50df");
                return;
            }
            if (call != null) {
                call.cancel();
            }
        }
    }
}
