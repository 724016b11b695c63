/*
 * Builds the parameter set for opening the cashier. The five-argument constructor stores the
 * request key, fills platform and display settings from a MTBizPayConfigDelegate with fixed
 * fallbacks, then sets the trade number, pay token and result URLs. Values already stored in
 * MTBizPayDataUtils under the same request key override four of the delegate-derived fields.
 * toParamMap turns the fields into snake_case request keys, and toString serializes the object
 * with Gson. Each non-trivial method first asks PatchProxy whether a replacement is registered; if
 * so, it forwards the call and returns that result instead of running its own body.
 */
package com.meituan.android.bizpaysdk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.AppInfoUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CashierRequestParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String environment;
    public String nbPlatform;
    public String nbSource;
    public String bizToken;
    public String loginType;
    public String clientId;
    public String nbApp;
    public String nbUuid;
    public String nbCustomParams;
    public String nbShowNav;
    public String nbColor;
    public String webSite;
    public String nbOpenType;
    public String nbAppVersion;
    public String payToken;
    public String sourceTag;
    public String requestKey;

    // 支付流水号
    public String tradeNo;

    // 支付成功跳转地址
    public String paySuccessUrl;

    // 支付取消，失败时跳转地址
    public String redirectUrl;

    /**
     * Wall-clock milliseconds taken when the five-argument constructor finishes; stays 0 for
     * objects made with the no-argument constructor.
     */
    public long creationTime;

    static {
        com.meituan.android.paladin.b.a("3810e8de135d4ce66b5d8e087787806f");
    }

    public CashierRequestParams() {}

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getNbPlatform() {
        return nbPlatform;
    }

    public String getNbSource() {
        return nbSource;
    }

    /**
     * Null fields are kept as null values, since HashMap accepts them. clientId, nbUuid, webSite,
     * sourceTag, requestKey and creationTime are not put in the map.
     */
    public Map<String, String> toParamMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3526647))
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3526647);
        Map<String, String> map = new HashMap<>();
        map.put("env", getEnvironment());
        map.put("tradeno", getTradeNo());
        map.put("pay_token", getPayToken());
        map.put("pay_success_url", paySuccessUrl);
        map.put("redr_url", redirectUrl);
        map.put("nb_platform", nbPlatform);
        map.put("nb_source", nbSource);
        map.put("biz_token", bizToken);
        map.put("login_type", loginType);
        map.put("nb_app", nbApp);
        map.put("nb_show_nav", nbShowNav);
        map.put("nb_color", nbColor);
        map.put("nb_custparam", nbCustomParams);
        map.put("nb_open_type", nbOpenType);
        map.put("nb_appversion", nbAppVersion);
        return map;
    }

    /**
     * Returns defaultValue when content is null or "" per TextUtils.isEmpty, otherwise content;
     * whitespace counts as non-empty, so (" ", "prod") gives " ".
     */
    private String firstNonEmpty(String content, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{content, defaultValue}, this, changeQuickRedirect, 4585059))
            return (String) PatchProxy.accessDispatch(new Object[]{content, defaultValue}, this, changeQuickRedirect, 4585059);

        if (TextUtils.isEmpty(content))
            return defaultValue;
        return content;
    }

    public CashierRequestParams(String requestKey, String tradeNo, String payToken,
                                String sourceTag, MTBizPayConfigDelegate configDelegate) {
        if (PatchProxy.isSupport(new Object[]{requestKey, tradeNo, payToken, sourceTag, configDelegate}, this, changeQuickRedirect, 12413100)) {
            PatchProxy.accessDispatch(new Object[]{requestKey, tradeNo, payToken, sourceTag, configDelegate}, this, changeQuickRedirect, 12413100);
            return;
        }
        try {
            // requestKey must be assigned before initFromDelegate, which uses it to look up stored
            // request params; reversing these two steps would make that lookup use null.
            this.requestKey = requestKey;
            this.initFromDelegate(configDelegate);
            this.tradeNo = tradeNo;
            this.payToken = payToken;
            // Fixed marker URLs for the failure/cancel and success outcomes; initFromDelegate
            // never sets them.
            this.redirectUrl = "http://cashier.example/__payresult.failure__";
            this.paySuccessUrl = "http://cashier.example/__payresult.success__";
            this.sourceTag = sourceTag;
            this.creationTime = System.currentTimeMillis();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void initFromDelegate(MTBizPayConfigDelegate delegate) {
        if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, 11186125)) {
            PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, 11186125);
            return;
        }

        // With a null delegate nothing is assigned and the stored-params lookup is skipped, so
        // every field keeps its current value (null on a fresh object).
        if (delegate != null) {
            this.environment = delegate.getEnvironment();
            // Empty delegate values fall back to defaults; for example, an environment of null or
            // "" becomes "prod".
            this.environment = firstNonEmpty(this.environment, "prod");
            this.nbPlatform = delegate.getNBPlatform();
            this.nbPlatform = firstNonEmpty(this.nbPlatform, "touch");
            this.nbSource = firstNonEmpty(delegate.getNBSource(), "i_biz_cashier");
            // bizToken always starts as "" and can only gain a value from the stored params below.
            this.bizToken = "";
            this.loginType = firstNonEmpty(delegate.getLoginType(), "1");
            this.clientId = firstNonEmpty(delegate.getClientId(), "");
            this.nbApp = firstNonEmpty(delegate.getNBApp(), "kuailv");
            this.nbUuid = firstNonEmpty(delegate.getNBUUID(), "");
            this.nbCustomParams = firstNonEmpty(delegate.getNBCustomParams(), "");
            this.nbShowNav = firstNonEmpty(delegate.getNBShowNav(), "0");
            this.nbColor = firstNonEmpty(delegate.getNBColor(), "FF3B0A");
            this.webSite = firstNonEmpty(delegate.getWebSite(), "");
            this.nbOpenType = firstNonEmpty(delegate.getNBOpenType(), "");
            this.nbAppVersion = firstNonEmpty(delegate.getNBAppVersion(), "");

            // MTBizPayDataUtils 中已有的请求参数优先
            HashMap<String, Object> behaviorInfo = MTBizPayDataUtils.INSTANCE.getRequestParams(requestKey);
            // Only biz_token, login_type, client_id and nb_show_nav are read from the map, each
            // with the delegate-derived value as the fallback, and each result is cast to String.
            if (behaviorInfo != null) {
                bizToken = (String) AppInfoUtils.getOrDefault(behaviorInfo, "biz_token", bizToken);
                loginType = (String) AppInfoUtils.getOrDefault(behaviorInfo, "login_type", loginType);
                clientId = (String) AppInfoUtils.getOrDefault(behaviorInfo, "client_id", clientId);
                nbShowNav = (String) AppInfoUtils.getOrDefault(behaviorInfo, "nb_show_nav", nbShowNav);
            }
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4955080))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4955080);

        // Gson writes the instance fields by name and skips static ones such as
        // changeQuickRedirect; if serialization throws, the error is logged and "" is returned.
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            MTBizPayLogger.logError("CashierRequestParams, toString exception:{0}", e);
        }
        return "";
    }

}
