/*
 * Exposes network calls to script pages as the bridge module "mapi". fetch, fetchV2, post and
 * postV2 pass the script's JSON to innerFetch or innerPost. Those methods build a DataRequest with
 * query parameters and, for posts, a form body. V2 calls also get caller headers, an optional
 * signing processor and an optional siua header. Both builders then call exec, which adds a
 * picasso header, runs the request through the shared static mapiService and reports timing
 * through reportPerformance. exec then answers the callback: a DPObject result is turned into a
 * string by resolveData, and failures become JSON objects carrying errMsg and, where known,
 * errCode.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.nvnetwork.Request;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheListener;
import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.GzipUtils;
import unnamed.Header3;
import unnamed.JsCallback4;
import unnamed.MApiService2;
import unnamed.MTLog;
import unnamed.MsgResponse;
import unnamed.PageComponent;
import unnamed.RequestCallback3;

@Keep
@PCSBModule(
        name = "mapi",
        stringify = true
)
public class MapiModule extends PageComponent {
    /**
     * Shared by every instance of the module; setMapiService replaces it, and exec creates a
     * DefaultMApiService only while it is still null.
     */
    public static MApiService2 mapiService;
    /**
     * When PatchProxy reports a patch for a method against this field, that method hands its
     * arguments to the patch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6751356950902605003L);
    }

    /**
     * Always returns a single siua header when no patch runs. If MTGuard.userIdentification
     * throws, the error is only logged and the header is sent with an empty value.
     */
    private static List<Header3> addSiua() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, 86812)) {
            return (List)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, 86812);
        } else {
            byte[] tempSiua = null;

            try {
                tempSiua = MTGuard.userIdentification();
            } catch (Throwable e) {
                MTLog.logInfo(e.toString());
            }

            List<Header3> sHeaders = new ArrayList();
            if (tempSiua != null) {
                // new String(byte[]) decodes the bytes with the platform default charset.
                sHeaders.add(new BasicNameValuePair("siua", new String(tempSiua)));
            } else {
                sHeaders.add(new BasicNameValuePair("siua", ""));
            }

            return sHeaders;
        }
    }

    /**
     * Script-facing GET in the older format: headers, isSignature and isFabricate are ignored, and
     * the result is always sent as an object type.
     */
    @PCSBMethod(
            name = "fetch"
    )
    @Keep
    public void fetch(JSONObject params, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 11487087)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 11487087);
        } else {
            this.innerFetch(params, callback, false);
        }
    }

    /**
     * GET in the V2 format, which honours headers, isSignature and isFabricate and shapes the
     * result by version (see resolveData).
     */
    @PCSBMethod(
            name = "fetchV2"
    )
    @Keep
    public void fetchV2(JSONObject params, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 16160401)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 16160401);
        } else {
            this.innerFetch(params, callback, true);
        }
    }

    /**
     * Form POST in the older format; the V2-only header, signing and siua options are ignored.
     */
    @PCSBMethod(
            name = "post"
    )
    @Keep
    public void post(JSONObject params, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 13462853)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 13462853);
        } else {
            this.innerPost(params, callback, false);
        }
    }

    /**
     * Form POST in the V2 format, with the same header, signing, siua and version handling as
     * fetchV2.
     */
    @PCSBMethod(
            name = "postV2"
    )
    @Keep
    public void postV2(JSONObject params, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 14810470)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 14810470);
        } else {
            this.innerPost(params, callback, true);
        }
    }

    /**
     * Missing keys fall back to the opt defaults: an empty url, 0 for mapi_cacheType and version,
     * false for both flags, and null for params and headers.
     */
    public void innerFetch(JSONObject params, final JsCallback4 callback, boolean isV2) {
        if (PatchProxy.isSupport(new Object[]{params, callback, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1866155)) {
            PatchProxy.accessDispatch(new Object[]{params, callback, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1866155);
        } else {
            String path = params.optString("url");
            int mapiCacheType = params.optInt("mapi_cacheType");
            boolean isSignature = params.optBoolean("isSignature");
            boolean isFabricate = params.optBoolean("isFabricate");
            int version = params.optInt("version");
            JSONObject urlParams = params.optJSONObject("params");
            Uri.Builder builder = Uri.parse(path).buildUpon();
            if (urlParams != null) {
                // Each params entry becomes a query parameter, with its value converted by
                // optString and encoded by Uri.Builder. For example, {"id":5,"q":"a b"} on "/p"
                // gives "/p?id=5&q=a%20b".
                Iterator<String> paramKeys = urlParams.keys();

                while(paramKeys.hasNext()) {
                    String key = paramKeys.next();
                    builder.appendQueryParameter(key, urlParams.optString(key));
                }
            }

            // A mapi_cacheType of 0, which includes a missing key, disables the cache; any other
            // value, such as 1 or 2, selects CacheType.NORMAL.
            DataRequest request = (DataRequest)DataRequest.createGetWithType(builder.toString(), mapiCacheType == 0 ? CacheType.DISABLED : CacheType.NORMAL);
            // Headers, signing and the siua header are applied only for V2 calls, so fetch
            // silently drops them.
            if (isV2) {
                JSONObject headers = params.optJSONObject("headers");
                if (headers != null) {
                    List<Header3> sHeaders = new ArrayList();
                    Iterator<String> headerKeys = headers.keys();

                    while(headerKeys.hasNext()) {
                        String key = headerKeys.next();
                        String value = headers.optString(key);
                        sHeaders.add(new BasicNameValuePair(key, value));
                    }

                    request.addHeaders((List)sHeaders);
                }

                // Signing is installed as a request processor: it receives the nvnetwork Request,
                // and whatever signRequestForBabel returns is used in its place.
                if (isSignature) {
                    request.setRequestProcessor(new DataRequest.RequestProcessor() {
                        @Override
                        public Request processRequest(Request request) {
                            return MapiModule.signRequestForBabel(request);
                        }
                    });
                }

                // The siua header from addSiua is added after any caller headers.
                if (isFabricate) {
                    request.addHeaders(addSiua());
                }
            }

            // extraData carries the url as the script gave it, without the appended query
            // parameters; exec later adds the state key.
            HashMap<String, Object> extraData = new HashMap();
            extraData.put("url", path);
            this.exec(this.host.getContext().getApplicationContext(), request, callback, isV2, extraData, version);
        }
    }

    /**
     * Builds a form POST the way innerFetch builds a GET, but with no cache-type choice and with a
     * body taken from the body object; the V2 header, signing and siua handling is identical.
     */
    public void innerPost(JSONObject params, final JsCallback4 callback, boolean isV2) {
        if (PatchProxy.isSupport(new Object[]{params, callback, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 501824)) {
            PatchProxy.accessDispatch(new Object[]{params, callback, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 501824);
        } else {
            String path = params.optString("url");
            boolean isSignature = params.optBoolean("isSignature");
            boolean isFabricate = params.optBoolean("isFabricate");
            int version = params.optInt("version");
            JSONObject urlParams = params.optJSONObject("params");
            JSONObject dataParams = params.optJSONObject("body");
            Uri.Builder builder = Uri.parse(path).buildUpon();
            if (urlParams != null) {
                Iterator<String> paramKeys = urlParams.keys();

                while(paramKeys.hasNext()) {
                    String key = paramKeys.next();
                    builder.appendQueryParameter(key, urlParams.optString(key));
                }
            }

            // Body pairs are flattened into one alternating key, value array for
            // createPostWithParams, so {"a":1,"b":"x"} becomes ["a","1","b","x"]. Values go
            // through toString, so a nested object is sent as its JSON text.
            List<String> dataParamsList = new ArrayList();
            if (dataParams != null) {
                try {
                    Iterator dataKeys = dataParams.keys();

                    while(dataKeys.hasNext()) {
                        String key = dataKeys.next().toString();
                        String value = dataParams.get(key).toString();
                        dataParamsList.add(key);
                        dataParamsList.add(value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            DataRequest request = (DataRequest)DataRequest.createPostWithParams(builder.toString(), dataParamsList.toArray(new String[dataParamsList.size()]));
            if (isV2) {
                JSONObject headers = params.optJSONObject("headers");
                if (headers != null) {
                    List<Header3> sHeaders = new ArrayList();
                    Iterator<String> headerKeys = headers.keys();

                    while(headerKeys.hasNext()) {
                        String key = headerKeys.next();
                        String value = headers.optString(key);
                        sHeaders.add(new BasicNameValuePair(key, value));
                    }

                    request.addHeaders((List)sHeaders);
                }

                if (isSignature) {
                    request.setRequestProcessor(new DataRequest.RequestProcessor() {
                        @Override
                        public Request processRequest(Request request) {
                            return MapiModule.signRequestForBabel(request);
                        }
                    });
                }

                if (isFabricate) {
                    request.addHeaders(addSiua());
                }
            }

            HashMap<String, Object> extraData = new HashMap();
            extraData.put("url", path);
            this.exec(this.host.getContext().getApplicationContext(), request, callback, isV2, extraData, version);
        }
    }

    /**
     * The callback is answered from whichever of onRequestFinish or onRequestFailed the service
     * calls. startTime is taken before the service is resolved, so the reported duration also
     * covers the lazy service creation.
     */
    private void exec(Context context, final CacheableResource request, final JsCallback4 callback, final boolean isV2, final @NonNull HashMap extraData, final int version) {
        if (PatchProxy.isSupport(new Object[]{context, request, callback, new Byte(isV2 ? (byte) 1 : (byte) 0), extraData, version}, this, changeQuickRedirect, 5895966)) {
            PatchProxy.accessDispatch(new Object[]{context, request, callback, new Byte(isV2 ? (byte) 1 : (byte) 0), extraData, version}, this, changeQuickRedirect, 5895966);
        } else {
            final long startTime = System.currentTimeMillis();
            // Lazy creation uses the application context passed in by innerFetch or innerPost; a
            // service set earlier through setMapiService is kept.
            if (mapiService == null) {
                mapiService = new DefaultMApiService(context);
            }

            List<Header3> sHeaders = new ArrayList();
            // Every request from this module carries picasso: no-js, in addition to any headers
            // added by the builders.
            sHeaders.add(new BasicNameValuePair("picasso", "no-js"));
            request.addHeaders((List)sHeaders);
            mapiService.exec(request, new RequestCallback3<CacheableResource, MsgResponse>() {
                @Override
                public void onRequestFinish(CacheableResource r, MsgResponse response) {
                    // Timing is reported before the result is decoded, so a report is sent even
                    // when decoding ends in a failure callback.
                    extraData.put("state", "success");
                    MapiModule.this.reportPerformance(startTime, extraData);
                    // Only a DPObject result is decoded. Any other outcome takes the error branch,
                    // which reads errMsg and errCode from the response message when there is one.
                    if (response != null && response.result() != null && response.result() instanceof DPObject) {
                        DPObject dpObject = (DPObject)response.result();
                        String resolvedData = MapiModule.this.resolveData(dpObject, isV2, version);
                        // An empty resolved string, for example a V1 payload that is not
                        // brace-wrapped, is reported as a failure with an empty JSON object.
                        if (!TextUtils.isEmpty(resolvedData)) {
                            // The flag comes from isTypeObject: it is true for fetch and post and
                            // for V2 with version 0 or below, and false for V2 with version 1 or
                            // more.
                            callback.sendSuccessString(resolvedData, this.isTypeObject(isV2, version));
                        } else {
                            callback.sendFailure(new JSONObject());
                        }
                    } else if (response != null && response.message() != null) {
                        callback.sendFailure((new JSONBuilder()).put("errMsg", response.message().content()).put("errCode", response.message().statusCode()).toJSONObject());
                    } else {
                        callback.sendFailure((new JSONBuilder()).put("errMsg", "MApiResponse is null").toJSONObject());
                    }

                }

                @Override
                public void onRequestFailed(CacheableResource request, MsgResponse response) {
                    extraData.put("state", "fail");
                    MapiModule.this.reportPerformance(startTime, extraData);
                    JSONObject result;
                    // When a response message exists, errMsg and errCode come from its content and
                    // status code, and info repeats statusCode, title, content, flag and data.
                    if (response.message() != null) {
                        result = new JSONObject();

                        try {
                            result.put("statusCode", response.message().statusCode());
                            result.put("title", response.message().title());
                            result.put("content", response.message().content());
                            result.put("flag", response.message().flag());
                            result.put("data", response.message().data());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.sendFailure((new JSONBuilder()).put("errMsg", response.message().content()).put("errCode", response.message().statusCode()).put("info", result).toJSONObject());
                    } else if (response.getContent() != null) {
                        try {
                            DPObject errorObject = (DPObject)DPObject.readArchive(GzipUtils.decompress(response.getContent()));
                            String stringJson = MapiModule.stringFor64(errorObject.B("data"), errorObject.D("fuck64kdatalist"));
                            if (TextUtils.isEmpty(stringJson)) {
                                result = new JSONObject();
                            } else {
                                result = new JSONObject(stringJson);
                            }

                            callback.sendFailure((new JSONBuilder()).put("errMsg", result.optString("content")).put("errCode", result.optInt("code")).put("info", result).toJSONObject());
                        } catch (Exception e) {
                            callback.sendFailure((new JSONBuilder()).put("errMsg", e.getMessage()).toJSONObject());
                        }
                    } else {
                        callback.sendFailure((new JSONBuilder()).put("errMsg", "MApiResponse is null").toJSONObject());
                    }

                }

                // isTypeObject(false, 3) and isTypeObject(true, 0) are true, while
                // isTypeObject(true, 1) is false.
                private boolean isTypeObject(boolean isV2, int version) {
                    return !isV2 || version < 1;
                }
            });
        }
    }

    /**
     * Reports the span from requestStartTime to now under the name network_request together with
     * extraData. It does nothing when the listener obtained from the host is null.
     */
    private void reportPerformance(long requestStartTime, HashMap extraData) {
        if (PatchProxy.isSupport(new Object[]{requestStartTime, extraData}, this, changeQuickRedirect, 11838826)) {
            PatchProxy.accessDispatch(new Object[]{requestStartTime, extraData}, this, changeQuickRedirect, 11838826);
        } else {
            CacheListener cacheListener = ((com.dianping.picassocontroller.vc.a)this.host).A();
            if (cacheListener == null) {
                return;
            }

            cacheListener.onResult("network_request", requestStartTime, System.currentTimeMillis(), extraData);
        }
    }

    // Signs the request via MTGuard: either rewrites the URL or adds signature headers.
    private static Request signRequestForBabel(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, (Object)null, changeQuickRedirect, 2125831)) {
            return (Request)PatchProxy.accessDispatch(new Object[]{request}, (Object)null, changeQuickRedirect, 2125831);
        } else {
            // The built-in user agent is used only when request.headers() is null; otherwise the
            // request's User-Agent header value is passed on.
            String defautUserAgent = "MApi 2.0 (com.example.app 10.11.0 null null; Android " + Build.VERSION.RELEASE + ")";
            String contentEncoding = null;
            String contentType = null;
            if (request.headers() != null) {
                defautUserAgent = request.headers().get("User-Agent");
                contentEncoding = request.headers().get("Content-Encoding");
                contentType = request.headers().get("Content-Type");
            }

            // An empty or missing encoding is sent as an empty string and an empty or missing
            // content type as text/html, so MTGuard receives non-null values for both.
            if (TextUtils.isEmpty(contentEncoding)) {
                contentEncoding = "";
            }

            if (TextUtils.isEmpty(contentType)) {
                contentType = "text/html";
            }

            // The whole body is read for signing; transferBody resets mark-supporting streams so
            // their body can still be sent afterwards.
            byte[] postData = transferBody(request.input());

            try {
                String newUrl = MTGuard.requestSignatureForBabel(request.method(), request.url(), defautUserAgent, contentEncoding, contentType, postData);
                // A non-empty URL that differs from the original means the signature went into the
                // URL, so a rebuilt request with that URL is returned. Otherwise the V4 call
                // supplies header pairs, which are written into the original request's header map,
                // creating the map when needed.
                if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(request.url())) {
                    return request.newBuilder().url(newUrl).build();
                } else {
                    Map<String, String> requestHeaders = MTGuard.requestSignatureForBabelV4(request.method(), request.url(), defautUserAgent, contentEncoding, contentType, postData);
                    Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (request.headers() == null) {
                            request.addHeaders(new HashMap<String, String>());
                        }

                        request.headers().put(key, value);
                    }

                    return request;
                }
            } catch (Throwable e) {
                MTLog.logInfo(e.toString());
                return request;
            }
        }
    }

    /**
     * Returns data when it is non-empty, otherwise the parts of datalist joined in order,
     * otherwise an empty string. For example, ("", ["ab","cd"]) yields "abcd", ("x", ["ab"])
     * yields "x", and a null data is treated like an empty one.
     */
    private static String stringFor64(String data, String[] datalist) {
        if (PatchProxy.isSupport(new Object[]{data, datalist}, (Object)null, changeQuickRedirect, 828445)) {
            data = (String)PatchProxy.accessDispatch(new Object[]{data, datalist}, (Object)null, changeQuickRedirect, 828445);
            return data;
        } else if (!TextUtils.isEmpty(data)) {
            return data;
        } else if (datalist != null && datalist.length > 0) {
            StringBuilder builder = new StringBuilder();
            int length = datalist.length;

            for(int i = 0; i < length; ++i) {
                String d = datalist[i];
                builder.append(d);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * For V2 the text is wrapped under a data key, falling back to B("datalist") when the combined
     * text is empty. For V1 the text is parsed as the whole object, and empty text gives {}.
     * Malformed V1 text throws JSONException here rather than yielding an empty result.
     */
    public JSONObject resolveData(DPObject data, boolean isV2) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 317350)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[]{data, new Byte(isV2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 317350);
        } else {
            JSONObject json = new JSONObject();
            String tempData2 = stringFor64(data.B("data"), data.D("fuck64kdatalist"));
            if (isV2) {
                json.put("data", TextUtils.isEmpty(tempData2) ? data.B("datalist") : tempData2);
            } else if (!TextUtils.isEmpty(tempData2)) {
                json = new JSONObject(tempData2);
            }

            return json;
        }
    }

    /**
     * Builds the string passed to sendSuccessString. For V2 the payload is the stringFor64 text,
     * or B("datalist") when that is empty; version 0 wraps it as a JSON string under data, so
     * "[1]" becomes {"data":"[1]"}, and any other version returns it bare. For V1, empty text
     * becomes "{}" and brace-wrapped text is returned as is. Anything else, such as "[1,2]",
     * becomes "", which exec reports as a failure.
     */
    public String resolveData(DPObject data, boolean isV2, int version) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isV2 ? (byte) 1 : (byte) 0), version}, this, changeQuickRedirect, 6827871)) {
            return (String)PatchProxy.accessDispatch(new Object[]{data, new Byte(isV2 ? (byte) 1 : (byte) 0), version}, this, changeQuickRedirect, 6827871);
        } else {
            String tempData2 = stringFor64(data.B("data"), data.D("fuck64kdatalist"));
            String dataJson = "";
            if (isV2) {
                dataJson = TextUtils.isEmpty(tempData2) ? data.B("datalist") : tempData2;
                if (version == 0) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("data", dataJson);
                    } catch (JSONException e) {
                        // A failed put yields an empty string, which exec treats as a failure.
                        return "";
                    }

                    return json.toString();
                }
            } else {
                if (TextUtils.isEmpty(tempData2)) {
                    dataJson = "{}";
                } else if (tempData2.startsWith("{") && tempData2.endsWith("}")) {
                    dataJson = tempData2;
                } else {
                    dataJson = "";
                }
            }

            return dataJson;
        }
    }

    /**
     * Copies a stream into a byte array, sizing the buffer from available() or 4096 bytes when
     * that count is zero. A read error returns null, which is then passed on to MTGuard as the
     * body.
     */
    private static byte[] transferBody(InputStream iStream) {
        if (PatchProxy.isSupport(new Object[]{iStream}, (Object)null, changeQuickRedirect, 1319049)) {
            return (byte[])PatchProxy.accessDispatch(new Object[]{iStream}, (Object)null, changeQuickRedirect, 1319049);
        } else if (iStream == null) {
            return new byte[10];
        } else {
            try {
                if (iStream.markSupported()) {
                    // Integer.MAX_VALUE as the read limit keeps the mark valid however long the
                    // body is, so reset can rewind to the start afterwards.
                    iStream.mark(Integer.MAX_VALUE);
                }

                int initLength = iStream.available();
                ByteArrayOutputStream bOut = new ByteArrayOutputStream(initLength > 0 ? initLength : 4096);
                byte[] buffer = new byte[4096];
                int rlen = 0;

                while((rlen = iStream.read(buffer)) != -1) {
                    bOut.write(buffer, 0, rlen);
                }

                if (iStream.markSupported()) {
                    iStream.reset();
                }

                return bOut.toByteArray();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Replaces the shared service for every instance; exec creates its own service only while this
     * field is null.
     */
    public static void setMapiService(MApiService2 mapiService) {
        MapiModule.mapiService = mapiService;
    }
}
