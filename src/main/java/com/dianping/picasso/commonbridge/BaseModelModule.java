/*
 * Gives script pages two HTTP bridge calls, getRequest and postRequest, on top of one Retrofit
 * instance shared by every module instance. init builds that instance over the NV network stack,
 * with an interceptor that stamps session, device and tracking parameters onto each outgoing URL.
 * Each call checks that it came from a page controller context and posts its work to that view's
 * main thread. It then sends the request and answers the callback with the response's data member
 * or with an error object. Calls made before a successful init fail with errCode -1.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.common.unionid.oneid.util.DeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.JsCallback4;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import unnamed.MainThreadUtils;
import unnamed.ModuleContext;
import unnamed.NetworkBuilderHelper;
import unnamed.NvCallFactory;
import unnamed.PageComponent;
import unnamed.UserSession;

/**
 * 底层通用Module
 */
@PCSBModule(name = "baseModel", stringify = true)
@Keep
public class BaseModelModule extends PageComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7645158216142016213L);
    }

    /**
     * Static, so the most recent init that gets a call factory replaces it for all instances. It
     * stays null until then, and an init that gets no factory leaves any earlier value in place.
     */
    public static Retrofit sRetrofit;

    public interface DynamicLayoutApiService {
        @Headers("Content-Type: application/json;charset=UTF-8")
        @GET
        Observable<ResponseBody> getPicassoData(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postPicassoData(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * Must complete before getRequest or postRequest can succeed. super.init() runs first, before
     * the host is read.
     */
    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12616662)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12616662);
            return;
        }
        super.init();
        // Null when the NV network is not initialised or there is no host context. In that case
        // sRetrofit is not rebuilt.
        NvCallFactory callFactory = createNvCallFactory();
        if (callFactory != null) {
            // Requests subscribe on the io scheduler and nothing moves results back, so the
            // subscriber callbacks below do not run on the main thread.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl("http://base.example")
                    .callFactory(callFactory)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addInterceptor(new NVApiAnalyzerInterceptor())
                    .build();
        }
    }

    @PCSBMethod
    @Keep
    public void getRequest(final ModuleContext moduleContext, final JSONObject jsonObject, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 4733786)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, jsonObject, callback}, this, changeQuickRedirect, 4733786);
            return;
        }
        // Calls from any other kind of context return without ever invoking the callback.
        if (!(moduleContext instanceof com.dianping.picassocontroller.vc.a)) {
            return;
        }
        MainThreadUtils.postOrRunOnViewMain((com.dianping.picassocontroller.vc.a) moduleContext, new Runnable() {
            @Override
            public void run() {
                // sRetrofit is read when the runnable runs, not when the call arrives.
                if (sRetrofit == null) {
                    NovaCodeLog.e(BaseModelModule.class, "sRetrofit is null,init failed");
                    callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", "sRetrofit is null,init failed").toJSONObject());
                    return;
                }
                if (jsonObject == null) {
                    callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", "param is empty").toJSONObject());
                    return;
                }
                try {
                    // getString throws when url is missing, which lands in the outer catch and
                    // fails with that message. Each param value is read as a string and added as a
                    // query parameter, so url a/b with param {p:1} becomes a/b?p=1.
                    String url = jsonObject.getString("url");
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    JSONObject paramObject = jsonObject.optJSONObject("param");
                    if (paramObject != null) {
                        for (Iterator<String> iterator = paramObject.keys(); iterator.hasNext(); ) {
                            String name = iterator.next();
                            String value = paramObject.getString(name);
                            builder.appendQueryParameter(name, value);
                        }
                    }
                    sRetrofit.create(DynamicLayoutApiService.class).getPicassoData(builder.toString())
                            .subscribe(new Action1<ResponseBody>() {
                                @Override
                                public void call(ResponseBody responseBody) {
                                    if (responseBody == null) {
                                        callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", "responseBody is null").toJSONObject());
                                    } else {
                                        try {
                                            // Success passes only the top-level data object. If
                                            // data is absent or is not an object, success receives
                                            // null.
                                            String data = responseBody.string();
                                            JSONObject jsonData = new JSONObject(data);
                                            JSONObject jsonObject = jsonData.optJSONObject("data");
                                            callback.success(jsonObject);
                                        } catch (Exception e) {
                                            callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", e.getMessage()).toJSONObject());
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // HTTP status errors keep their status code as errCode, and
                                    // every other failure uses -1.
                                    if (throwable instanceof HttpException) {
                                        callback.fail(new JSONBuilder()
                                                .put("errCode", ((HttpException) throwable).code())
                                                .put("errMsg", ((HttpException) throwable).message())
                                                .toJSONObject());
                                    } else {
                                        callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", throwable.getMessage()).toJSONObject());
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Failures before subscribing, such as a missing url or a bad param value, are
                    // logged and reported with errCode -1.
                    String msg = e.getMessage();
                    NovaCodeLog.a(BaseModelModule.class, "moduleService net error" + msg);
                    callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", e.getMessage()).toJSONObject());
                }
            }
        });
    }

    /**
     * Sends a form-encoded POST whose fields come only from param.bodyParam, and other param keys
     * are ignored. Unlike getRequest, it reports a null argument, a null body or a parse failure
     * by calling fail with null rather than with an error object.
     */
    @PCSBMethod
    @Keep
    public void postRequest(final ModuleContext moduleContext, final JSONObject argument, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 2315374)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, argument, callback}, this, changeQuickRedirect, 2315374);
            return;
        }
        if (!(moduleContext instanceof com.dianping.picassocontroller.vc.a)) {
            return;
        }
        MainThreadUtils.postOrRunOnViewMain((com.dianping.picassocontroller.vc.a) moduleContext, new Runnable() {
            @Override
            public void run() {
                if (sRetrofit == null) {
                    NovaCodeLog.e(BaseModelModule.class, "sRetrofit is null,init failed");
                    callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", "sRetrofit is null,init failed").toJSONObject());
                    return;
                }
                if (argument == null) {
                    callback.fail(null);
                    return;
                }
                try {
                    // optString yields an empty string for a missing url, so a missing url is not
                    // rejected here.
                    String url = argument.optString("url");
                    JSONObject paramObject = argument.optJSONObject("param");
                    Map<String, String> body = new HashMap<>();
                    if (paramObject != null && paramObject.has("bodyParam")) {
                        JSONObject bodyJson = paramObject.optJSONObject("bodyParam");
                        for (Iterator<String> iterator = bodyJson.keys(); iterator.hasNext(); ) {
                            String name = iterator.next();
                            // Each body value is converted to a string. Keys cannot repeat,
                            // because a JSON object's keys are unique.
                            body.put(name, bodyJson.getString(name));
                        }
                    }
                    sRetrofit.create(DynamicLayoutApiService.class)
                            .postPicassoData(url, body)
                            .subscribe(new Action1<ResponseBody>() {
                                @Override
                                public void call(ResponseBody responseBody) {
                                    if (responseBody == null) {
                                        callback.fail(null);
                                    } else {
                                        try {
                                            String data = responseBody.string();
                                            JSONObject jsonData = new JSONObject(data);
                                            JSONObject jsonObject = jsonData.optJSONObject("data");
                                            callback.success(jsonObject);
                                        } catch (Exception e) {
                                            callback.fail(null);
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Async failures are logged here as well as reported. HTTP
                                    // errors map to their status code and all others to -1.
                                    String msg = throwable.getMessage();
                                    NovaCodeLog.a(BaseModelModule.class, "moduleService net error" + msg);
                                    if (throwable instanceof HttpException) {
                                        callback.fail(new JSONBuilder()
                                                .put("errCode", ((HttpException) throwable).code())
                                                .put("errMsg", ((HttpException) throwable).message())
                                                .toJSONObject());
                                    } else {
                                        callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", throwable.getMessage()).toJSONObject());
                                    }
                                }
                            });
                } catch (Exception e) {
                    String msg = e.getMessage();
                    NovaCodeLog.a(BaseModelModule.class, "moduleService net error" + msg);
                    callback.fail(new JSONBuilder().put("errCode", -1).put("errMsg", e.getMessage()).toJSONObject());
                }

            }
        });
    }

    /**
     * Builds the NV call factory on the application context rather than the page's context.
     * NetworkBuilderHelper.configure adjusts the builder before it is built.
     */
    private NvCallFactory createNvCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 584711)) {
            return (NvCallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 584711);
        }
        // Returns null while the NV layer has not been initialised, or while the module has no
        // host context.
        if (!NVGlobal.isInit()) {
            return null;
        }
        if (host == null || host.getContext() == null) {
            return null;
        } else {
            Context context = host.getContext().getApplicationContext();
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
            NetworkBuilderHelper.configure(builder);
            return NvCallFactory.create(builder.build());
        }
    }

    /**
     * Request interceptor created in init. It reads the enclosing module's host, so it uses the
     * context of the instance whose init built sRetrofit.
     */
    public class NVApiAnalyzerInterceptor implements o {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NVApiAnalyzerInterceptor() {
            if (PatchProxy.isSupport(new Object[]{BaseModelModule.this}, this, changeQuickRedirect, 12680878)) {
                PatchProxy.accessDispatch(new Object[]{BaseModelModule.this}, this, changeQuickRedirect, 12680878);
                return;
            }
        }

        @Override
        public RawResponse intercept(o.a chain) throws IOException {
            if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 14980192)) {
                return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 14980192);
            }
            Request request = chain.request();
            Request build = request;
            // Any failure while rewriting is logged, such as an unparsable URL or a missing host
            // context, and the original request goes out unchanged.
            try {
                HttpUrl httpUrl = HttpUrl.parse(request.url());
                DeviceInfo deviceInfo = DeviceInfo.getInstance(host.getContext().getApplicationContext());
                build = request.newBuilder()
                        .url(appendAnalyzeParams(deviceInfo, httpUrl.uri().toASCIIString()))
                        .build();
            } catch (Exception e) {
                NovaCodeLog.a(BaseModelModule.class, e.getMessage());
            }
            return chain.a(build);
        }

        /**
         * Appends each parameter only when the URL lacks a non-empty value for it, so values
         * supplied by the caller win. For example, a URL already carrying utm_medium=ios keeps
         * ios, while version_name, utm_term, utm_content and a trace id are added among others.
         */
        private String appendAnalyzeParams(DeviceInfo deviceInfo, String url) {
            if (PatchProxy.isSupport(new Object[]{deviceInfo, url}, this, changeQuickRedirect, 10904880)) {
                return (String) PatchProxy.accessDispatch(new Object[]{deviceInfo, url}, this, changeQuickRedirect, 10904880);
            }
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            // userid and token are added only for URLs that IntentLauncher.isAllowed accepts.
            // userid also needs a non-zero session user id, and token a non-empty session token.
            boolean trusted = IntentLauncher.isAllowed(uri);
            if (trusted && UserSession.getInstance().userId != 0L
                    && TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                builder.appendQueryParameter("userid", String.valueOf(UserSession.getInstance().userId));
            }

            if (trusted && !TextUtils.isEmpty(UserSession.getInstance().token)
                    && TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                builder.appendQueryParameter("token", UserSession.getInstance().token);
            }

            // version_name and utm_term both carry the DeviceInfo version, and utm_medium is fixed
            // at android.
            if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
                builder.appendQueryParameter("version_name", deviceInfo.version);
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
                builder.appendQueryParameter("utm_medium", "android");
            }

            // utm_source is the app channel. It is skipped when there is no host context or the
            // channel is empty.
            if (host != null
                    && host.getContext() != null
                    && !TextUtils.isEmpty(AppUtil.getChannel(host.getContext().getApplicationContext()))
                    && TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
                builder.appendQueryParameter("utm_source", AppUtil.getChannel(host.getContext().getApplicationContext()));
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
                builder.appendQueryParameter("utm_term", deviceInfo.version);
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
                builder.appendQueryParameter("utm_content", deviceInfo.uuid);
            }

            // uuid is stricter than the other checks. A URL that names uuid at all, even as an
            // empty uuid=, keeps it as it is, and nothing is added when the device uuid is empty.
            if (!TextUtils.isEmpty(deviceInfo.uuid)
                    && TextUtils.isEmpty(uri.getQueryParameter("uuid"))
                    && !uri.getQueryParameterNames().contains("uuid")) {
                builder.appendQueryParameter("uuid", deviceInfo.uuid);
            }

            // A fresh random trace id is generated each time the interceptor runs, unless the
            // caller supplied one.
            if (TextUtils.isEmpty(uri.getQueryParameter("__reqTraceID"))) {
                builder.appendQueryParameter("__reqTraceID", UUID.randomUUID().toString());
            }
            return builder.toString();
        }
    }
}
