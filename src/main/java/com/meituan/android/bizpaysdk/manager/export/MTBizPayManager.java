package com.meituan.android.bizpaysdk.manager.export;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayLiteConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pay SDK's entry point. The cashier and its payment server are not part of this
 * build, so no payment is ever made: every pay call answers, on the main thread, with a failed
 * (unpaid) CashierResult. Configuration is kept so that the SDK's other code can read it.
 */
public enum MTBizPayManager {
    INSTANCE;

    public static final String SDK_VERSION = "0.0.0-standin";
    public static final String UNPAID_MESSAGE = "payment is not available in this build";

    /** When the current pay call was made (ms since the epoch); 0 before any. */
    public static volatile long startTime;

    private volatile MTBizPayConfigDelegate configDelegate;
    private volatile boolean debugMode;

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public void enableDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void init(MTBizPayConfigDelegate delegate) {
        this.configDelegate = delegate;
    }

    /** Initialises from the lite configuration; what it does not give reads as unknown (null). */
    public void liteInit(MTBizPayLiteConfigDelegate lite) {
        this.configDelegate = lite == null ? null : new LiteConfig(lite);
    }

    public MTBizPayConfigDelegate getMtBizPayConfigDelegate() {
        return configDelegate;
    }

    public void pay(String bizTradeNo, String bizParam, String extraParam, String bizType, String payUrl,
                    String notifyUrl, String payGroup, String selectedPayParam, String selectedPayType,
                    MTBizPayResultDelegate delegate) {
        answerUnpaid(bizTradeNo, null, delegate);
    }

    public void pay(String env, String tradeNo, String payToken, String source, String appName, String bizVersion,
                    String bizToken, String payType, String loginType, String clientId, String nbShowNav,
                    Map<String, Object> extParams, MTBizPayResultDelegate delegate) {
        answerUnpaid(tradeNo, payToken, delegate);
    }

    private void answerUnpaid(String tradeNo, String payToken, final MTBizPayResultDelegate delegate) {
        startTime = System.currentTimeMillis();
        MTBizPayLogger.info("MTBizPayManager#pay tradeNo={0}: {1}", tradeNo, UNPAID_MESSAGE);
        if (delegate == null) {
            return;
        }
        final CashierResult result = new CashierResult(tradeNo, null, payToken, UNPAID_MESSAGE,
                CashierResultValue.CASHIER_RESULT_VALUE_FAILED, CashierResult.ERROR_CODE_FAILED);
        new Handler(Looper.getMainLooper()).post(() -> delegate.mtBizPayResult(result));
    }

    /** The full configuration read from a lite one. */
    private static final class LiteConfig implements MTBizPayConfigDelegate {
        private final MTBizPayLiteConfigDelegate lite;

        LiteConfig(MTBizPayLiteConfigDelegate lite) {
            this.lite = lite;
        }

        @Override public Application getApplication() { return lite.getApplication(); }
        @Override public String getWebSite() { return null; }
        @Override public String getLoginType() { return null; }
        @Override public int getAppId() { return lite.getAppId(); }
        @Override public String getUnionId() { return lite.getUnionId(); }
        @Override public List<HttpCookie> getHttpCookies() { return lite.getHttpCookies(); }
        @Override public HashMap<String, String> getCustomParameters() { return lite.getCustomParameters(); }
        @Override public String getCityId() { return lite.getCityId(); }
        @Override public String getClientId() { return null; }
        @Override public int getCashierResourceLoadConfig() { return lite.getCashierResourceLoadConfig(); }
        @Override public MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String name) { return null; }
        @Override public MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String name) { return null; }
        @Override public String getEnvironment() { return lite.getEnvironment(); }
        @Override public String getDebugPayHost() { return lite.getDebugPayHost(); }
        @Override public String getNBPlatform() { return "android"; }
        @Override public String getNBApp() { return lite.getNBApp(); }
        @Override public String getNBAppVersion() { return lite.getNBAppVersion(); }
        @Override public String getNBUUID() { return lite.getUnionId(); }
        @Override public String getNBOpenType() { return null; }
        @Override public String getNBSource() { return null; }
        @Override public String getNBShowNav() { return null; }
        @Override public String getNBColor() { return null; }
        @Override public String getNBCustomParams() { return lite.getNBCustomParams(); }
        @Override public String getAppChannel() { return lite.getAppChannel(); }
        @Override public String getAppFlavor() { return lite.getAppFlavor(); }
        @Override public String getAppName() { return lite.getAppName(); }
        @Override public String getAppVersion() { return lite.getAppVersion(); }
        @Override public String getLatitude() { return lite.getLatitude(); }
        @Override public String getLongitude() { return lite.getLongitude(); }
        @Override public String getUserId() { return lite.getUserId(); }
        @Override public String getUserToken() { return lite.getUserToken(); }
        @Override public String getWechatKey() { return lite.getWechatKey(); }
        @Override public boolean isDebug() { return lite.isDebug(); }
    }
}
