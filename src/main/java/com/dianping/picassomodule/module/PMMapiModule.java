/*
 * Exposes network calls to Picasso scripts as the bridge module "moduleMapi". mapiRequest turns a
 * JSON description (url, isPost, param, jsArray, cacheType, isJson) into one of two requests: a
 * plain request on a shared, lazily built network service, or an API request whose reply carries
 * both data and script bodies. getJSArray fetches script bodies alone. The script-fetch and API
 * replies look the page up again by its controller id in ControllerRegistry, so a page that is no
 * longer registered gets no script caching or stat calls. Before a non-JSON API request, two
 * preload shortcuts are tried in a fixed order, and either may answer the callback instead.
 */
package com.dianping.picassomodule.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.Picasso;
import com.dianping.model.PicassoJS;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.picasso.PicassoManager;
import com.dianping.picassoclient.model.PicassoJsResultModel;
import com.dianping.picassoclient.model.PicassoRequestParameter;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper;
import com.dianping.shield.monitor.ShieldSpeedStep;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import unnamed.ControllerRegistry;
import unnamed.PicassoClient;
import unnamed.CellManager;
import unnamed.PicassoLogEvent;
import unnamed.NetworkBuilderHelper;
import unnamed.PicassoStatReporter;
import unnamed.NetworkCallback2;
import unnamed.PreLoadManager;
import unnamed.PicassoDynamicPresenter;
import unnamed.CacheableResource;
import unnamed.UrlRewriter;
import unnamed.ValueProvider;
import unnamed.DestinationBuilder;
import unnamed.JsonSocketLogger;
import unnamed.ShieldGaNameUtil;
import unnamed.JsCallback4;
import unnamed.PageRecord;
import unnamed.ApiRequestManager;
import unnamed.PageHost;
import unnamed.JsFetchOptions;

@PCSBModule(name = "moduleMapi", stringify = true)
public class PMMapiModule {
    /**
     * Checked at the top of every named method in this class. When PatchProxy.isSupport reports a
     * dispatch for the method's id, PatchProxy.accessDispatch runs instead and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared network service for all isJson requests. It is built on first use by
     * getDefaultNetworkService and never reset in this class.
     */
    public static NVDefaultNetworkService instance;

    static {
        a.c(-5050176863403610197L);
    }

