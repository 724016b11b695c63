/*
 * Runs MAPI requests described by a JSON object and reports each outcome to an IRequestCallback,
 * either as a JSON object holding a "data" value or as a failure code and message. request first
 * picks interceptors from "channel" or "options.interceptors". When any are found they run as a
 * chain whose last step calls requestWithoutInterceptor; otherwise that method is called directly.
 * A non-empty "bin" routes to babelGetRequest, which fills a model class by reflection and
 * executes its resource; any other input goes to urlGetRequest, which builds a GET or POST
 * DataRequest and hands it to exec. Only exec notifies the registered IMapiCallback listeners:
 * before runs ahead of the service call, and after runs once it finishes or fails.
 */
package com.meituan.doraemon.api.net.request;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.apimodel.ApiModelTools;
import com.dianping.apimodel.BaseRequestBin;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.Request;
import com.google.gson.Gson;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptorManager;
import com.meituan.doraemon.api.net.interceptors.MCRequestModuleInterceptor;
import com.meituan.doraemon.api.net.interceptors.MCRequestModuleInterceptorChain;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.Header3;
import unnamed.MApiService2;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;

public class MCMAPIRequestImpl {

    /**
     * Service taken from APIEnviroment at construction; request fails with 6001 when it is null.
     */
    public MApiService2 mApiService;


    public static final String TAG = MCMAPIRequestImpl.class.getSimpleName();

    /**
     * Listeners fired by handleBefore and handleAfter around each exec call, in insertion order.
     */
    public List<IMapiCallback> mapiCallbacks;

    /**
     * 用于选择拦截器，逻辑为 如果传递了 channel 则按channel， 如果有options，则按照options
     */

    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_INTERCEPTOR = "interceptors";

    public MCMAPIRequestImpl() {
        mApiService = APIEnviroment.getInstance().getMApiService();
        mapiCallbacks = new ArrayList<>();
    }

