/*
 * Runs the "mapi" bridge call, which sends a request through the shared service in one of two
 * ways. If bin is set, it loads a request-model class by reflection, fills its fields from params
 * and runs that class's request. Otherwise it builds a GET or POST DataRequest from url, adding
 * common params, headers and color tags. Each result is converted to a Gson JsonElement and handed
 * to onSuccess inside a MapiResp. Each failure is encoded as MapiErrorResp JSON and sent to
 * onError with an ApiErrorInfo category. On the url path, the caller's MapiParam is changed,
 * because common query params are written back into param.url before the request is built.
 */
package com.meituan.msi.mapi;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.apimodel.ApiModelTools;
import com.dianping.apimodel.BaseRequestBin;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CacheableResource;
import unnamed.CommonParamsProvider;
import unnamed.DataRequest;
import unnamed.Header3;
import unnamed.MApiService2;
import unnamed.MApiServiceProvider2;
import unnamed.MsiContext;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;

public class MapiMsiApi implements IMsiApi {
    /**
     * Fetched once in the constructor and checked for null on every mapi call, which then reports
     * 20012 instead of sending anything.
     */
    public MApiService2 apiService;
    /**
     * Supplies the header-side common params in applyHeaders; appendCommonParams fetches the
     * provider instance again for the body-side ones.
     */
    public static CommonParamsProvider commonParams = CommonParamsProvider.getInstance();
    /**
     * One Gson instance encodes error bodies, turns results into JSON trees and decodes the string
     * values assigned to bin fields.
     */
    public static final Gson gson = new Gson();

    static {
        Paladin.record(2011730867059689932L);
    }

    public MapiMsiApi() {
        apiService = MApiServiceProvider2.getInstance().getMApiService();

    }

    @MsiApiMethod(name = "mapi", request = MapiParam.class, response = MapiResp.class)
    public void mapi(MapiParam param, final MsiContext hj) {
        if (apiService == null) {
            hj.onError(buildErrorJson(20012, "mApiService should not be null"), ApiErrorInfo.internalError(20012));
            return;
        }
        // At least one of bin or url is required; when both are given, bin wins.
        if (TextUtils.isEmpty(param.bin) && TextUtils.isEmpty(param.url)) {
            hj.onError(buildErrorJson(20001, " bin and url all null"), ApiErrorInfo.paramError(20001));
            return;
        }
        // Catches only what is thrown while the request is being built and handed to exec, such as
        // an unknown bin class or a reflection failure, and reports it as 20003; errors inside the
        // callbacks are handled there.
        try {
            if (!TextUtils.isEmpty(param.bin)) {
                // from bin
                requestByBin(param, hj);
            } else {
                // from url
                requestByUrl(param, hj);
            }
        } catch (Throwable e) {
            hj.onError(buildErrorJson(20003, e.toString()), ApiErrorInfo.internalError(20003));
        }
    }

    /**
     * With Gson's default settings, a null errMsg is left out of the output, so the JSON then
     * carries only statusCode; for example, (20001, "x") becomes
     * {"statusCode":20001,"errMsg":"x"}.
     */
    private String buildErrorJson(int statusCode, String errMsg) {
        MapiErrorResp errorResp = new MapiErrorResp();
        errorResp.statusCode = statusCode;
        errorResp.errMsg = errMsg;
        return gson.toJson(errorResp);
    }

    /**
     * Runs only when _mt.commonParamsKeys is non-empty; it resolves body params for those keys
     * from the context data and appends them as query parameters, so "/p?a=1" with x=y becomes
     * "/p?a=1&x=y" and param.url is overwritten.
     */
    private static void appendCommonParams(MapiParam param, MsiContext context) {
        //url中的公共参数
        if (param._mt != null && param._mt.commonParamsKeys != null && !param._mt.commonParamsKeys.isEmpty()) {
            Map<String, String> commonParams = CommonParamsProvider.getInstance().getBodyParams(param._mt.commonParamsKeys, context.contextData);
            Uri.Builder builder = Uri.parse(param.url).buildUpon();
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            param.url = builder.build().toString();
        }
    }

    /**
     * Caller headers are loaded first and the common header params are put over them, so a common
     * param replaces a caller header with the same name; nothing is added when the merged map is
     * empty.
     */
    private static void applyHeaders(MapiParam param, CacheableResource request, MsiContext context) {
        Map<String, String> headers = toStringMap(param.headers);
        if (param._mt != null && param._mt.commonParamsKeys != null && !param._mt.commonParamsKeys.isEmpty()) {
            headers.putAll(commonParams.getHeaderParams(param._mt.commonParamsKeys, context.contextData));
        }
        if (headers.size() > 0) {
            List<Header3> list = new ArrayList<>();
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            request.addHeaders(list);
        }
    }

