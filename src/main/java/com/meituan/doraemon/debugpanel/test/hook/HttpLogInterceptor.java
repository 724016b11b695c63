/*
 * Retrofit interceptor that logs each outgoing request body and stores a JSON copy of the request
 * (url and body) in an LRU cache, keyed by the nobitestID the request carries, for later lookup
 * through getRequestById. mFlag selects the path in intercept. FLAG_NETWORK reads the body as text
 * and takes the id from the GET query or a JSON body. FLAG_ANALYSIS gunzips the body, parses it as
 * a list of AnalysisRequestBean and caches each entry once per event id. Caching runs before
 * chain.proceed, so an entry is stored whether or not the request later succeeds.
 */
package com.meituan.doraemon.debugpanel.test.hook;

import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.test.bean.AnalysisRequestBean;
import com.meituan.doraemon.debugpanel.test.bean.RequestBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class HttpLogInterceptor implements Interceptor {

    public static final String NOBT_TEST_ID = "nobitestID";
    public static final String TAG = "HttpLogInterceptor";

    /**
     * At most 20 ids are kept; putting a 21st distinct id evicts the least recently used one.
     */
    public static final int NOBI_TEST_CACHE_SIZE = 20;
    public static final int FLAG_NETWORK = 0;
    public static final int FLAG_ANALYSIS = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance and both flags; one id seen on both paths keeps
     * only the latest write.
     */
    public static LruCache<String, String> mNobiTestResultCache;
    public Logger logger;
    public Gson mGson;
    public int mFlag;

    static {
        b.a(-2620290489136224952L);
        mNobiTestResultCache = new LruCache<>(NOBI_TEST_CACHE_SIZE);
    }

    public HttpLogInterceptor() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1168286)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1168286);
            return;
        }
        logger = Logger.DEFAULT;
        mGson = new Gson();
        mFlag = FLAG_NETWORK;
    }

    /**
     * flag is expected to be FLAG_NETWORK or FLAG_ANALYSIS; with any other value, intercept only
     * forwards the request.
     */
    public HttpLogInterceptor(int flag) {
        Object[] os = {flag};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4318560)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4318560);
            return;
        }
        logger = Logger.DEFAULT;
        mGson = new Gson();
        mFlag = flag;
    }

    /**
     * Returns the cached Req JSON, or null when the id was never stored or has been evicted. A
     * null id makes LruCache throw.
     */
    public static String getRequestById(String id) {
        Object[] os = {id};
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6215853)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6215853);
        }
        return mNobiTestResultCache.get(id);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] os = {chain};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7148659)) {
            return (com.sankuai.meituan.retrofit2.raw.b) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7148659);
        }

        Request request = chain.request();

        if (mFlag == FLAG_NETWORK) {
            // The body is written out here for logging and again inside cacheNet, so both reads
            // depend on the body being writable more than once.
            String string = HttpUtil.bodyToStrNoCharset(request.body());
            Log.i(HttpUtil.TAG, "intercept: " + string);
            cacheNet(request);
        } else if (mFlag == FLAG_ANALYSIS) {
            String string = HttpUtil.bodyToStr(request.body(), true);
            Log.i(HttpUtil.TAG, "intercept：" + string);
            cacheAnalysis(request);
        }
        // The request is forwarded unchanged; caching never alters what is sent.
        return chain.proceed(request);
    }

    /**
     * 对 普通网络请求 测试，分analysis 和 普通网络的请求
     */
    private void cacheNet(final Request request) {
        Object[] os = {request};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16759751)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16759751);
            return;
        }

        // Req is serialized to JSON by cacheRequest; body stays null on the GET path.
        Req req = new Req();
        req.url = request.url();
        String id = "";
        // Case-sensitive match against "GET"; every other method, including HEAD or DELETE, takes
        // the body path.
        if (request.method().equals("GET")) {

            Uri uri = Uri.parse(request.url());
            // A missing query parameter gives null, which cacheRequest skips.
            String lab = uri.getQueryParameter("nobitestID");
            id = lab;
        } else {
            String s = HttpUtil.bodyToStrNoCharset(request.body());
            RequestBean bean = null;
            try {
                // An empty body yields null from Gson, and a non-JSON body is logged and leaves
                // bean null; in both cases id becomes null and nothing is cached.
                bean = mGson.fromJson(s, RequestBean.class);
            } catch (JsonParseException e) {
                Log.w(TAG, "cacheNet: body is not JSON", e);
            }
            req.body = s;
            id = bean != null ? bean.nobitestID : null;
        }
        cacheRequest(id, req);

    }

    /**
     * 对 分析请求 进行测试
     */
    private void cacheAnalysis(final Request request) {
        Object[] os = {request};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10810675)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10810675);
            return;
        }

        // No scheduler is applied, so this whole Rx chain runs synchronously on the calling thread
        // before intercept proceeds.
        Observable.create(new Observable.OnSubscribe<RequestBody>() {
            @Override
            public void call(Subscriber<? super RequestBody> subscriber) {
                subscriber.onNext(request.body());
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<RequestBody, Observable<AnalysisRequestBean>>() {
            // 解析bean
            @Override
            public Observable<AnalysisRequestBean> call(RequestBody requestBody) {
                // The body must be a gzip-compressed JSON array; otherwise parsing fails, and Rx
                // routes the exception to the error action below instead of out of intercept.
                String requestStr = HttpUtil.bodyToStr(requestBody, true);

                Type type = new TypeToken<List<AnalysisRequestBean>>() {
                }.getType();
                List<AnalysisRequestBean> analysisRequestBeanList = mGson.fromJson(requestStr, type);
                return Observable.from(analysisRequestBeanList);
            }
        }).map(new Func1<AnalysisRequestBean, String>() {
            @Override
            public String call(final AnalysisRequestBean analysisRequestBean) {

                List<AnalysisRequestBean.EvsBean> beans = analysisRequestBean.evs;
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        final Req req = new Req();
                        req.url = request.url();
                        // The stored body is the whole entry with all of its events. An entry with
                        // events whose ids are A and B is therefore stored twice, under A and
                        // under B, with identical bodies.
                        req.body = mGson.toJson(analysisRequestBean);
                        try {
                            cacheRequest(beans.get(i).val_lab.nobitestID, req);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The return value is discarded by the empty onNext action; the mapping exists
                // only for its caching side effect.
                return "";
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Log.w(TAG, "cacheAnalysis: body could not be parsed", e);
            }
        });
    }

    private void cacheRequest(String id, Req req) {
        Object[] os = {id, req};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7461142)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7461142);
            return;
        }

        // LruCache rejects null keys
        if (id != null) {
            // A later put with the same id replaces the earlier value and marks it most recently
            // used. Gson omits null fields, so a GET entry serializes to the url alone.
            mNobiTestResultCache.put(id, new Gson().toJson(req));
        }
    }

    public static class Req {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public String body;
    }

    /**
     * DEFAULT writes each message to logcat under TAG.
     */
    public static interface Logger {
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String s) {
                Log.i(TAG, s);
            }
        };

        void log(String s);
    }
}