    /**
     * Resolves bin to a class under com.dianping.apimodel and copies matching params entries into
     * its declared fields. The response becomes "data": a String result is parsed as a JSON
     * object, a DPObject or DPObject array is decoded with the request's cache entry and
     * round-tripped through Gson, and anything else becomes an empty object.
     */
    private void babelGetRequest(final String bin, final JSONObject params, @NonNull final IRequestCallback requestHandler) {
        try {
            // For example, bin "shop.info" becomes class com.dianping.apimodel.ShopInfo. An
            // unknown class, a failed instantiation or a failing field assignment lands in the
            // outer catch as 6001.
            final Class<?> binClass = Class.forName("com.dianping.apimodel." + getRealBinName(bin));
            BaseRequestBin binObj = (BaseRequestBin) binClass.newInstance();
            Map<String, Object> dataMap = ConversionUtil.convertJSONToMap(params);
            if (dataMap != null && dataMap.size() > 0) {
                // Only fields declared on the bin class itself are matched, by exact name. Values
                // are assigned as converted from JSON, so a type mismatch throws and the request
                // is never sent.
                Field[] fields = binClass.getDeclaredFields();
                for (Field field : fields) {
                    if (dataMap.containsKey(field.getName())) {
                        field.set(binObj, dataMap.get(field.getName()));
                    }
                }
            }
            CacheableResource request = binObj.getRequest();
            mApiService.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
                @Override
                public void onRequestFinish(CacheableResource request, final MsgResponse response) {
                    try {
                        final JSONObject dataObj = new JSONObject();
                        if (response.result() instanceof String) {
                            dataObj.put("data", new JSONObject((String) response.result()));
                        } else if (response.result() instanceof DPObject) {
                            DPObject object = (DPObject) response.result();
                            Object dpObject = object.m(request.getCacheEntry());
                            dataObj.put("data", new JSONObject(new Gson().toJson(dpObject)));
                        } else if (response.result() instanceof DPObject[]) {
                            DPObject[] dpObjectList = (DPObject[]) response.result();
                            List<Object> dataList = new ArrayList<Object>();
                            for (DPObject object : dpObjectList) {
                                dataList.add(object.m(request.getCacheEntry()));
                            }
                            dataObj.put("data", new JSONArray(new Gson().toJson(dataList)));
                        } else {
                            dataObj.put("data", new JSONObject());
                        }
                        requestHandler.onSuccess(dataObj);
                    } catch (Throwable e) {
                        // Parse or conversion errors in the result report 6001 rather than the
                        // response status code.
                        requestHandler.onFail(6001, "数据获取失败：");
                    }

                }

                @Override
                public void onRequestFailed(CacheableResource request, final MsgResponse response) {
                    requestHandler.onFail(getCode(response), "数据获取失败：" + getMessage(response));
                }
            });
        } catch (Throwable e) {
            requestHandler.onFail(6001, "数据获取失败：" + e.getMessage());
        }
    }


    /**
     * Sends a prepared request, then unwraps the response DPObject. Its text is taken from "data",
     * else from the joined string-array parts, else from "datalist", and is parsed into "data" as
     * a JSON object or array.
     */
    private void exec(CacheableResource request, @NonNull final IRequestCallback requestHandler) {
        List<Header3> headers = new ArrayList<>();
        // Every request sent through here carries the picasso: no-js header.
        headers.add(new BasicNameValuePair("picasso", "no-js"));
        request.setHeaders(headers);
        // Listeners see the request before it reaches the service. handleAfter runs first in both
        // outcome callbacks, so listeners are told even when parsing later fails.
        handleBefore(request);
        mApiService.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource request, final MsgResponse response) {
                handleAfter(request);
                // A finished call whose result is missing or is not a DPObject is still reported
                // as a failure, with the status code from getCode.
                if (response != null && response.result() != null && response.result() instanceof DPObject) {
                    DPObject resultDPObject = (DPObject) response.result();
                    String dataStr = stringFor64(resultDPObject.B("data"), resultDPObject.D("fuck64kdatalist"));
                    try {
                        if (TextUtils.isEmpty(dataStr)) {
                            dataStr = resultDPObject.B("datalist");
                        }
                        if (!TextUtils.isEmpty(dataStr)) {
                            // nextValue reveals the top-level type. A JSON string value is treated
                            // as double-encoded, so the text "\"{\\\"a\\\":1}\"" yields the object
                            // {"a":1}, while a number or boolean becomes an empty object.
                            final Object rootData = new JSONTokener(dataStr).nextValue();
                            final JSONObject dataObj = new JSONObject();
                            if (rootData instanceof String) {
                                dataObj.put("data", new JSONObject((String) rootData));
                            } else if (rootData instanceof JSONObject) {
                                dataObj.put("data", new JSONObject(dataStr));
                            } else if (rootData instanceof JSONArray) {
                                dataObj.put("data", new JSONArray(dataStr));
                            } else {
                                dataObj.put("data", new JSONObject());
                            }
                            requestHandler.onSuccess(dataObj);
                        } else {
                            // Empty text from all three sources fails with the response status
                            // code.
                            requestHandler.onFail(getCode(response), "获取数据失败");
                        }
                    } catch (Throwable e) {
                        requestHandler.onFail(getCode(response), "数据获取失败：");
                    }
                } else {
                    requestHandler.onFail(getCode(response), "数据获取失败：" + getMessage(response));
                }
            }

            @Override
            public void onRequestFailed(CacheableResource request, final MsgResponse response) {
                handleAfter(request);
                // Transport failures always use 6001, unlike the status code used by the finish
                // branch.
                requestHandler.onFail(6001, "数据获取失败：" + getMessage(response));
            }
        });
    }

    /**
     * Falls back to 6001 when the response or its message is absent.
     */
    private int getCode(MsgResponse response) {
        if (response != null && response.message() != null) {
            return response.message().statusCode();
        }
        return 6001;
    }

    /**
     * Logs the displayed message together with the underlying exception text, but returns only the
     * message text, or "" when there is no response or no message.
     */
    private String getMessage(MsgResponse response) {
        String msg = "";
        if (response != null) {
            Object error = response.error();
            String errorMsg = "";
            if (error instanceof Exception) {
                ((Exception) error).printStackTrace();
                errorMsg = error.toString();
            }
            SimpleMsg simpleMsg = response.message();
            MCLog.e("显示错误原因：" + simpleMsg + "\n实际错误原因:" + errorMsg);

            if (simpleMsg != null) {
                msg = simpleMsg.toString();
            }
        }
        return msg;
    }

    /**
     * Splits on dots, drops empty segments and capitalises the rest, so "a..bc" gives "ABc". Null
     * or empty input is returned as is.
     */
    private String getRealBinName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        StringBuilder sb = new StringBuilder();

        String[] cmps = path.split("\\.");
        for (String cmp : cmps) {
            if (!TextUtils.isEmpty(cmp)) {
                sb.append(captureName(cmp));
            }
        }

        return sb.toString();

    }

    private void handleAfter(CacheableResource request) {
        if (mapiCallbacks != null) {
            for (IMapiCallback callback : mapiCallbacks) {
                callback.after(request);
            }
        }
    }

    private void handleBefore(CacheableResource request) {
        if (mapiCallbacks != null) {
            for (IMapiCallback callback : mapiCallbacks) {
                callback.before(request);
            }
        }
    }


    /**
     * Prefers the single string. When it is empty, the parts are concatenated in order, so parts
     * {"{\"a\":", "1}"} give {"a":1}. With neither, it returns "" and the caller then tries
     * "datalist".
     */
    private static String stringFor64(String dataStr, String[] dataStrWhenMoreThan64) {
        if (!TextUtils.isEmpty(dataStr)) {
            return dataStr;
        }
        if (null != dataStrWhenMoreThan64 && dataStrWhenMoreThan64.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String part : dataStrWhenMoreThan64) {
                sb.append(part);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Reads url, method (default GET), signature (default true), fabricate (default false) and
     * failOver, which defaults to true only when method is GET. Method matching is case-sensitive
     * against the enum names, so "get" builds no request and fails with 6001.
     */
    private void urlGetRequest(JSONObject params, @NonNull final IRequestCallback requestHandler) {
        String url = params.optString("url");
        String method = params.optString("method", "GET");
        boolean isSignatureApi = params.optBoolean("signature", true);
        boolean isForMeiXin = params.optBoolean("fabricate", false);
        boolean isFailOver = params.optBoolean("failOver", "GET".equals(method));

        Map<String, Object> reqParams = ConversionUtil.convertJSONToMap(params.optJSONObject("params"));
        Map<String, Object> headers = ConversionUtil.convertJSONToMap(params.optJSONObject("headers"));

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            requestHandler.onFail(6001, "url or method should not be empty");
            return;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        DataRequest request = null;
        if (RequestMethod.GET.name().equals(method)) {
            // A cacheType of 0, or none at all, disables caching; any other number selects
            // CacheType.NORMAL.
            int cacheType_int = params.optInt("cacheType", 0);
            if (reqParams != null && reqParams.size() > 0) {
                for (Map.Entry<String, Object> entry : reqParams.entrySet()) {
                    // Each param becomes a query pair via String.valueOf, so a null value is sent
                    // as the text "null".
                    uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = (DataRequest) DataRequest.createGetWithType(uriBuilder.toString(), cacheType_int == 0 ? CacheType.DISABLED : CacheType.NORMAL);
            request.tag(uriBuilder.toString());
            // failOver controls cache use for GET but the background flag for POST.
            request.setUseCache(isFailOver);
        } else if (RequestMethod.POST.name().equals(method)) {
            // Params are flattened into alternating key and value strings in map iteration order,
            // so {a:1,b:2} becomes [a, 1, b, 2].
            List<String> reqParamsList = new ArrayList<String>();
            if (reqParams != null && reqParams.size() > 0) {
                for (Map.Entry<String, Object> entry : reqParams.entrySet()) {
                    reqParamsList.add(entry.getKey());
                    reqParamsList.add(String.valueOf(entry.getValue()));
                }
            }
            request = (DataRequest) DataRequest.createPostWithParams(uriBuilder.toString(), reqParamsList.toArray(new String[reqParamsList.size()]));
            request.setBackground(isFailOver);
        }
        if (request == null) {
            requestHandler.onFail(6001, "数据获取失败");
            return;
        }

        if (isSignatureApi) {
            // Installs a processor that replaces the outgoing Request with the one returned by
            // ApiModelTools.signRequestForBabel.
            request.setRequestProcessor(new DataRequest.RequestProcessor() {
                @Override
                public Request processRequest(Request request) {
                    return ApiModelTools.signRequestForBabel(request);
                }
            });
        }
        if (isForMeiXin) {
            request.addHeaders(ApiModelTools.addSiua());
        }
        // Custom headers are added after the fabricate headers, with each value turned into a
        // string.
        if (headers != null && headers.size() > 0) {
            List<Header3> headerList = new ArrayList<Header3>();
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                headerList.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
            request.addHeaders(headerList);
        }
        exec(request, requestHandler);
    }


    /**
     * Assumes a non-empty name, which getRealBinName ensures by skipping empty segments.
     * Locale.ROOT keeps the upper-casing independent of device language.
     */
    private String captureName(String name) {
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    public void addMapiCallback(IMapiCallback l) {
        mapiCallbacks.add(l);
    }

    public void removeMapiCallback(IMapiCallback l) {
        mapiCallbacks.remove(l);
    }

    /**
     * 获取该次请求对应的拦截器，拦截器的选择逻辑，如果channel 存在，以channel为准
     *
     * @param args args
     * @return 拦截器列表
     */
    public List<MCRequestModuleInterceptor> getInterceptors(JSONObject args) {
        // Returns null for null args, and also when neither key is present.
        if (args == null) {
            return null;
        }

        List<MCRequestModuleInterceptor> interceptors = null;
        // 从channel 入参获取
        if (args.has(KEY_CHANNEL)) {
            List<String> channels = new ArrayList<>(2);
            channels.add(args.optString(KEY_CHANNEL));
            // A "channel" key wins; "options" is only consulted when the channel lookup returns
            // null or an empty list.
            interceptors = MCRequestInterceptorManager.INSTANCE.getRequestModuleInterceptorsByChannel(channels);
        }

        // channel 中没有，则尝试从 options 中读取
        if ((interceptors == null || interceptors.isEmpty()) && args.has(KEY_OPTIONS)) {
            JSONObject option = args.optJSONObject(KEY_OPTIONS);
            if (option != null && option.has(KEY_INTERCEPTOR)) {
                List<String> channels = new ArrayList<>(2);
                JSONArray interceptorArray = option.optJSONArray(KEY_INTERCEPTOR);
                if (interceptorArray != null) {
                    for (int i = 0; i < interceptorArray.length(); i++) {
                        // Each array entry is read as a string, so non-string entries are
                        // converted to their text.
                        String channel = interceptorArray.optString(i);
                        if (channel != null) {
                            channels.add(channel);
                        }
                    }
                }
                interceptors = MCRequestInterceptorManager.INSTANCE.getRequestModuleInterceptorsByChannel(channels);
            }
        }
        return interceptors;
    }
    public void request(final JSONObject params, final IRequestCallback requestHandler) {
        // Returns silently when requestHandler is null, since there is nowhere to report.
        if (requestHandler == null) {
            return;
        }
        if (mApiService == null) {
            requestHandler.onFail(6001, "MAPIService should not be null");
            return;
        }
        List<MCRequestModuleInterceptor> interceptors = getInterceptors(params);
        if(interceptors == null || interceptors.size() <= 0){
            // 如果不使用拦截器
            requestWithoutInterceptor(params,requestHandler);
        }else{
            // 使用拦截器
            interceptors.add(new MCRequestModuleInterceptor() {
                @Override
                public void intercept(Chain chain, IRequestCallback callback) {
                    requestWithoutInterceptor(chain.getRequest(), callback);
                }
            });

            // The chain starts at index 0, with params as both its original and its current
            // request.
            MCRequestModuleInterceptorChain chain =
                    new MCRequestModuleInterceptorChain("mapi", interceptors, 0, params, params);
            try {
                chain.proceed(params, requestHandler);
            } catch (Exception e) {
                // Only exceptions thrown synchronously while the chain runs are caught here.
                requestHandler.onFail(6001, "获取数据失败");
            }
        }
    }

    /**
     * 实际mapi请求逻辑。
     */
    public void requestWithoutInterceptor(final JSONObject params, final IRequestCallback requestHandler) {
        // A non-empty "bin" selects the model path with the nested "params"; otherwise the whole
        // object is passed on as a URL request.
        String bin = params.optString("bin");
        JSONObject getParams = params.optJSONObject("params");
        boolean isBabelRequest = !TextUtils.isEmpty(bin);
        if (isBabelRequest) {
            babelGetRequest(bin, getParams, requestHandler);
        } else {
            urlGetRequest(params, requestHandler);
        }
    }
}
