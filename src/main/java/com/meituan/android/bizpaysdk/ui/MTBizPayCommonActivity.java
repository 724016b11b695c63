/*
 * Runs a web cashier page inside a KNB web container. It reads the trade number, pay token and
 * session id from the launching intent's URI, requests cashier info, and loads the returned URL
 * into the web view. While the page runs, navigation is checked for Alipay SDK handling, WeChat
 * and Alipay app schemes, and the success or fail result URLs; a result URL ends the activity
 * through finishWithResult, which sets the activity result and notifies the manager proxy. The
 * static netFlags, payFlags and offlineMode are shared by all instances and drive the network
 * fallback and the offline page reload. Listeners registered under the static logTag connect
 * response-header cookie syncing (handle) and H5 event reports (report) to the newest instance.
 */
package com.meituan.android.bizpaysdk.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.KLDialogHelper;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.BizPayEventNotify;
import com.meituan.android.bizpaysdk.model.CashierInfo;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPayFromContainerType;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.model.MTBizPayStepInfo;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.knb.MTBizPayKnbBaseActivity;
import com.meituan.android.bizpaysdk.platform.shark.MTBizPaySharkManager;
import com.meituan.android.bizpaysdk.receiver.MTBizPayKNBReceiver;
import com.meituan.android.bizpaysdk.report.PayFlowReporter;
import com.meituan.android.bizpaysdk.tools.cert.MTBizPayCertChecker;
import com.meituan.android.bizpaysdk.utils.AppInfoUtils;
import com.meituan.android.bizpaysdk.utils.BizPayEventTracker;
import com.meituan.android.bizpaysdk.utils.BizPayStepTracker;
import com.meituan.android.bizpaysdk.utils.MTBizPayCashierUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.o;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.AlipayInterceptResult;
import unnamed.CashierReporter;
import unnamed.CashierResultListener;
import unnamed.CashierWebUtils;
import unnamed.ErrorReporter2;
import unnamed.ErrorReporter5;
import com.sankuai.meituan.retrofit2.Header;
import unnamed.KlToast;
import unnamed.PayConstants;
import unnamed.PayGrayRules;
import unnamed.PayResultReporter;
import unnamed.ReportSink;
import unnamed.ResourceLoadFailureReporter;
import unnamed.ResponseHandler4;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.BizPayHandleUtils;
import unnamed.PayLogHelper;
import unnamed.SslFormatUtils;

/**
 * The activity serves as its own web client listener, cashier request listener, H5 report sink,
 * resource-failure delegate, error reporter and response handler. onCreate wires these roles
 * through setDelegates, setWebClientListener and registerListener before the first cashier request
 * is sent.
 */