    /**
     * Copies a JSON array into a String array, for example ["a","b"] into {"a","b"}. A null or
     * empty input gives null rather than an empty array, so callers need only a null check. A
     * JSONException from any element also drops the whole result to null.
     */
    private String[] changeJsonArrayToArray(JSONArray jSONArray) {
        Object[] objArr = {jSONArray};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7237271)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7237271);
        }
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        String[] strArr = new String[jSONArray.length()];
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                strArr[i] = jSONArray.getString(i);
            }
        } catch (JSONException unused) {
            return null;
        }
        return strArr;
    }

    /**
     * Builds the service once, configured by NetworkBuilderHelper with mock support switched on,
     * and returns that same object on every later call. Only the first call's context reaches the
     * builder; later context arguments are ignored.
     */
    public static NVDefaultNetworkService getDefaultNetworkService(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6995649)) {
            return (NVDefaultNetworkService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6995649);
        }
        if (instance == null) {
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
            NetworkBuilderHelper.configure(builder);
            instance = builder.enableMock(true).build();
        }
        return instance;
    }

    // Answers the request from data the hosting context has preloaded, if there is any.
    private boolean judgeBFFPreload(PageHost pageHost, JsCallback4 jsCallback4, Uri.Builder builder, String str) {
        String str2;
        Object[] objArr = {pageHost, jsCallback4, builder, str};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4003988)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4003988)).booleanValue();
        }
        // The host name keys the lookup. Pages other than PicassoHostWrapper get an empty name,
        // and the shortcut is skipped.
        if (pageHost instanceof PicassoHostWrapper) {
            str2 = ((PicassoHostWrapper) pageHost).getHostName();
        } else {
            str2 = "";
        }
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        // Only a context that implements UrlRewriter can answer. It receives the host name, the
        // full request URL with its query, and the method string; a non-empty return means the
        // request is served.
        if (pageHost.getContext() instanceof UrlRewriter) {
            String buildUrl = ((UrlRewriter) pageHost.getContext()).buildUrl(str2, builder.build().toString(), str);
            if (!TextUtils.isEmpty(buildUrl)) {
                // The returned text is parsed as JSON, and text that is not a JSON object still
                // gives success with an empty object. True is returned even with no callback, so
                // the caller does not send the request.
                if (jsCallback4 != null) {
                    JSONObject jSONObject = null;
                    try {
                        jSONObject = new JSONObject(buildUrl);
                    } catch (Exception unused) {
                    }
                    if (jSONObject == null) {
                        jSONObject = new JSONObject();
                    }
                    jsCallback4.success(jSONObject);
                }
                return true;
            }
        }
        return false;
    }

    // Answers the request from the preload manager when the host fragment has preloading enabled.
    private boolean judgeNeedPreLoadMapi(PageHost pageHost, JsCallback4 jsCallback4, Uri.Builder builder) {
        boolean enabled;
        Object[] objArr = {pageHost, jsCallback4, builder};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13472285)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13472285)).booleanValue();
        }
        // Preloading applies only when the page is a CellManager whose host fragment is a
        // ValueProvider reporting isEnabled. Any other page is a miss.
        if ((pageHost instanceof CellManager) && ((CellManager) pageHost).getHostFragment() != null && (((CellManager) pageHost).getHostFragment() instanceof ValueProvider)) {
            enabled = ((ValueProvider) ((CellManager) pageHost).getHostFragment()).isEnabled();
        } else {
            enabled = false;
        }
        boolean z = false;
        if (enabled) {
            // The fragment's count and the host name identify the preload entry. A count of -1
            // marks a page that cannot supply one, and either that or an empty host name means a
            // miss.
            int count = ((pageHost instanceof CellManager) && ((CellManager) pageHost).getHostFragment() != null && (((CellManager) pageHost).getHostFragment() instanceof ValueProvider)) ? ((ValueProvider) ((CellManager) pageHost).getHostFragment()).getCount() : -1;
            String hostName = pageHost instanceof PicassoHostWrapper ? ((PicassoHostWrapper) pageHost).getHostName() : "";
            if (!TextUtils.isEmpty(hostName) && count != -1) {
                // reportCacheHit checks for preloaded data under this count, host and full URL.
                // Only on a hit is the callback handed to requestWithCallback, and returning true
                // stops mapiRequest from sending its own request.
                if (PreLoadManager.getInstance().reportCacheHit(count, hostName, builder.build().toString())) {
                    PreLoadManager.getInstance().requestWithCallback(count, hostName, builder.build().toString(), jsCallback4);
                    z = true;
                }
            }
        }
        if (z) {
            new StringBuilder().append(builder.build().toString()).append("命中");
        } else {
            new StringBuilder().append(builder.build().toString()).append("未命中");
        }
        return z;
    }

    /**
     * Fetches the scripts named in jsArray through PicassoClient and caches them on the page's
     * executor, with no data request. Only DestinationBuilder pages are served. The controller id
     * is kept rather than the page, so the reply can find the page again or find it gone.
     */
    @PCSBMethod
    public void getJSArray(PageHost pageHost, JSONObject jSONObject, JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5603513)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5603513);
            return;
        }
        if (pageHost instanceof DestinationBuilder) {
            final String controllerId = pageHost.getId();
            DestinationBuilder destinationBuilder = (DestinationBuilder) pageHost;
            try {
                // The executor's stat listener hears onPause before the fetch. The success path
                // follows with onPageCreate and the failure path with onFinish.
                if (destinationBuilder.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                    ((PicassoStatReporter.StatListener) destinationBuilder.getDynamicExecutor()).onPause();
                }
                String[] changeJsonArrayToArray = changeJsonArrayToArray(jSONObject.optJSONArray("jsArray"));
                // A missing or empty jsArray, or one with an unreadable element, ends the call
                // here without any callback.
                if (changeJsonArrayToArray == null) {
                    return;
                }
                PicassoClient.getInstance().getPicassoJs(new PicassoRequestParameter(null, null, Arrays.asList(changeJsonArrayToArray))).subscribe(new Action1<PicassoJsResultModel>() {
                    @Override
                    public void call(PicassoJsResultModel picassoJsResultModel) {
                        // Success is sent before the page lookup, so the script hears back even if
                        // the page has been removed. picassoJsResultModel.js is cached only when
                        // the page still exists.
                        jsCallback4.success(null);
                        PageHost pageHost2 = ControllerRegistry.get(controllerId);
                        if (pageHost2 instanceof DestinationBuilder) {
                            DestinationBuilder destinationBuilder2 = (DestinationBuilder) pageHost2;
                            if (destinationBuilder2.getDynamicExecutor() instanceof PicassoDynamicPresenter) {
                                ((PicassoDynamicPresenter) destinationBuilder2.getDynamicExecutor()).cacheJsContent(picassoJsResultModel.js);
                            }
                            if (destinationBuilder2.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                                ((PicassoStatReporter.StatListener) destinationBuilder2.getDynamicExecutor()).onPageCreate();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        // The error carries no payload; only the stat listener's onFinish follows
                        // it.
                        jsCallback4.error(null);
                        PageHost pageHost2 = ControllerRegistry.get(controllerId);
                        if (pageHost2 instanceof DestinationBuilder) {
                            DestinationBuilder destinationBuilder2 = (DestinationBuilder) pageHost2;
                            if (destinationBuilder2.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                                ((PicassoStatReporter.StatListener) destinationBuilder2.getDynamicExecutor()).onFinish();
                            }
                        }
                    }
                });
            } catch (Exception e2) {
                // Exceptions thrown while starting the fetch are only printed, and the callback is
                // not called.
                e2.printStackTrace();
            }
        }
    }

    /**
     * Sends one request described by the script's JSON and answers jsCallback4 with the parsed
     * response or an error object. For example,
     * {"url":"/shop/list","param":{"id":"7"},"cacheType":1} with isPost absent sends GET
     * /shop/list?id=7 with NORMAL caching through ApiRequestManager. In that case jsNames falls
     * back to the page's host name.
     */
    @PCSBMethod
    public void mapiRequest(PageHost pageHost, final JSONObject jSONObject, final JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMMapiModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8190759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8190759);
            return;
        }
        if (!(pageHost instanceof DestinationBuilder)) {
            return;
        }
        final String controllerId = pageHost.getId();
        DestinationBuilder destinationBuilder = (DestinationBuilder) pageHost;
        try {
            final String url = jSONObject.optString("url");
            boolean isPost = jSONObject.optBoolean("isPost");
            String method = isPost ? "POST" : "GET";
            Uri.Builder builder = Uri.parse(url).buildUpon();
            JSONObject param = jSONObject.optJSONObject("param");
            ArrayList<String> postParams = new ArrayList<>();
            HashMap<String, String> postForm = new HashMap<>();
            if (param != null) {
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // For POST, each parameter is recorded twice: as a flat key, value list for
                    // ApiRequestManager and as a form map for the isJson path. For example,
                    // {"a":"1"} yields postParams [a, 1] and postForm {a=1}. For GET, the
                    // parameter is appended to the URL query instead.
                    if (isPost) {
                        postParams.add(key);
                        postParams.add(param.optString(key));
                        postForm.put(key, param.optString(key));
                        continue;
                    }
                    builder.appendQueryParameter(key, param.optString(key));
                }
            }
            String[] jsNames = changeJsonArrayToArray(jSONObject.optJSONArray("jsArray"));
            // With no usable jsArray, the page's host name is requested as the only script. An
            // empty host name leaves jsNames null.
            if (jsNames == null || jsNames.length == 0) {
                String hostName = ((DestinationBuilder) pageHost).getHostName();
                if (!TextUtils.isEmpty(hostName)) {
                    jsNames = new String[]{hostName};
                }
            }
            // optInt gives 0 when cacheType is absent or not numeric. That value, like anything
            // other than 1, 2 or 3, keeps caching DISABLED; for example, 3 maps to DAILY.
            int cacheTypeValue = jSONObject.optInt("cacheType");
            CacheType cacheType = CacheType.DISABLED;
            if (cacheTypeValue == 1) {
                cacheType = CacheType.NORMAL;
            } else if (cacheTypeValue == 2) {
                cacheType = CacheType.CRITICAL;
            } else if (cacheTypeValue == 3) {
                cacheType = CacheType.DAILY;
            }
            if (destinationBuilder.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                ((PicassoStatReporter.StatListener) destinationBuilder.getDynamicExecutor()).onRequestStart(url);
            }
            // The monitor record, tagged with the url, starts timing here. Each reply or failure
            // handler adds the first step and sends it.
            final PageRecord pageRecord = PageRecord.create(ShieldGaNameUtil.getMonitorName(destinationBuilder.getCellManager(), "moduleRequest"), 2).addTag("url", url).start();
            // isJson requests skip the preload shortcuts, script names and cacheType. They go
            // straight to the shared network service, built from the application context.
            if (jSONObject.optBoolean("isJson")) {
                Request request = isPost ? Request.post(builder.build().toString(), postForm)
                        : Request.get(builder.build().toString());
                getDefaultNetworkService(pageHost.getContext().getApplicationContext()).exec(request, new NetworkCallback2() {
                    @Override
                    public void onRequestFinish(Request request1, Response response) {
                        pageRecord.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).send();
                        try {
                            // The body bytes are decoded with the platform default charset. A body
                            // that is not a JSON object still counts as success, with an empty
                            // object.
                            String result = new String(response.result());
                            JSONObject responseObject = new JSONObject(result);
                            jsCallback4.success(responseObject);
                        } catch (Exception e2) {
                            jsCallback4.success(new JSONObject());
                        }
                    }

                    @Override
                    public void onRequestFailed(Request request1, Response response) {
                        pageRecord.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).send();
                        // A network failure sends error with an empty object, so the script gets
                        // no status details, unlike the API path's onFailure.
                        jsCallback4.error(new JSONObject());
                    }
                });
            } else {
                // The shortcuts run in order: the host-context rewrite first, then the preload
                // manager. Whichever answers has already handed off jsCallback4, so no request is
                // sent.
                if (judgeBFFPreload(pageHost, jsCallback4, builder, isPost ? "POST" : "GET")) {
                    return;
                }
                if (judgeNeedPreLoadMapi(pageHost, jsCallback4, builder)) {
                    return;
                }
                JsFetchOptions fetchOptions = new JsFetchOptions();
                fetchOptions.setJsNames(jsNames);
                // For GET, postParams is empty and method is "GET".
                ApiRequestManager.getInstance().request(builder.build().toString(), fetchOptions, cacheType, new ApiRequestManager.RequestCallback() {
                    @Override
                    public void onSuccess(CacheableResource<Picasso> resource, final Picasso picasso) {
                        // The page is looked up again by id because the reply can arrive after the
                        // page is gone. The monitor record is sent either way.
                        PageHost currentHost = ControllerRegistry.get(controllerId);
                        pageRecord.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).send();
                        // No callback is made once the id no longer resolves to a
                        // DestinationBuilder. The cast below also requires that page to be a
                        // PicassoController.
                        if (!(currentHost instanceof DestinationBuilder)) {
                            return;
                        }
                        final DestinationBuilder currentBuilder = (DestinationBuilder) currentHost;
                        ((PicassoController) currentHost).postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only scripts with non-empty content are cached, keyed by
                                    // name, and this happens ahead of the success callback.
                                    Map<String, String> jsContents = new HashMap<>();
                                    for (PicassoJS js : picasso.js) {
                                        if (!TextUtils.isEmpty(js.content)) {
                                            jsContents.put(js.name, js.content);
                                        }
                                    }
                                    if (currentBuilder.getDynamicExecutor() instanceof PicassoDynamicPresenter) {
                                        ((PicassoDynamicPresenter) currentBuilder.getDynamicExecutor()).cacheJsContent(jsContents);
                                    }
                                    // picasso.data must parse as a JSON object. If that or any
                                    // step here throws, the catch sends success with an empty
                                    // object instead of an error.
                                    JSONObject responseObject = new JSONObject(picasso.data);
                                    jsCallback4.success(responseObject);
                                    if (currentBuilder.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                                        ((PicassoStatReporter.StatListener) currentBuilder.getDynamicExecutor()).onRequestSuccess(url);
                                    }
                                    // In debuggable builds, the pretty-printed request and
                                    // response go to JsonSocketLogger as a network event. The code
                                    // 200 is fixed here, not read from the reply.
                                    if (PicassoManager.isDebuggable()) {
                                        PicassoLogEvent logEvent = new PicassoLogEvent();
                                        logEvent.request = JsonSocketLogger.prettyJson(jSONObject.toString());
                                        logEvent.controllerId = controllerId;
                                        logEvent.type = "network";
                                        logEvent.code = 200;
                                        logEvent.hostName = currentBuilder.getHostName();
                                        logEvent.response = JsonSocketLogger.prettyJson(responseObject.toString());
                                        JsonSocketLogger.getInstance().sendMessage(logEvent);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    jsCallback4.success(new JSONObject());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(CacheableResource<Picasso> resource, SimpleMsg simpleMsg) {
                        pageRecord.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).send();
                        // The puts run in order, and a failure skips the rest, yet error is still
                        // sent with whatever was filled. errCode and info.statusCode hold the same
                        // value.
                        JSONObject errorObject = new JSONObject();
                        try {
                            errorObject.put("errCode", simpleMsg.statusCode());
                            errorObject.put("errMsg", simpleMsg.content());
                            JSONObject info = new JSONObject();
                            info.put("flag", simpleMsg.flag());
                            info.put("statusCode", simpleMsg.statusCode());
                            info.put("title", simpleMsg.title());
                            info.put("content", simpleMsg.content());
                            info.put("data", simpleMsg.data());
                            errorObject.put("info", info);
                        } catch (Exception e2) {
                        }
                        jsCallback4.error(errorObject);
                        // The stat listener hears onRequestFail only if the page still exists; the
                        // script is answered regardless.
                        PageHost currentHost = ControllerRegistry.get(controllerId);
                        if (currentHost instanceof DestinationBuilder) {
                            DestinationBuilder currentBuilder = (DestinationBuilder) currentHost;
                            if (currentBuilder.getDynamicExecutor() instanceof PicassoStatReporter.StatListener) {
                                ((PicassoStatReporter.StatListener) currentBuilder.getDynamicExecutor()).onRequestFail(url);
                            }
                        }
                    }
                }, method, postParams);
            }
        } catch (Exception e1) {
            // Exceptions while building or starting the request are printed, and the script gets
            // no callback.
            e1.printStackTrace();
        }
    }
}
