/*
 * Network interceptor that rewrites each request before passing it down the chain. intercept calls
 * processRequest, which may return the request untouched, copy it, or have addCommonParams add
 * common risk-control parameters to the URL and headers, optionally replace query parameters and
 * attach signature headers. Yoda headers are then added when ready. A skipped session update, a
 * null Uri or a failed URL rebuild falls back to the original request instead of throwing. Sampled
 * events report interceptions, duplicates, signature failures and signing time.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * @brief 风控流程公参添加拦截器
 */
public class RiskSignInterceptor implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5987015068110081318L);
    }

    /**
     * Context supplied at construction and used for the user lookups, the parameter building and
     * the merchant app check.
     */
    public Context appContext;

    public RiskSignInterceptor(@NonNull Context context) {
        // If a patch redirect handles the constructor, appContext is left null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10672167)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10672167);
            return;
        }
        appContext = context;
    }

    /**
     * @param request 原始请求
     * @return 添加公参后的request的builder, 构建失败时为null
     * <p>
     * 风控交互基础公参注入方法, 需要注意调用的上下文appContext
     */
    private Request.Builder addCommonParams(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 10726351)) {
            return (Request.Builder) PatchProxy.accessDispatch(new Object[]{request}, this,
                    changeQuickRedirect, 10726351);
        }

        //拿到用户登录信息
        PassportUser merInfo = PassportUserLookup.getPassportUser(appContext, 900);
        PassportUser userInfo = PassportUserLookup.getEpassportUser(appContext, 900);

        //在url上注入公共参数
        String url = RiskCommonParamUtils2.appendCommonParams(appContext, request.url(), merInfo, userInfo);
        // Stays null if rebuilding with the new URL throws, and the caller then sends the original
        // request.
        Request.Builder builder = null;
        try {
            builder = request.newBuilder().url(url);
        } catch (Exception e) {
            //构建失败时返回null
        }

        if (builder == null) {
            return null;
        }

        //携带一些公参信息
        Map<String, String> buildHeaders = RiskCommonParamUtils2.buildCommonParams(appContext, request.headers(), merInfo, userInfo, 900);
        // A null or empty map adds no headers.
        if (buildHeaders != null && buildHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : buildHeaders.entrySet()) {
                builder.addHeaders(entry.getKey(), entry.getValue());
            }
        }

        //outer参数外链操作
        if (ReflectionUtils2.isMerchantApp(appContext) && RiskStrategyManager.getInstance().getOuterListener() != null) {
            // Builds once to read the URL that already carries the common parameters, so the outer
            // parameters are applied on top of it; this runs only in the merchant app with an
            // outer listener set.
            String newUrl = builder.build().url();
            builder.url(RiskCommonParamUtils2.replaceQueryParams(newUrl, RiskStrategyManager.getInstance().getOuterListener().getOuterParam(newUrl)));
        }

        //请求签名,头部添加签名信息
        Map<String, String> sigHeader = RequestSigner2.signRequest(builder.build(), builder);
        //重新设置上新的请求头部
        if (sigHeader != null && sigHeader.size() > 0) {
            // A signature map without a non-empty mtgsig value is still added, but it is reported
            // as a signature failure.
            if (TextUtils.isEmpty(sigHeader.get("mtgsig"))) {
                ReportUtils.reportEvent("risk_sig_fail", 900, 0L, 100);
            }
            for (Map.Entry<String, String> entry : sigHeader.entrySet()) {
                builder.addHeaders(entry.getKey(), entry.getValue());
            }
        } else {
            // With no signature headers at all, the failure is reported and the builder is
            // returned unsigned.
            ReportUtils.reportEvent("risk_sig_fail", 900, 0L, 100);
        }
        // buildHeaders may be null here, and it is formatted together with the signature map for
        // the log.
        Logger3.log("RiskMapiCommonParamsInterceptor", "common param.url = " + url + " common param.header = " + RiskCommonParamUtils2.formatParams(buildHeaders, sigHeader), true);
        return builder;
    }

    private Request processRequest(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 12313819)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect,
                    12313819);
        }

        // Taken before the null check, so the reported signing time covers the whole processing.
        long requestBeginTime = System.currentTimeMillis();
        if (request == null) {
            return null;
        }

        Logger3.log("intercept", "origin url = " + request.url(), true);
        String originHost = "";
        if (request.headers() != null && request.headers().containsKey("MKOriginHost")) {
            originHost = request.headers().get("MKOriginHost");
        }
        // Checked after the capitalised key, so when both headers are present the lowercase one's
        // value wins.
        if (request.headers() != null && request.headers().containsKey("mkoriginhost")) {
            originHost = request.headers().get("mkoriginhost");
        }
        // When the session update returns false, the request passes on unchanged and nothing is
        // injected.
        if (!RiskCommonParamUtils2.updateSession(appContext, request.url(), originHost)) {
            return request;
        }

        Request.Builder builder = null;
        boolean needReportConsumeTime = false;
        Uri uri = Uri.parse(request.url());
        // A null Uri also passes the request through unchanged.
        if (uri == null) {
            return request;
        }

        //判断是否已带有csecversion参数
        Set<String> keys = uri.getQueryParameterNames();
        // A URL that already carries csecversion is not signed again. It is copied as is, a
        // duplicate event is reported, and no signing time is reported.
        if (keys != null && keys.contains("csecversion")) {
            needReportConsumeTime = false;
            builder = request.newBuilder();
            ReportUtils.reportEvent("risk_intercept_h5_dup", 900, 0L, 100);
        } else {
            if (ReportUtils.isLucky(100)) {
                ReportUtils.reportEvent("risk_intercept_sig", 900, 0L, 1);
            }
            needReportConsumeTime = true;
            //添加通用公参信息, 包括公参url, header, 头部注入
            builder = addCommonParams(request);
        }

        // Null only when addCommonParams failed to rebuild the URL.
        if (builder == null) {
            return request;
        }
        //sdk参数注入
        if ((keys == null || !keys.contains("yodaReady")) && YodaConfirm.isInterceptReady()) {
            // Yoda headers are added in both branches, but only when the URL has no yodaReady
            // query parameter and YodaConfirm reports ready.
            builder.addHeaders("yodaReady", "native");
            builder.addHeaders("yodaVersion", YodaConfirm.getVersion());
        }

        //上报签名耗时
        if (needReportConsumeTime && ReportUtils.isLucky(100)) {
            // Sampled through ReportUtils.isLucky(100) and reported only for requests signed here,
            // in milliseconds; a begin time of 1000 and a current time of 1035 reports 35.
            ReportUtils.reportEvent("risk_sig_consume", 900, System.currentTimeMillis() - requestBeginTime, 1);
        }
        return builder.build();
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 5651501)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect,
                    5651501);
        }

        Logger3.log("intercept", "start", true);
        // Sampled count of every interception, independent of how processing turns out.
        if (ReportUtils.isLucky(100)) {
            ReportUtils.reportEvent("risk_intercept", 900, 0L, 1);
        }
        // A null chain request gives null here, and that null is passed to chain.a as is.
        Request processedRequest = processRequest(chain.request());
        Logger3.log("intercept", "end", false);
        return chain.a(processedRequest);
    }
}