public class MTBizPayCommonActivity extends MTBizPayKnbBaseActivity
        implements OnWebClientListenerV2, CashierResultListener, ReportSink, MTBizPayResourceLoadFailedDelegate, ErrorReporter2, ResponseHandler4 {
    /**
     * Built by initBizPayInfo from the intent, or restored from saved state. It stays null when
     * initialization fails, and finishWithResult then returns a result Intent with no extras.
     */
    public MTBizPayInfo payInfo;

    /**
     * 只在 onCreate or  onNewIntent 中设置
     */
    public String tradeNo, payToken, sessionId;
    /**
     * requestStartTime is in SntpClock milliseconds and is the base for elapsedSinceStart.
     * pageStartTime is in SystemClock.elapsedRealtime and is always reported against
     * elapsedRealtime, so the two clocks must not be mixed.
     */
    public long requestStartTime, pageStartTime;
    /**
     * True only between onPageStarted for the cashier main frame and its onPageFinished or
     * main-frame error. reportCashierResult passes !pageLoading when reporting a cancel.
     */
    public boolean pageLoading;
    /**
     * cashierUrl holds the normalized cashier URL used for main-frame equality checks.
     * lastLoadedUrl is the exact URL last passed to startLoad, including the shark parameter, and
     * is what SSL errors and offline error reports use.
     */
    public String cashierUrl, lastLoadedUrl;
    /**
     * Created only after the intent validates. It is shown until the first onPageStarted, and
     * stays null before that, which makes showLoadingDialog a no-op.
     */
    public Dialog loadingDialog;

    /**
     * Holds URLs whose load started but has not finished: onPageStarted adds and onPageFinished
     * removes. A non-empty set makes loadOfflinePage stop the current load first, and any entries
     * still left are logged in onDestroy.
     */
    public Set<String> lastUrls = new HashSet<>();
    /**
     * Latched to true by syncCookies once a bcashier_token cookie arrives in response headers.
     * onCashierInfoReceived reads it to decide whether to retry the request over the non-Shark
     * path.
     */
    public boolean cookieSynced = false;
    /**
     * Defaults to the native source. parseIntent replaces it from pay_from_source, and its
     * container name goes into the newly created payInfo.
     */
    public MTBizPayFromContainerType fromContainerType = MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_NATIVE;
    public Application application;

    /**
     * Static flags shared by every instance. In netFlags, bit 0x10 marks that the cashier request
     * has already fallen back from Shark. In payFlags, bit 0x10 marks offline-page mode as read by
     * isOfflineFlagSet. offlineMode comes from CashierWebUtils in onCreate, and the values 1, 16
     * and 17 select different branches.
     */
    public static int netFlags, payFlags, offlineMode;

    /**
     * Replaced in each onCreate with the class name plus a timestamp. It keys the receiver and
     * interceptor listeners and filters report and handle, so a newer instance takes over from an
     * older one.
     */
    public static String logTag;
    /**
     * Wall-clock start of the latest onCreate. The FMP_LOADED event in report measures elapsed
     * time from it.
     */
    public static long startTimeMillis;
    /**
     * Passed to CashierWebUtils.prepareLoad on every startLoad, so it is shared across all loads
     * of this page.
     */
    public ResourceLoadFailureReporter pageState = new ResourceLoadFailureReporter();

    static {
        Paladin.register(-4373556685528216861L);
        // Starting values before any onCreate: netFlags 1 has the fallback bit clear, while
        // payFlags 16 has it set (16 & 0x10 == 16), so isOfflineFlagSet is true until onCreate
        // recomputes payFlags.
        netFlags = 1;
        payFlags = 16;
        offlineMode = 16;
        logTag = MTBizPayCommonActivity.class.getSimpleName();
        startTimeMillis = 0L;
    }

    public MTBizPayCommonActivity() {
        // May be null. showToast and showToastText check for that before making a toast.
        application = MTBizPayManagerInnerProxy.INSTANCE.getApplication();
        cookieSynced = false;
        pageLoading = false;
        // Stays null until onCreate creates it, so any timeout scheduling or cancelling before
        // then returns without effect.
        timeoutHandler = null;
    }

    public Handler timeoutHandler;
    /**
     * The logTag value this instance set in onCreate.
     */
    private String ownLogTag;
    /**
     * Volatile so the write in report is seen by the read in onDestroy, which reports 1 or 0
     * depending on whether the first meaningful paint was signalled.
     */
    public volatile boolean fmpLoaded = false;

    /**
     * 处理支付宝拦截结果
     */
    private void handleAlipayResult(AlipayInterceptResult result) {
        // A null result from the Alipay SDK is only logged, and no URL is loaded.
        if (result == null) {
            logDebug("{0} interceptAlipaySDK(), null result", "MTBizPayCommonActivity");
            return;
        }
        // "9000" is the code this method logs as success. Any other code is logged as a failure,
        // but in both cases the return URL is still loaded below.
        if (TextUtils.equals(result.getResultCode(), "9000")) {
            logDebug("{0} interceptAlipaySDK(), success", "MTBizPayCommonActivity");
        } else {
            logDebug("{0} interceptAlipaySDK(), failed, code: {1}", "MTBizPayCommonActivity", result.getResultCode());
        }

        final String url = result.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            logDebug("{0} interceptAlipaySDK(), loadUrl: {1}", "MTBizPayCommonActivity", url);
            // WebView loads must run on the main thread, so the load is posted through
            // runOnUiThread.
            runOnUiThread(() -> loadUrlInternal(url));
        }
    }


    /**
     * 恢复业务参数
     */
    private boolean restoreBizPayInfo(Bundle bundle) {
        // Restores payInfo only when it is still null and the bundle holds the JSON that
        // onSaveInstanceState wrote under bundle_key_mt_biz_pay_info. It also rebuilds the
        // request-param cache for the session if that cache is empty. It returns true whenever
        // payInfo ends up non-null, including when payInfo was already set, and returns false on a
        // null bundle or any exception.
        if (bundle == null) return false;
        try {
            String extraMTBizPayInfo = bundle.getString("bundle_key_mt_biz_pay_info");
            if (!TextUtils.isEmpty(extraMTBizPayInfo) && payInfo == null) {
                payInfo = MTBizPayInfo.toObject(extraMTBizPayInfo);
                //恢复 sessionId 对应的请求参数缓存
                MTBizPayDataUtils dataUtils = MTBizPayDataUtils.INSTANCE;
                if (dataUtils.getRequestParams(payInfo.getSessionId()) == null) {
                    dataUtils.cacheRequestParams(payInfo.getSessionId(), dataUtils.createRequestParams(payInfo));
                }
                MTBizPayLogger.info("{0}, restore info ok:{1}", extraMTBizPayInfo);
            }
            return payInfo != null;
        } catch (Exception ex) {
            logDebug("{0},initBizPayInfo ex:{1}", "MTBizPayCommonActivity", ex);
        }
        return false;
    }


    /**
     * 解析 参数 MTBizPayCommonActivity 参数
     */
    private boolean parseIntent(Intent intent) {
        // Reads every value from the intent data URI. If the intent has no data, the tradeNo,
        // payToken and sessionId fields keep their previous values, which matters when called from
        // onNewIntent.
        if (intent == null) return false;
        try {
            if (intent != null && intent.getData() != null) {
                tradeNo = intent.getData().getQueryParameter("trade_no");
                payToken = intent.getData().getQueryParameter("pay_token");
                sessionId = intent.getData().getQueryParameter("pay_session_id");
                MTBizPayDataUtils dataUtils = MTBizPayDataUtils.INSTANCE;
                // Business params are cached for the session only when nothing is cached yet and
                // all four of biz_token, biz_name, biz_version and pay_cashier_sdk_source are
                // non-empty. login_type, client_id and nb_show_nav are stored even when absent.
                if (dataUtils.getRequestParams(sessionId) == null) {
                    final String bizToken = intent.getData().getQueryParameter("biz_token");
                    final String sdkSource = intent.getData().getQueryParameter("pay_cashier_sdk_source");
                    final String bizName = intent.getData().getQueryParameter("biz_name");
                    final String bizVersion = intent.getData().getQueryParameter("biz_version");
                    final String loginType = intent.getData().getQueryParameter("login_type");
                    final String clientId = intent.getData().getQueryParameter("client_id");
                    final String showNav = intent.getData().getQueryParameter("nb_show_nav");

                    if (!TextUtils.isEmpty(bizToken) && !TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(bizVersion) && !TextUtils.isEmpty(sdkSource)) {
                        dataUtils.cacheRequestParams(sessionId, new HashMap<String, Object>() {
                            {
                                put("biz_token", bizToken);
                                put("biz_name", bizName);
                                put("biz_version", bizVersion);
                                put("login_type", loginType);
                                put("client_id", clientId);
                                put("nb_show_nav", showNav);
                                put("pay_cashier_sdk_source", sdkSource);
                            }
                        });
                    }
                }
                fromContainerType = MTBizPayFromContainerType.str2FromContainerType(intent.getData().getQueryParameter("pay_from_source"));
            }

            // Success needs both trade_no and pay_token. For example, a URI with only trade_no=T1
            // still caches params but returns false.
            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(payToken)) {
                MTBizPayLogger.info("{0} parseIntent, {1},:{2}", "MTBizPayCommonActivity", tradeNo, sessionId);
                return true;
            }
        } catch (Exception ex) {
            logDebug("{0},parseIntent ex:{1}", "MTBizPayCommonActivity", ex);
        }
        return false;
    }

    /**
     * Reads one query parameter from the current intent. It returns "" when there is no intent or
     * data, or on error, and a missing key gives Uri's null. onCreate uses it for the entry report
     * before full parsing.
     */
    private String parseIntentValue2(String key) {
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                return intent.getData().getQueryParameter(key);
            }
        } catch (Throwable e) {
            MTBizPayLogger.info("parseIntentValue() error, {0}", e);
        }
        return "";
    }

    /**
     * 完成并返回交易结果
     */
    private void finishWithResult(CashierResultValue result, String msg, long code) {
        //report
        reportCashierResult(result, msg, code);

        logDebug("{0}, payResult【" + msg + "】,{1}", "MTBizPayCommonActivity", result, code);
        // An empty message shows no toast. Failures go through showToast, and every other result
        // goes through showToastText.
        if (!TextUtils.isEmpty(msg)) {
            if (result == CashierResultValue.CASHIER_RESULT_VALUE_FAILED) {
                showToast(msg);
            } else {
                showToastText(msg);
            }
        }

        try {
            // The result is reported before the Intent is built, so reporting happens even if
            // building the result throws later.
            Intent activyResult = new Intent();
            if (payInfo == null) {
                logDebug("{0}, payResult param null", "MTBizPayCommonActivity");
            } else {
                // The result carries the current tradeNo, sessionId and payToken under the
                // TRADITION_CASHIER type. Storing it in payInfo lets the proxy's payResult call
                // see it.
                CashierResult cashierResult = new CashierResult(tradeNo, sessionId, payToken, msg, "TRADITION_CASHIER", result, code);
                payInfo.setCashierResult(cashierResult);
                //通过 intent 返回支付结果
                activyResult.putExtra("mt_biz_pay_activity_result", payInfo.getCashierResult().toString());
            }

            MTBizPayDataUtils dataUtils = MTBizPayDataUtils.INSTANCE;
            HashMap<String, Object> params = dataUtils.getRequestParams(sessionId);

            // setResult has to precede finish below for the caller to receive the code and the
            // mt_biz_pay_activity_result extra.
            setResult(result.getResultCode(), activyResult);
            //外部通知支付结果
            MTBizPayManagerInnerProxy.INSTANCE.payResult(payInfo);

            // An offline-page success is only logged here; reportCashierResult has already counted
            // it with its offline flag.
            boolean isOffLineSuccess = isOfflineFlagSet() && result == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS;
            if (isOffLineSuccess) {
                logDebug("CashierPaySuccessInOffline");
            }

            // The event status is "success" only when the result name equals "success", and the
            // same check gives the numeric value 1 or 0. The session's cached request params are
            // merged into the event.
            BizPayEventTracker.trackFinish(this, "bizpay.sdk.finish",
                    new BizPayEventTracker.EventBuilder().put("status", TextUtils.equals(result.getResultName(), "success") ? "success" : "fail")
                            .put("cashier_type", "TRADITION_CASHIER")
                            .put("payResult", result.getResultName())
                            .put("errorCode", code).put("errorMsg", msg)
                            .putAll(params).build(), TextUtils.equals(result.getResultName(), "success") ? 1L : 0L);

            MTBizPayCommonActivity.this.finish();
        } catch (Exception e) {
            logDebug("{0}, payResult ex,{1}", "MTBizPayCommonActivity", e);
        }
    }

    private void registerListener(String logKey) {
        // An empty key skips registration. Otherwise the receiver is registered, and this instance
        // is bound under the key both as the interceptor listener (handle) and as the KNB receiver
        // listener (report).
        if (TextUtils.isEmpty(logKey)) return;

        MTBizPayLogger.debug("{0},registerListener with:{1}", "MTBizPayCommonActivity", logKey);
        MTBizPayKNBReceiver.getInstance().register();

        MTBizPayDataUtils dataUtils = MTBizPayDataUtils.INSTANCE;
        dataUtils.registerInterceptorListener(logKey, this);
        MTBizPayKNBReceiver.getInstance().setListener(logKey, this);
    }


    private void logLastUrls() {
        if (lastUrls == null || lastUrls.size() == 0) return;
        // Up to 10 leftover URLs are logged as one set string. Above that, each URL gets its own
        // line, capped at 100 lines; for example, 150 entries produce lines numbered 1 to 100.
        if (lastUrls.size() <= 10) {
            logDebug("{0},lastUrls:{1}", "MTBizPayCommonActivity", lastUrls.toString());
        } else if (lastUrls.size() > 10) {
            int n = 0;
            for (String url : lastUrls) {
                logDebug("{0},too much lastUrl:{1}-{2}", "MTBizPayCommonActivity", ++n, url);
                if (n >= 100) {
                    break;
                }
            }
        }
    }

    /**
     * Maps success, failure and cancel to paired calls on CashierReporter and PayResultReporter,
     * each tagged with the offline flag. A cancel also passes !pageLoading, which is true unless
     * the cashier main frame is mid-load. Any throwable is swallowed so reporting can never block
     * finishing.
     */
    private void reportCashierResult(CashierResultValue result, String msg, long code) {
        try {
            boolean inOffline = isOfflineFlagSet();

            if (result == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                CashierReporter.reportPaySuccess(inOffline);
                PayResultReporter.reportSuccess(inOffline);

            } else if (result == CashierResultValue.CASHIER_RESULT_VALUE_FAILED) {
                CashierReporter.reportPayFailed(inOffline);
                PayResultReporter.reportFailed(inOffline);

            } else if (result == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                CashierReporter.reportPayCanceled(inOffline, !pageLoading);
                PayResultReporter.reportCanceled(inOffline, !pageLoading);

            } else {
                logDebug("{0}, payResult unknown :{1},{2},{3}", "MTBizPayCommonActivity", msg,
                        result, code);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    private void requestCashierInfo(String tradeNo, String payToken) {
        // Sends nothing when either id is empty. Callers then get no callback, so onCreate and
        // onNewIntent rely on earlier validation.
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            MTBizPayLogger.info("{0} requestCashierInfo :{1}, {2}", "MTBizPayCommonActivity", tradeNo, payToken);
            return;
        }

        // The step info is fetched before the request so a NullPointerException from a missing
        // payInfo or its request params can be recorded as -202. Only NullPointerException is
        // caught here.
        MTBizPayStepInfo stepInfo = BizPayStepTracker.getInstance().getStepInfo("step_pay_request_cashier", sessionId);
        try {
            // Marks the start time for elapsedSinceStart. The activity passes itself as the
            // listener, so replies arrive in onCashierInfoReceived or onRequestFailed.
            requestStartTime = SntpClock.currentTimeMillis();
            PayFlowReporter.reportRequestStart(this, payInfo);
            MTBizPayCashierUtils.INSTANCE.openCashier(tradeNo, payToken, sessionId, payInfo.getCashierRequestParams(), this);
        } catch (NullPointerException e) {
            stepInfo.setErrorCode(-202);
            MTBizPayLogger.info("{0} requestCashierInfo ex {1},{2},{3},{4}", "MTBizPayCommonActivity", tradeNo, payToken, sessionId, e);
        }
    }

    @Override
    public void onCashierInfoReceived(@NonNull CashierInfo info) {
        try {
            //token 为空，netWork 如果不为 Okhttp，就切换为okhttp
            if (!cookieSynced) {
                logDebug("{0},onRequestFinish, token: not found,[" + String.valueOf(netFlags) + "],{1}", "MTBizPayCommonActivity", logTag);
                if ((netFlags & 0x10) != 16) {
                    // 使用了shark,并且回退了okhttp
                    netFlags |= 0x10;
                    CashierReporter.reportNetFallback(true);
                    //下次访问替换为 okhttp
                    MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(false);
                    requestCashierInfo(tradeNo, payToken);
                    return;
                }
                CashierReporter.reportNetFallback(false);
            }
            // Clears the fallback once a reply has been accepted, so the next cashier request
            // starts again with the default network choice.
            resetNetType();

            logDebug("{0},onRequestFinish, Info:{1}, time:{2}", "MTBizPayCommonActivity", (info == null ? "null" : info.toString()), elapsedSinceStart());
            PayFlowReporter.reportRequestResult(this, payInfo, info == null ? "" : info.toString());
            PayFlowReporter.reportRequestTime(this, payInfo, elapsedSinceStart());

            // Success needs status "success", non-null data and a non-empty URL. Everything else
            // goes to onRequestFailed(null), and the null error skips the retry branch there, so
            // the page finishes with failure code 500.
            if (info != null && "success".equals(info.status) && info.data != null && !TextUtils.isEmpty(info.data.url)) {
                String url = appendCashierQueryParams(info.data.url, sessionId);
                // Offline modes 1 and 17 mark the first load with offline=0; loadOfflinePage later
                // reloads the same page with offline=1.
                if (offlineMode == 1 || offlineMode == 17) {
                    url = CashierWebUtils.appendQueryParameter(url, "offline", "0");
                }
                // The normalized form is stored for isCashierMainFrameUrl2, while startLoad
                // receives the URL as built and adds its own shark parameter.
                cashierUrl = SslFormatUtils.normalizeUrl(url);
                PayFlowReporter.reportLoadCashier(this, payInfo);
                logDebug("{0}, cashier Url = {1}", "MTBizPayCommonActivity", url);
                startLoad(url);
            } else {
                if (info != null && info.error != null) {
                    logDebug("{0}, onRequestFinish  error:{1}", "MTBizPayCommonActivity", info.error.message);
                }
                onRequestFailed(null);
            }
        } catch (Exception e) {
            MTBizPayLogger.info("{0}, onRequestFinish ex {1}", "MTBizPayCommonActivity", e);
            onRequestFailed(null);
        }

    }

    /**
     * 已回退到 okhttp 时恢复默认网络类型
     */
    private void resetNetType() {
        // Only acts after a fallback. It sets netFlags back to 1 and restores Shark use to
        // PayConstants.enableStepTrace, the same value onCreate passes to setEnabled.
        if ((netFlags & 0x10) == 16) {
            logDebug("{0},resetNetType, token:{1},{2}", "MTBizPayCommonActivity", cookieSynced, netFlags);

            netFlags = 1;
            MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(PayConstants.enableStepTrace);
        }
    }


    /**
     * Walks all response headers and matches Set-Cookie without regard to case. Each cookie with a
     * non-empty value is pushed into the web view's cookie store through super.syncCookie. Only
     * header names go into the log; cookie values are masked as ***.
     */
    private void syncCookies(List<Header> headers) {
        if (headers == null) {
            logDebug("{0}, setCookies: null", "MTBizPayCommonActivity");
            return;
        }

        String httpHeaderCookie = "Set-Cookie";
        String httpHeaderCookieLower = httpHeaderCookie.toLowerCase();
        StringBuilder logStr = new StringBuilder();
        //遍历cookie 进行信息注入
        for (Header header : headers) {
            String headerName = TextUtils.isEmpty(header.getName()) ? "" : header.getName();
            String headerValue = TextUtils.isEmpty(header.getValue()) ? "" : header.getValue();
            logStr.append(String.format("%s,", headerName));
            if (httpHeaderCookieLower.equals(headerName.toLowerCase())) {
                List<HttpCookie> cookieList = HttpCookie.parse(header.getValue());
                // cookie 值不写入日志
                logStr.append(String.format("%s=%s,", headerName, "***"));
                if (cookieList != null && cookieList.size() > 0) {
                    for (HttpCookie cookie : cookieList) {
                        if (TextUtils.isEmpty(cookie.getValue())) {
                            MTBizPayLogger.info("{0}, cookie is null {1},{2},{3}", "MTBizPayCommonActivity", headerValue, tradeNo, sessionId);
                        }
                        if (!TextUtils.isEmpty(cookie.getValue())) {
                            // Once any bcashier_token cookie has been seen, cookieSynced stays
                            // true and is not tested again for later cookies.
                            if (!cookieSynced) {
                                cookieSynced = isBCashierToken(cookie);
                                logDebug("{0},set-cookie:{1},{2}", "MTBizPayCommonActivity", cookieSynced, cookie.getName());
                            }
                            //系统注入
                            super.syncCookie(cookie);
                        }
                    }
                }
            }
        }

        // The collected header names are logged only when no token cookie was found, which helps
        // diagnose why the fallback request happens.
        if (!cookieSynced) {
            MTBizPayLogger.info("{0}, getCookies:{1},{2},{3}", "MTBizPayCommonActivity", logStr.toString(), tradeNo, sessionId);
        }
    }

    /**
     * 加载离线包
     */
    private void loadOfflinePage(boolean refreshMode) {
        // Reloads the current main-frame URL with offline=1 and sets the payFlags offline bit. It
        // returns without action when there is no web view or no main-frame URL.
        try {
            WebView view = getWebView();
            if (view != null) {
                if (!CashierWebUtils.hasMainFrameUrl(view)) {
                    MTBizPayLogger.debug("not fond mainFrameUrl");
                    return;
                }
                String url = view.getUrl();
                // If the page already on screen is the offline one, the bit is set and no reload
                // follows, so a failing offline page cannot trigger a reload loop.
                if (CashierWebUtils.isOfflinePage(view)) {
                    payFlags |= 0x10;
                    logDebug("load offline failed:{0}", "加载离线包内容又出现资源错误");
                    return;
                }

                //添加离线加载标记
                payFlags |= 0x10;
                String offlineUrl = CashierWebUtils.appendQueryParameter(url, "offline", "1");

                if (!TextUtils.isEmpty(offlineUrl)) {
                    // Stopping the current load is done only on the main thread and only while
                    // some started URLs have not yet finished.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        if (lastUrls != null && !lastUrls.isEmpty()) {
                            view.stopLoading();
                        }
                    }
                    logDebug("{0}, offline-cashier Url = {1}", "MTBizPayCommonActivity", offlineUrl);
                    startLoad(offlineUrl);
                }
            }

        } catch (Throwable e) {
            logDebug("reload CoreResource ex:{0}", e);
        }
    }

    /**
     * The cookie name is lower-cased before comparing, so BCASHIER_TOKEN also matches; a null
     * cookie or empty name gives false.
     */
    private boolean isBCashierToken(HttpCookie httpCookie) {
        try {
            if (httpCookie != null) {
                final String cookieName = httpCookie.getName();
                if (!TextUtils.isEmpty(cookieName) && "bcashier_token".contentEquals(cookieName.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            MTBizPayLogger.debug("isBCashierToken failed: {0}", e);
        }
        return false;
    }

    /**
     * 显示loading
     */
    private void showLoadingDialog(boolean show) {
        try {
            // Does nothing while the activity is finishing or destroyed. Exceptions from show or
            // dismiss are caught and logged.
            if (isDestroyed() || isFinishing()) return;
            if (loadingDialog != null) {
                if (show) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            MTBizPayLogger.info("{0}, dismiss dialog ex:{1}", "MTBizPayCommonActivity", e);
        }
    }

    /**
     * Arms a 5000 ms timer (message 4096) for the given URL and replaces any pending one, so only
     * the latest load is timed. When it fires, the handler only logs CashierPageLoadTooSlow; it
     * does not abort the load.
     */
    private void scheduleSlowLoadTimeout(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (timeoutHandler == null) return;

        if (timeoutHandler.hasMessages(4096)) {
            timeoutHandler.removeMessages(4096);
        }

        Message msg = Message.obtain();
        msg.what = 4096;
        msg.obj = url;
        timeoutHandler.sendMessageDelayed(msg, 5000L);
    }

    private void reportLoadError(String url, int errorCode, String msg, boolean inOffline) {
        // In offline mode 1 the error is also reported together with lastLoadedUrl, which lets the
        // loaded URL be compared with the one that failed.
        CashierWebUtils.reportLoadError(url, payInfo, errorCode, msg, inOffline);
        if (offlineMode == 1) {
            CashierWebUtils.reportOfflineLoadError(lastLoadedUrl, url, payInfo);
        }
    }

    private void unregisterListener(String logKey) {
        // The reverse of registerListener: both keyed listeners are cleared before the receiver
        // itself is unregistered. onDestroy calls this only while the static logTag still belongs
        // to this instance.
        if (TextUtils.isEmpty(logKey)) return;

        MTBizPayLogger.debug("{0},unRegisterListener with:{1}", "MTBizPayCommonActivity", MTBizPayCommonActivity.logTag);

        MTBizPayDataUtils dataUtils = MTBizPayDataUtils.INSTANCE;
        dataUtils.registerInterceptorListener(logKey, null);
        MTBizPayKNBReceiver.getInstance().setListener(logKey, null);
        MTBizPayKNBReceiver.getInstance().unregister();
    }


    /**
     * 到应用市场下载app
     */
    private void alertInstallApp(@android.support.annotation.NonNull final String appName,
                                 @android.support.annotation.NonNull final String targetUrl) {

        // The app name is placed into the localized install prompt through String.format.
        final String strMsg = String.format(getString(R.string.bizpay_tip_msg_title_install_app), appName);
        logDebug("{0}, alertInstallApp,{1},{2},{3}", appName, strMsg,
                appName, targetUrl);

        // With an application present, a two-button dialog is shown: cancel just dismisses it, and
        // install opens the download URL through openInstallUrl. Otherwise only a long toast with
        // the prompt is shown.
        if (getApplication() != null) {

            new KLDialogHelper.Builder(this).setMessage(strMsg).setNegativeButton
                    (getString(R.string.bizpay_install_app_button_cancel_text), (dialog, which) -> {
                        dialog.dismiss();

                    }).setPositiveButton(getString(R.string.bizpay_install_app_button_install_text), (dialog, which) -> {
                        openInstallUrl(targetUrl, dialog, which);
                    }).create().show2();
        } else {
            KlToast.make(getApplication(), strMsg, 1).show();
        }
    }

    /**
     * Appends b_cashier_session_id (taken from the field), sdk_platform=android and, when cached,
     * pay_cashier_sdk_source. It then appends extra_data as JSON of the cached extParams. On any
     * throwable it returns the URL with whatever was appended up to that point.
     */
    private String appendCashierQueryParams(@android.support.annotation.NonNull String cashierUrl, @android.support.annotation.NonNull String sessionId) {
        try {
            HashMap<String, Object> params = MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId);
            String payCashierSdkSource = "";
            Map extParams = null;

            if (params != null) {
                payCashierSdkSource = (String) AppInfoUtils.getOrDefault(params, "pay_cashier_sdk_source", "");
                extParams = (Map) AppInfoUtils.getOrDefault(params, "extParams", null);
            }

            cashierUrl = CashierWebUtils.appendQueryParameter(cashierUrl, "b_cashier_session_id", this.sessionId);
            cashierUrl = CashierWebUtils.appendQueryParameter(cashierUrl, "sdk_platform", "android");
            if (!TextUtils.isEmpty(payCashierSdkSource)) {
                cashierUrl = CashierWebUtils.appendQueryParameter(cashierUrl, "pay_cashier_sdk_source", payCashierSdkSource);
            }

            // A cached extParams map is changed in place, so session_id and app_name stay in the
            // session cache. Because at least one key is present after these puts, extra_data is
            // always appended.
            if (extParams == null) extParams = new HashMap();
            if (!extParams.containsKey("session_id")) {
                extParams.put("session_id", sessionId);
            }
            if (!extParams.containsKey("app_name")) {
                extParams.put("app_name", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBApp());
            }

            if (extParams.size() > 0) {
                cashierUrl = CashierWebUtils.appendQueryParameter(cashierUrl, "extra_data", new JSONObject(extParams).toString());
            }

        } catch (Throwable e) {
            logDebug("appendCashierQueryParams, ex:{0}", e);
        }
        return cashierUrl;
    }

    /**
     * Returns false when there is no web view or on error. Without a main-frame URL it falls back
     * to the payFlags offline bit; otherwise CashierWebUtils decides whether the shown page is the
     * offline one.
     */
    private boolean checkOfflineState() {
        try {
            final WebView webView = getWebView();
            if (webView != null) {
                if (!CashierWebUtils.hasMainFrameUrl(webView)) {
                    return isOfflineFlagSet();
                }
                return CashierWebUtils.isOfflinePage(webView);
            }
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up Android's status_bar_height dimension by name. It gives 0 when the resource is
        // missing or the lookup throws, and callers treat 0 as "no adjustment".
        int sbHeight = 0;
        try {
            final Resources res = getApplicationContext().getResources();
            int resId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                sbHeight = getApplicationContext().getResources().getDimensionPixelSize(resId);
            }
        } catch (Throwable e) {
            logDebug("getStatusBarHeight ex:{0}", e.getMessage());
        }
        return sbHeight;
    }

    private void cancelSlowLoadTimeout() {
        if (timeoutHandler == null) return;
        if (timeoutHandler.hasMessages(4096)) {
            timeoutHandler.removeMessages(4096);
        }
    }

    /**
     * 创建加载框
     */
    @NonNull
    private Dialog createLoadingDialog() {
        // Made non-cancelable so back or an outside tap cannot hide the spinner while the cashier
        // request is still pending.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(Paladin.resolveLayout(R.layout.bizpay_loading_dialog));
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        return dialog;
    }

    private void fixTranslucentStatus() {
        try {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Any one of translucent status, translucent navigation or fullscreen is enough to
            // push the content view down by the status bar height, added to its current top
            // margin.
            if ((attr.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ||
                    (attr.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION ||
                    (attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                int statusBarHeight = getStatusBarHeight();
                if (statusBarHeight > 0) {
                    View view = this.findViewById(android.R.id.content);
                    // The cast expects LinearLayout params on the content view. Any other type
                    // throws, and the exception is only logged, leaving the layout unchanged.
                    LinearLayout.LayoutParams likParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                    if (likParams != null) {
                        likParams.setMargins(likParams.leftMargin, likParams.topMargin + statusBarHeight, likParams.rightMargin, likParams.bottomMargin);
                        view.setLayoutParams(likParams);
                    }
                }
            }
        } catch (Throwable e) {
            logDebug("fixTranslucentStatusFlag ex:{0}", e.getMessage());
        }
    }

    private boolean handleIntent(Intent intent, Bundle savedInstanceState) {
        // 解析参数信息
        if (parseIntent(intent) && initBizPayInfo(savedInstanceState)) {
            // 请求收银台信息
            requestCashierInfo(tradeNo, payToken);
            return true;
        } else {
            // On invalid input the parameter-check step gets -100 and the page finishes as failed
            // with code 600. The false return stops onCreate from continuing.
            MTBizPayLogger.info("{0}, intent invalid: {1}, {2},{3}", "MTBizPayCommonActivity", tradeNo, sessionId, payToken);
            BizPayStepTracker.getInstance().getStepInfo("step_pay_check_param", sessionId).setErrorCode(-100);
            finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, "无效参数", 600);
            return false;
        }
    }


    private void initKnbCookies() {
        try {
            //cookie 注入
            List<HttpCookie> httpCookies = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getHttpCookies();
            if (httpCookies != null) {
                for (HttpCookie httpCookie : httpCookies) {
                    // cookie 值不写入日志
                    logDebug("{0}, init Cookie {1}", "MTBizPayCommonActivity", httpCookie.getName());
                    super.setWebCookie(httpCookie);
                }
            }

        } catch (Exception e) {
            MTBizPayLogger.info("{0}, initKNBCookie ex: {1}", "MTBizPayCommonActivity", e);
        }

    }
    /*********************网络请求信息初始化*********************/
    private void initCookies() {
        // Cookies are seeded before the client listener is attached, and both happen before
        // handleIntent starts the first request.
        initKnbCookies();
        //注册 client listener
        setWebClientListener(this);
    }


    /*********************业务信息初始化*********************/
    private boolean initBizPayInfo(Bundle savedInstanceState) {
        // Saved state takes priority. Otherwise a new payInfo is created from tradeNo and
        // payToken, but only when both are non-empty.
        if (!restoreBizPayInfo(savedInstanceState)) {
            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(payToken)) {
                //创建唯一标识
                payInfo = MTBizPayDataUtils.INSTANCE.createMTBizPayInfo(tradeNo, payToken, fromContainerType.getContainerName(), sessionId);
            } else {
                logDebug("{0}, invalid param: ", "MTBizPayCommonActivity");
            }
        }
        //以 payInfo 中的 sessionId 为准
        sessionId = payInfo == null ? "" : payInfo.getSessionId();
        return payInfo != null;
    }

    private boolean interceptAlipayUrl(String url) {
        // Hands the URL to the Alipay SDK. A true return means the SDK took the URL over and will
        // deliver its outcome to handleAlipayResult.
        PayTask alipay = new PayTask(this);
        return alipay.payInterceptorWithUrl(url, true, this::handleAlipayResult);
    }

    private boolean interceptCashierResultUrl(@android.support.annotation.NonNull String url) {
        if (!TextUtils.isEmpty(url) && payInfo != null) {
            // Prefix matching against the success and fail URLs from payInfo's request params;
            // success is tested first. Success sets step result "1" and finishes with code 0, the
            // same "1" string the back handlers compare. Failure sets "0" and finishes with code
            // 400.
            if (url.startsWith(payInfo.getCashierRequestParams().getSuccessUrl())) {
                //支付成功
                BizPayStepTracker.getInstance()
                        .getStepInfo("step_pay_result", sessionId)
                        .setPayResult("1");
                logDebug("{0} onCashierPaySuccess url:{1}", "MTBizPayCommonActivity", url);
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS, "支付成功", 0);
                return true;
            } else if (url.startsWith(payInfo.getCashierRequestParams().getFailUrl())) {
                //支付失败
                BizPayStepTracker.getInstance()
                        .getStepInfo("step_pay_result", sessionId)
                        .setPayResult("0");
                logDebug("{0} onCashierPayFailed url:{1}", "MTBizPayCommonActivity", url);
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, "支付失败", 400);
                return true;
            }
        }
        return false;
    }

    /**
     * 拦截匹配的 url
     */
    private boolean interceptScheme(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull String appName,
                                    @android.support.annotation.NonNull String installUrl,
                                    @android.support.annotation.NonNull String... schemes) {
        // The first scheme prefix that matches launches an ACTION_VIEW intent. intercepted is set
        // before startActivity, so if the launch throws (for example ActivityNotFoundException
        // when the app is missing), the method still returns true and shows the install dialog
        // instead of letting the web view load the scheme.
        boolean intercepted = false;
        try {
            for (String schemePart : schemes) {
                if (url.startsWith(schemePart)) {
                    intercepted = true;
                    logDebug("{0}, interceptScheme, {1}, {2}, {3}", "MTBizPayCommonActivity", url, appName, installUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }
        } catch (Throwable e) {
            logDebug("{0}, interceptScheme,ex, {1}, {2}, {3}", "MTBizPayCommonActivity", url, appName, installUrl);
            alertInstallApp(appName, installUrl);
        }
        return intercepted;
    }

    private boolean interceptUrl2(String url) {
        MTBizPayLogger.debug("{0} interceptUrl(): {1}", "MTBizPayCommonActivity", url);
        // Checks run in a fixed order: Alipay SDK, WeChat scheme, Alipay schemes, then result
        // URLs. The first that handles the URL ends the chain through short-circuiting.
        return interceptAlipayUrl(url) || interceptWeixinScheme(url) || interceptAlipayScheme(url) || interceptCashierResultUrl(url);
    }


    private boolean interceptAlipayScheme(String url) {
        return interceptScheme(url, "支付宝", "https://d.alipay.com", "alipays://", "alipay://");
    }


    /**
     * 拦截微信 scheme
     */
    private boolean interceptWeixinScheme(String url) {
        return interceptScheme(url, "微信", "http://weixin.qq.com", "weixin://");
    }

    //判断当前支付方式是否为离线
    public static boolean isOfflineFlagSet() {
        // True when bit 0x10 is set: payFlags 16 or 17 give true, and 1 gives false.
        return (payFlags & 0x10) == 16;
    }
    /*******************knb方法实现*******************/

    /**
     * 是否是收银台页面
     */
    private boolean isCashierMainFrameUrl2(String url) {
        // Main-frame checks return false until cashierUrl is set by a successful cashier reply, so
        // earlier page events skip the main-frame bookkeeping.
        if (TextUtils.isEmpty(cashierUrl)) {
            logDebug("isCashierMainFrameUrl() error, strCashierUrl not setup");
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            logDebug("isCashierMainFrameUrl() error, url invalid");
            return false;
        }
        return TextUtils.equals(cashierUrl, SslFormatUtils.normalizeUrl(url));
    }

    /**
     * 跳转微信/支付宝 客户端 包安装位置
     */
    private void openInstallUrl(final String installUrl, final DialogInterface dialog, int which) {
        // The dialog is dismissed before the download URL opens in an external viewer.
        dialog.dismiss();
        Uri uri = Uri.parse(installUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void showToast(String msg) {
        if (application != null) {
            KlToast.make(application, msg, 0).show();
        }
    }

    public void showToastText(String msg) {
        if (application != null) {
            KlToast.make(application, msg, 0).show();
        }
    }


    /*******************knb接口实现*******************/
    @Override
    public void startLoad(String url) {
        // Every load, the first cashier load and the offline reload alike, passes through here. It
        // appends shark=1 or 0 from isEnabled, prepares the web view, records lastLoadedUrl,
        // starts the load and arms the slow-load timer.
        final String loadUrl = CashierWebUtils.appendQueryParameter(url, "shark", this.isEnabled() ? "1" : "0");
        MTBizPayConfigDelegate mtBizPayConfigDelegate = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate();
        CashierWebUtils.prepareLoad(getWebView(), loadUrl, mtBizPayConfigDelegate, pageState);
        lastLoadedUrl = loadUrl;
        super.startLoad(loadUrl);
        scheduleSlowLoadTimeout(loadUrl);
    }

    /*******************离线资源异常回调|失败计数*******************/
    @Override
    public void coreResourceLoadFailed(ArrayList<String> resources, String msg) {
        // Marks the resource step with -400 and type "bug" plus the message, and reports the
        // failed core resources together with the current offline state.
        MTBizPayStepInfo stepInfo = BizPayStepTracker.getInstance()
                .getStepInfo("step_pay_resource_load", sessionId);
        stepInfo.setErrorCode(-400);
        stepInfo.setExceptionType("bug");
        stepInfo.setErrMessage(msg);
        //上传 info
        CashierReporter.reportResourceLoadFailed(true /*client*/, resources, checkOfflineState() /* in offline*/);
        // Only offline mode 1 reloads from the offline page on a core resource failure; other
        // modes just report it.
        if (offlineMode == 1) {
            loadOfflinePage(true);
        }
        this.logDebug("CashierPageLoadInOffline,core {0},{1}", "核心资源加载失败", msg);

    }

    /*******************Report*******************/
    @Override
    public void normalResourceLoadFailed(ArrayList<String> resources, String msg) {
        //非主文档的资源加载失败
        //上传 info
        CashierReporter.reportResourceLoadFailed(false /*client*/, resources, checkOfflineState() /* in offline*/);
        this.logDebug("normalResourceLoadFailed,{0},{1}", "普通资源加载失败", msg);

    }



    /*******************收银台回退*******************/
    @Override
    public void onBackPressed() {
        try {
            logDebug("{0} onBackPressed()", "MTBizPayCommonActivity");
            // While the web view has history, back navigates within it. Otherwise the page is
            // left, and a step value of "1" means payment already succeeded, so the page finishes
            // as success with code 0; any other value finishes as canceled with code 800.
            if (canGoBack()) {
                super.onBackPressed();
            } else {
                MTBizPayManagerInnerProxy.INSTANCE.leavePayActivity(payInfo);
                //用户取消请求时，判断是否支付成功
                String strPaySucceed = (String)BizPayStepTracker.getInstance()
                        .getStepValue(sessionId, tradeNo, 108,
                                "None");

                if (TextUtils.equals(strPaySucceed, "1")) {
                    //已经支付成功
                    finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS,
                            "支付成功", 0);
                } else {
                    //用户取消请求
                    finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED, getString(R.string.bizpay_error_close_cashier), 800);
                }
            }
        } catch (Exception ex) {
            logDebug("{0} onBackPressed(), ex:{1}", "MTBizPayCommonActivity", ex);
        }
    }

    @Override
    public void onButtonPerformClick(View v) {
        logDebug("{0}, click back", "MTBizPayCommonActivity");
        // The title-bar back does nothing while web history exists. Without history it follows the
        // same success check as onBackPressed but finishes canceled with code 700 and does not
        // call leavePayActivity first.
        if (!canGoBack()) {
            String strPaySucceed = (String) BizPayStepTracker.getInstance()
                    .getStepValue(sessionId, tradeNo, 108,
                            "None");

            if (TextUtils.equals(strPaySucceed, "1")) {
                //已经支付成功
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS,
                        "支付成功", 0);
            } else {
                //用户取消请求
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED, getString(R.string.bizpay_error_close_cashier), 700);
            }
        }
    }

    /*******************Activity 生命期*******************/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry report runs before intent parsing, so it reads raw query values through
        // parseIntentValue2.
        startTimeMillis = System.currentTimeMillis();
        fixTranslucentStatus();

        //[上报]
        CashierReporter
                .reportEnter(parseIntentValue2("trade_no"), parseIntentValue2("pay_session_id"));

        // The same enableStepTrace value later decides the shark query parameter in startLoad and
        // the restore target in resetNetType.
        super.setEnabled(PayConstants.enableStepTrace);

        final Intent intent = getIntent();
        MTBizPayLogger.debug("{0}, onCreate", "MTBizPayCommonActivity");
        try {

            // A fresh timestamped logTag makes this instance the owner of the listener keys.
            // ownLogTag keeps a copy so onDestroy can tell whether a newer instance has since
            // replaced it.
            MTBizPayCommonActivity.logTag = String.format("%s_%d", MTBizPayCommonActivity.class.getSimpleName(), SntpClock.currentTimeMillis());
            ownLogTag = MTBizPayCommonActivity.logTag;
            offlineMode = CashierWebUtils.getOfflineMode();

            // Only offline mode 16 starts with the offline bit set (16 gives 16). Modes 1 and 17
            // give 1, so their first load counts as online.
            payFlags = resolveFlag(offlineMode);
            // Bound to the main looper so the 4096 slow-load message is handled on the UI thread.
            // It only logs the URL that was slow.
            timeoutHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 4096) {
                        String url = (String) msg.obj;
                        logDebug("CashierPageLoadTooSlow:{0}", TextUtils.isEmpty(url) ? "null" : url);
                    }
                }
            };

            BizPayHandleUtils.getInstance().setDelegates(this, this);


            //cookie
            initCookies();
            // Listeners are registered before handleIntent sends the cashier request, so handle
            // can sync cookies from that request's response headers.
            registerListener(MTBizPayCommonActivity.logTag);

            // On invalid input, finishWithResult has already run, so the rest of setup is skipped.
            if (!handleIntent(intent, savedInstanceState)) {
                return;
            }

            PayFlowReporter.reportPageCreated(this, payInfo);

            //create  loading dialog
            loadingDialog = createLoadingDialog();
            // The spinner stays visible until the first onPageStarted hides it.
            showLoadingDialog(true);

            //通知外部进入支付页面
            MTBizPayManagerInnerProxy.INSTANCE.enterPayActivity(payInfo);

            // The start event records the time since the SDK entry point
            // (MTBizPayManager.startTime) and merges the session's cached request params.
            BizPayEventTracker.trackStart(this, "bizpay.page.start",
                    new BizPayEventTracker.EventBuilder().put("cashier_type", "TRADITION_CASHIER")
                            .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                            .put("TimeToSDK", PayGrayRules.elapsedSince(MTBizPayManager.startTime))
                            .build());

        } catch (Exception e) {
            logDebug("{0}, invalid data: {1}", "MTBizPayCommonActivity", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The dialog is dismissed and dropped here because showLoadingDialog refuses to act
            // once the activity is finishing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            logDebug("{0}, onDestroy:", "MTBizPayCommonActivity");

            // Back-press exits have already called leavePayActivity, so on that path it runs
            // twice.
            MTBizPayManagerInnerProxy.INSTANCE.leavePayActivity(payInfo);
            //反注册
            boolean isCurrentInstance = TextUtils.equals(ownLogTag, MTBizPayCommonActivity.logTag);
            if (isCurrentInstance) {
                unregisterListener(MTBizPayCommonActivity.logTag);
            } else if (!TextUtils.isEmpty(ownLogTag)) {
                MTBizPayDataUtils.INSTANCE.registerInterceptorListener(ownLogTag, null);
                MTBizPayKNBReceiver.getInstance().setListener(ownLogTag, null);
            }
            logLastUrls();

            // netFlags is static, so only the current owner resets it; an older instance dying
            // must not undo a newer one's fallback.
            if (isCurrentInstance) {
                resetNetType();
            }

            // The close event value is 1 when FMP_LOADED was received and 0 otherwise.
            BizPayEventTracker.trackEvent(this, "bizpay.page.close",
                    new BizPayEventTracker.EventBuilder().put("cashier_type", "TRADITION_CASHIER")
                            .put("TimeToSDK", PayGrayRules.elapsedSince(MTBizPayManager.startTime))
                            .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                            .build(), fmpLoaded ? 1L : 0L);

        } catch (Exception ex) {
            MTBizPayLogger.debug("{0}, onDestroy ex:{1}", "MTBizPayCommonActivity", ex);
        } finally {
            // Runs in finally so the base class is torn down even if reporting throws.
            super.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //刷新 intent data
        setIntent(intent);
        logDebug("{0}, onNewIntent", "MTBizPayCommonActivity");
        // The null bundle makes restore fail, so a new payInfo is built from the new tradeNo and
        // payToken and a new cashier request is sent. A bad intent finishes the page.
        handleIntent(intent, null);
    }

    @Override
    public void onPageFinished(String url) {
        logDebug("{0},onPageFinished,{1}", "MTBizPayCommonActivity", url);
        // Only the cashier main frame ends the loading state, reports load time and cancels the
        // slow-load timer. Every finished URL is dropped from lastUrls.
        if (isCashierMainFrameUrl2(url)) {
            pageLoading = false;
            PayFlowReporter.reportPageFinished(this, payInfo);
            // 页面加载完成
            logDebug("{0},onPageFinished, time:{1}", "MTBizPayCommonActivity", SntpClock.currentTimeMillis());
            CashierReporter.reportPageLoadTime(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            cancelSlowLoadTimeout();
        }

        if (!TextUtils.isEmpty(url)) {
            lastUrls.remove(url);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MTBizPayLogger.debug("{0}, onRestart", "MTBizPayCommonActivity");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MTBizPayLogger.debug("{0}, onRestoreInstanceState", "MTBizPayCommonActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MTBizPayLogger.debug("{0}, onResume", "MTBizPayCommonActivity");
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        MTBizPayLogger.info("{0}, onSaveInstanceState:{1}", payInfo);

        if (outState != null && payInfo != null) {
            // Written as the string form of payInfo, which restoreBizPayInfo reads back under the
            // same key.
            outState.putString("bundle_key_mt_biz_pay_info", payInfo.toString());
        }
        super.onSaveInstanceState(outState);

    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        logDebug("{0},onPageStarted,{1}", "MTBizPayCommonActivity", url);
        // Every started URL is tracked, but only the cashier main frame starts the load timing and
        // the pageLoading state.
        if (!TextUtils.isEmpty(url)) {
            lastUrls.add(url);
        }
        if (isCashierMainFrameUrl2(url)) {
            pageLoading = true;
            pageStartTime = SystemClock.elapsedRealtime();
            CashierReporter.reportPageStart(isOfflineFlagSet());
        }

        // Any page start hides the spinner, including sub-pages and redirects.
        showLoadingDialog(false);

        //自定义机制
        MTBizPayConfigDelegate configDelegate = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate();
        // On every page start, schemes from CashierWebUtils and the per-URL script from the config
        // delegate are injected again, because a new document drops earlier injections.
        if (configDelegate != null) {
            //外部注入schema
            CashierWebUtils.injectSchemes(getWebView(), CashierWebUtils.getSchemes());
            String jsStr = configDelegate.getJavaScriptString(url);
            CashierWebUtils.injectJavaScript(getWebView(), jsStr);
        }
    }


    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        logDebug("{0} onReceivedError(),{1},{2},{3}", "MTBizPayCommonActivity", errorCode, failingUrl, description);

        // A failing URL is still run through interception, so a result URL or app scheme that
        // fails to load still completes or launches.
        this.interceptUrl2(failingUrl);
        if (isCashierMainFrameUrl2(failingUrl)) {
            pageLoading = false;
            CashierReporter.reportPageLoadTime(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            CashierReporter.reportPageError(isOfflineFlagSet());
        }

        // Every error is reported through reportLoadError with the failing URL, then forwarded to
        // the step tracker.
        this.reportLoadError(failingUrl, errorCode, description, isOfflineFlagSet());

        //上传错误信息
        BizPayStepTracker.getInstance().onLoadError(errorCode, sessionId, description);
    }


    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        String url = null;
        // Defaults used when error is null: code -999 and a fixed message, with a generic
        // certificate toast.
        int errorCode = -999;
        String errorMessage = "onReceivedSslError";
        if (error == null) {
            logDebug("{0} onReceivedSslError(), null", "MTBizPayCommonActivity");
            showToast(getString(R.string.bizpay_tip_error_cer));
        } else {
            url = error.getUrl();
            errorCode = error.getPrimaryError();
            errorMessage = SslFormatUtils.getErrorMessage(error);
            logDebug("{0} onReceivedSslError(),{1},{2},{3}", "MTBizPayCommonActivity", error.getPrimaryError(),
                    error.getUrl(), errorMessage);
            showToast(SslFormatUtils.getErrorMessage(error));
        }

        // The report key embeds the primary error, for example primary error 3 gives
        // "onReceivedSslError-3".
        String ce = String.format("onReceivedSslError-%d", errorCode);
        ErrorReporter5.report(ce, ce, errorMessage);

        if (isCashierMainFrameUrl2(url)) {
            pageLoading = false;
            CashierReporter.reportPageLoadTime(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            CashierReporter.reportPageError(isOfflineFlagSet());
        }

        // The SSL error is reported against lastLoadedUrl, not the URL in the error.
        this.reportLoadError(this.lastLoadedUrl, errorCode, errorMessage, isOfflineFlagSet());

        //ssl use report
        if (error != null) {
            // The URL from the SSL error is handed to MTBizPayCertChecker.postUrlForCheck; with a
            // null error nothing is posted.
            MTBizPayCertChecker.INSTANCE.postUrlForCheck(error.getUrl());
        }

        //上传错误信息
        BizPayStepTracker.getInstance().onLoadError(errorCode, sessionId, errorMessage);
    }

    @Override
    public void onRequestFailed(Throwable error) {
        // shark 请求失败时回退到 okhttp 重新请求
        if (error != null && (netFlags & 0x10) != 16) {
            MTBizPayLogger.info("{0}, onRequestFailed: {1},{2},{3},{4}", "MTBizPayCommonActivity", error, tradeNo, sessionId, "shark failed to okhttp");
            netFlags = netFlags | 0x10;
            MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(false);
            requestCashierInfo(tradeNo, payToken);
            return;
        }

        resetNetType();

        MTBizPayLogger.info("{0}, onRequestFailed: {1},{2},{3},{4}", "MTBizPayCommonActivity", error, tradeNo, sessionId, netFlags);
        // The failure is reported and the page finishes with code 500 and the localized
        // request-error message.
        finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, getString(R.string.bizpay_error_request_cashier), 500);

        // After finish has run, isFinishing is true and this returns early; onDestroy dismisses
        // the dialog instead.
        showLoadingDialog(false);
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
    }


    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        logDebug("{0},shouldOverrideUrlLoading,{1}", "MTBizPayCommonActivity", url);
        return interceptUrl2(url);
    }

    private void loadUrlInternal(String url) {
        // Runs on the UI thread, posted by handleAlipayResult, and loads the Alipay SDK's return
        // URL.
        loadUrl2(url);
    }

    private void logDebug(@android.support.annotation.NonNull String format, @android.support.annotation.Nullable Object... arguments) {
        // All debug lines are tagged with the current sessionId, which is null or "" until parsing
        // sets it.
        PayLogHelper.logEvent(sessionId, format, arguments);
    }


    /**
     * 请求收银台信息开始到现在的耗时
     */
    private long elapsedSinceStart() {
        // Only meaningful after requestCashierInfo has set requestStartTime; before that it
        // returns the full SntpClock value.
        return SntpClock.currentTimeMillis() - requestStartTime;
    }

    /**
     * 离线模式为 16 时保留离线标记，否则为 1
     */
    private int resolveFlag(int flag) {
        // For example, mode 17 gives 1, so isOfflineFlagSet starts false.
        return (flag == 16) ? 16 : 1;
    }

    @Override
    public void reportError(Context context, String tag, Throwable throwable, Bundle extraInfo) {
        if (extraInfo == null) return;
        Intent intent = (Intent) extraInfo.getParcelable("err_info_intent");
        if (intent == null) return;
        Uri intentData = intent.getData();
        if (intentData == null) return;
        String strScheme = intentData.getScheme();
        if (TextUtils.isEmpty(strScheme)) return;
        try {
            if ("weixin://".startsWith(strScheme)) {
                alertInstallApp("微信", "http://weixin.qq.com");
            } else if (("alipays://".startsWith(strScheme)) || ("alipays://".startsWith(strScheme))) {
                alertInstallApp("支付宝", "https://d.alipay.com");
            }
        } catch (Throwable tr) {
            //ignore
        }

    }

    @Override
    public void report(String key, String action, String data) {
        // Accepts only reports keyed by the current static logTag, so events meant for another
        // instance are dropped.
        if (!logTag.equals(key)) {
            logDebug("{0}, invalid key, onReceive from H5,{1}, {2}, {3}", "MTBizPayCommonActivity", key, action, data);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            logDebug("{0}, invalid data, onReceive from H5,{1}, {2}, {3}", "MTBizPayCommonActivity", key, action, data);
            return;
        }
        try {
            Gson gson = new Gson();

            // The payload is parsed with Gson. A non-empty errorMsg is itself parsed again as JSON
            // into ErrorType.
            BizPayEventNotify bizPayEventNotify = gson.fromJson(data, BizPayEventNotify.class);
            if(bizPayEventNotify != null && !TextUtils.isEmpty(bizPayEventNotify.getErrorMsg())){
                bizPayEventNotify.setErrorType(gson.fromJson(bizPayEventNotify.getErrorMsg(), BizPayEventNotify.ErrorType.class));
            }
            // FMP_LOADED sets fmpLoaded and tracks the page load time since startTimeMillis. Every
            // event, null included, is then passed to the step tracker.
            if(bizPayEventNotify != null && TextUtils.equals(bizPayEventNotify.getEvent(), "FMP_LOADED")){
                fmpLoaded = true;
                BizPayEventTracker.trackEvent(this, "bizpay.page.load",
                        new BizPayEventTracker.EventBuilder().put("cashier_type", "TRADITION_CASHIER")
                                .put("TimeToSDK", PayGrayRules.elapsedSince(MTBizPayManager.startTime))
                                .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                                .build(), PayGrayRules.elapsedSince(startTimeMillis));
            }
            BizPayStepTracker.getInstance().onEventNotify(bizPayEventNotify);

        } catch (Throwable tr) {
            logDebug("{0}, exception, onReceive from H5,{1}, action:{2}, data:{3}", "MTBizPayCommonActivity", tr, action, data);
        }
    }


    /**************************** 离线**************************/
    @Override
    public void mainFrameLoadFailed(String failingUrl) {
        // Offline mode 17 never reloads offline on a main-frame failure; all other modes try the
        // offline page.
        if (offlineMode == 17) {
            return;
        }
        this.logDebug("CashierPageLoadInOffline,mainframe {0}", "主文档加载失败");
        this.loadOfflinePage(false);
    }

    @Override
    public void handle(String s, o.a chain) {
        try {
            // Runs only for the current instance's key. The RawResponse produced from chain's
            // request supplies the headers that syncCookies scans for the token cookie.
            if (TextUtils.isEmpty(s) || !logTag.equals(s)) return;
            final RawResponse response = chain.a(chain.request());
            if (response != null) {
                syncCookies(response.headers());
            }
        } catch (Exception e) {
            // Errors while syncing cookies are printed and logged but not rethrown, so a bad
            // header cannot break the request flow.
            e.printStackTrace();
            MTBizPayLogger.info("setCookies, ex:{0}", e);
        }
    }

}