    /**
     * The class name comes from toClassName, so bin "shop.detail" loads
     * com.dianping.apimodel.ShopDetail; it must have a public no-arg constructor and extend
     * BaseRequestBin, and a lookup or cast failure propagates to mapi as 20003.
     */
    public void requestByBin(MapiParam param, final MsiContext msiContext) throws Exception {
        Class _class = Class.forName("com.dianping.apimodel." + toClassName(param.bin));
        BaseRequestBin bin = (BaseRequestBin) _class.newInstance();
        populateBinFields(param, _class, bin);
        final CacheableResource request = bin.getRequest();
        // Color tags are only attached when the bin's request is a DataRequest; entries that are
        // not strings are dropped by toStringList.
        if (request instanceof DataRequest && param._mt != null && param._mt.colorTags != null) {
            List<String> headers = toStringList(param._mt.colorTags);
            ((DataRequest) request).addHeaders(headers);
        }
        apiService.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse msgResponse) {
                SimpleMsg simpleMsg = msgResponse.message();
                int statusCode = msgResponse.statusCode();
                String string = buildErrorJson(statusCode, simpleMsg.toJson());
                msiContext.onError(string, ApiErrorInfo.serviceError(10011));
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse msgResponse) {
                try {

                    // A String result becomes a JSON primitive; a DPObject is decoded against the
                    // request's cache entry and then turned into a tree; a DPObject array is
                    // decoded element by element into a JSON array; any other object goes straight
                    // to Gson; a null result becomes an empty JSON object.
                    Object dpObject = msgResponse.result();
                    JsonElement jsonElement;
                    if (dpObject != null) {
                        if (dpObject instanceof String) {
                            jsonElement = new JsonPrimitive((String) dpObject);
                        } else if (dpObject instanceof DPObject) {
                            Object dpObject1 = ((DPObject) msgResponse.result()).decodeToObject(request.getCacheEntry());
                            jsonElement = gson.toJsonTree(dpObject1);

                        } else if (dpObject instanceof DPObject[]) {
                            DPObject[] list = (DPObject[]) msgResponse.result();
                            List<Object> dpObjectList = new ArrayList<>();
                            for (DPObject temp : list) {
                                dpObjectList.add(temp.decodeToObject(request.getCacheEntry()));
                            }
                            jsonElement = gson.toJsonTree(dpObjectList);
                        } else {
                            jsonElement = gson.toJsonTree(dpObject);
                        }
                    } else {
                        jsonElement = new JsonObject();
                    }
                    MapiResp mapiResp = new MapiResp();
                    mapiResp.data = jsonElement;
                    msiContext.onSuccess(mapiResp);

                } catch (Throwable t) {
                    String string = buildErrorJson(20010, t.toString());
                    msiContext.onError(string, ApiErrorInfo.internalError(20010));
                }
            }
        });
    }

    public void requestByUrl(MapiParam param, final MsiContext msiContext) {
        // createRequest returns null when the method, after defaulting to GET, is neither "GET"
        // nor "POST"; the check is case-sensitive, so "get" is rejected with 20005.
        final DataRequest request = createRequest(param, msiContext);
        if (request == null) {
            msiContext.onError(buildErrorJson(20005, "unsupport method : " + param.method),
                    ApiErrorInfo.paramError(20005));
            return;
        }
        // Headers and the signing processor are attached to the request object, so this step must
        // come after creation and before exec.
        configureRequest(param, request, msiContext);

        apiService.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse msgResponse) {
                int errCode = msgResponse.statusCode();
                String errmsg = msgResponse.message().toJson();
                String string = buildErrorJson(errCode, errmsg);
                msiContext.onError(string, ApiErrorInfo.serviceError(10009));
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse msgResponse) {
                // The url path accepts only a DPObject result; a null response, a null result or
                // any other type yields 10008.
                if (msgResponse == null || msgResponse.result() == null || !(msgResponse.result() instanceof DPObject)) {
                    String string = buildErrorJson(10008, "resp illegal : null or not dpobject");
                    msiContext.onError(string, ApiErrorInfo.serviceError(10008));
                    return;
                }

                DPObject dp = (DPObject) msgResponse.result();
                // The payload text is taken in order of preference: the "data" string, then the
                // string-array field joined in order, then the "datalist" string read just below.
                String dataJson = firstOrJoin(dp.getString("data"), dp.getStringArray("fuck64kdatalist"));
                try {
                    if (TextUtils.isEmpty(dataJson)) {
                        dataJson = dp.getString("datalist");
                    }
                    // Empty text gives an empty JSON object; text that is not valid JSON throws
                    // into the catch and is reported as 20007.
                    JsonElement jsonElement = !TextUtils.isEmpty(dataJson)
                            ? new JsonParser().parse(dataJson) : new JsonObject();
                    MapiResp mapiResp = new MapiResp();
                    mapiResp.data = jsonElement;
                    msiContext.onSuccess(mapiResp);
                } catch (Throwable t) {
                    String string = buildErrorJson(20007, t.getMessage());
                    msiContext.onError(string, ApiErrorInfo.internalError(20007));
                }
            }
        });
    }

    private static void configureRequest(MapiParam param, DataRequest request, MsiContext context) {
        // The processor signs the underlying network Request when it is processed, not when the
        // DataRequest is built.
        if (param.signature) {
            request.setRequestProcessor(new DataRequest.RequestProcessor() {
                @Override
                public Request processRequest(Request request) {
                    return ApiModelTools.signRequestForBabel(request);
                }
            });
        }
        if (param.fabricate) {
            request.addHeaders(ApiModelTools.addSiua());
        }
        // Headers are appended in a fixed order: fabricate headers, caller and common headers,
        // color tags, then the constant header below.
        applyHeaders(param, request, context);
        if (param._mt != null && param._mt.colorTags != null) {
            List<String> headers = toStringList(param._mt.colorTags);
            request.addHeaders(headers);
        }
        List<Header3> list = new ArrayList<>();
        // Every url request carries the header picasso: no-js, whatever the caller passed.
        list.add(new BasicNameValuePair("picasso", "no-js"));
        request.addHeaders(list);
    }

    private static DataRequest createRequest(MapiParam param, MsiContext context) {
        appendCommonParams(param, context);
        final String url = param.url;
        final String method = TextUtils.isEmpty(param.method) ? "GET" : param.method;
        // isBackground is only applied on the POST branch, where it is always true when failOver
        // is set and false otherwise, because method is then "POST".
        boolean isBackground = param.failOver ? true : "GET".equals(method);
        Map<String, String> params = toStringMap(param.params);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        DataRequest request = null;
        // For GET, params become query parameters, so url "/p" with {a:1} gives "/p?a=1"; that
        // final URL is also used as the request tag.
        if ("GET".equals(method)) {

            int cacheType = param.cacheType;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            request = (DataRequest) DataRequest
                    .createGetWithTimeout(
                            builder.toString(),
                            cacheType == 0 ? CacheType.DISABLED
                                    : CacheType.NORMAL,
                            param.timeout,
                            null);
            request.tag(builder.toString());
            request.setUseCache(true);

        } else if ("POST".equals(method)) {
            // POST params are flattened into alternating key and value strings, so {a:1,b:"x"}
            // becomes ["a","1","b","x"]; pair order follows HashMap iteration, but each key is
            // directly followed by its value.
            List<String> values = new ArrayList<>();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                values.add(entry.getKey());
                values.add(entry.getValue());
            }
            request = (DataRequest) DataRequest
                    .createPostWithTimeout(
                            builder.toString(),
                            param.timeout,
                            null,
                            values.toArray(new String[values.size()]));
            request.setBackground(isBackground);

        }
        return request;
    }

    /**
     * A null or non-array element gives an empty list, and only string primitives are kept, so
     * ["t1",2,"t2"] yields ["t1","t2"].
     */
    private static List<String> toStringList(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                JsonElement subElement = array.get(i);
                if (subElement.isJsonPrimitive() && ((JsonPrimitive) subElement).isString()) {
                    list.add(subElement.getAsString());
                }
            }
        }
        return list;
    }

    /**
     * Primitive values are read with getAsString, so 1 becomes "1" and true becomes "true". Nested
     * objects and arrays are kept as JSON text, and an explicit JSON null is stored as the text
     * "null". A null or non-object element gives an empty map.
     */
    public static Map<String, String> toStringMap(JsonElement element) {
        Map<String, String> map = new HashMap<>();
        if (element == null) {
            return map;
        }
        if (element instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) element;
            Set<String> set = jsonObject.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JsonElement value = jsonObject.get(key);
                if (value != null) {
                    String valueStr = (value instanceof JsonPrimitive) ? value.getAsString() : value.toString();
                    map.put(key, valueStr);
                }
            }
        }
        return map;
    }

    /**
     * Only fields declared on the bin class itself are matched, not inherited ones, and each
     * string value is decoded by Gson into the field's type. For example, "5" becomes the int 5.
     * The fields must be accessible, or IllegalAccessException propagates to mapi.
     */
    private void populateBinFields(MapiParam param, Class<?> _class, BaseRequestBin bin) throws IllegalAccessException {
        Map<String, String> map = toStringMap(param.params);
        if (map.size() > 0) {
            for (Field field : _class.getDeclaredFields()) {
                if (map.containsKey(field.getName())) {
                    Class<?> type = field.getType();
                    String value = map.get(field.getName());
                    field.set(bin, gson.fromJson(value, type));
                }
            }
        }
    }

    /**
     * Splits on dots, skips empty segments and capitalizes each one, so "shop..detail" gives
     * "ShopDetail"; a null or empty name is returned as is.
     */
    private String toClassName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        StringBuilder builder = new StringBuilder();
        for (String str : name.split("\\.")) {
            if (!TextUtils.isEmpty(str)) {
                builder.append(capitalize(str));
            }
        }
        return builder.toString();
    }

    /**
     * Only the first character is changed; the input must be non-empty, which toClassName ensures
     * by skipping empty segments.
     */
    private String capitalize(String name) {
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * Returns primary when it is non-empty, otherwise the chunks joined in order with no
     * separator, and "" when there are no chunks.
     */
    private static String firstOrJoin(String primary, String[] chunks) {
        if (!TextUtils.isEmpty(primary)) {
            return primary;
        }
        if (chunks != null && chunks.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String chunk : chunks) {
                builder.append(chunk);
            }
            return builder.toString();
        }
        return "";
    }
}
