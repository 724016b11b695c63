/*
 * Builds the parameter set for a cashier request. The five-argument constructor stores the request
 * id first. applyDelegate then fills the platform, source and login fields from the config
 * delegate, using a default wherever the delegate's value is empty. The parameters registered
 * under that request id in MTBizPayDataUtils can then override some of those fields. toMap turns a
 * subset of the fields into string query parameters, and toString dumps the instance fields as
 * JSON. The five-argument constructor and each non-getter method first ask PatchProxy whether a
 * patch handles the call, and if so they return the dispatched result instead of running their own
 * body.
 */
package unnamed;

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

/**
 * 收银台请求所需参数
 */
public class CashierRequestParams{
    /**
     * Passed to every PatchProxy check in this class, together with a per-method number.
     */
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

    public String paySource;

    public String bizName;

    public String bizVersion;

    /**
     * Epoch milliseconds from System.currentTimeMillis, set only by the five-argument constructor;
     * the no-argument constructor leaves it 0.
     */
    public long createTime;

    // 用于获取业务方请求参数的标识
    public String requestId;

    public String sourceTag;

    public String tradeNo;

    public String payToken;

    public String payFailureUrl;

    public String paySuccessUrl;

    static {
        com.meituan.android.paladin.a.c(6002566949355834505L);
    }

    /**
     * Leaves every reference field null; a caller using it must set requestId before calling
     * applyDelegate, because applyDelegate reads it.
     */
    public CashierRequestParams() {}

    public CashierRequestParams(String requestId, String tradeNo, String payToken, String source, MTBizPayConfigDelegate delegate) {
        if (PatchProxy.isSupport(new Object[]{requestId, tradeNo, payToken, source, delegate}, this, changeQuickRedirect, 12413100)) {
            PatchProxy.accessDispatch(new Object[]{requestId, tradeNo, payToken, source, delegate}, this, changeQuickRedirect, 12413100);
            return;
        }
        try{
            // requestId must be assigned before applyDelegate, which uses it to look up the
            // caller-supplied request parameters; reversing these lines would run that lookup with
            // a null id.
            this.requestId = requestId;
            applyDelegate(delegate);
            this.tradeNo = tradeNo;
            this.payToken = payToken;
            this.payFailureUrl = "http://cashier.example/__payresult.failure__";
            this.paySuccessUrl = "http://cashier.example/__payresult.success__";
            this.sourceTag = source;
            this.createTime = System.currentTimeMillis();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * With a null delegate nothing is assigned, so every field keeps its previous value; the
     * request-parameter overrides are skipped too, because they sit inside the same null check.
     */
    public void applyDelegate(MTBizPayConfigDelegate configDelegate) {
        if (PatchProxy.isSupport(new Object[]{configDelegate}, this, changeQuickRedirect, 11186125)) {
            PatchProxy.accessDispatch(new Object[]{configDelegate}, this, changeQuickRedirect, 11186125);
            return;
        }

        if (configDelegate != null) {
            environment = valueOrDefault(configDelegate.getEnvironment(), "prod");
            nbPlatform = valueOrDefault(configDelegate.getNBPlatform(), "touch");
            nbSource = valueOrDefault(configDelegate.getNBSource(), "i_biz_cashier");
            // bizToken has no delegate source; it starts empty and only a biz_token request
            // parameter can replace it.
            bizToken ="";
            loginType = valueOrDefault(configDelegate.getLoginType(), "1");
            clientId = valueOrDefault(configDelegate.getClientId(), "");

            nbApp = valueOrDefault(configDelegate.getNBApp(), "your_nb_app");

            nbUuid = valueOrDefault(configDelegate.getNBUUID(), "");

            nbCustomParams = valueOrDefault(configDelegate.getNBCustomParams(), "");

            nbShowNav = valueOrDefault(configDelegate.getNBShowNav(), "0");

            nbColor = valueOrDefault(configDelegate.getNBColor(), "FF3B0A");

            webSite = valueOrDefault(configDelegate.getWebSite(), "");

            nbOpenType = valueOrDefault(configDelegate.getNBOpenType(), "");

            nbAppVersion = valueOrDefault(configDelegate.getNBAppVersion(), "");

            // 业务方传入的请求参数优先于配置值
            HashMap<String, Object> params = MTBizPayDataUtils.INSTANCE.getRequestParams(requestId);
            // Each override falls back to the value computed above; for example, login_type "2" in
            // the map replaces a delegate value of "1". paySource, bizName and bizVersion instead
            // fall back to fixed defaults and are assigned only when a map exists. Stored values
            // must be Strings, or the casts throw ClassCastException.
            if (params != null) {
                bizToken = (String) AppInfoUtils.getOrDefault(params, "biz_token", bizToken);
                loginType = (String) AppInfoUtils.getOrDefault(params, "login_type", loginType);
                clientId = (String) AppInfoUtils.getOrDefault(params, "client_id", clientId);
                nbShowNav = (String) AppInfoUtils.getOrDefault(params, "nb_show_nav", nbShowNav);
                paySource = (String) AppInfoUtils.getOrDefault(params, "pay_cashier_sdk_source", "99");
                bizName = (String) AppInfoUtils.getOrDefault(params, "biz_name", "None");
                bizVersion = (String) AppInfoUtils.getOrDefault(params, "biz_version", "None");
            }
        }
    }

    /**
     * Builds a new HashMap of 15 entries on each call, and unset fields go in as null values.
     * clientId, nbUuid, webSite, paySource, bizName, bizVersion, sourceTag and createTime are not
     * included.
     */
    public Map<String, String> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3526647)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3526647);
        }
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("env", this.getEnvironment());
        queryMap.put("tradeno", this.getTradeNo());
        queryMap.put("pay_token", this.getPayToken());
        queryMap.put("pay_success_url", paySuccessUrl);
        // The failure URL is sent under the redr_url key.
        queryMap.put("redr_url", payFailureUrl);
        queryMap.put("nb_platform", nbPlatform);
        queryMap.put("nb_source", nbSource);
        queryMap.put("biz_token", bizToken);
        queryMap.put("login_type", loginType);
        queryMap.put("nb_app", nbApp);
        queryMap.put("nb_show_nav", nbShowNav);
        queryMap.put("nb_color", nbColor);
        queryMap.put("nb_custparam", nbCustomParams);
        queryMap.put("nb_open_type", nbOpenType);
        queryMap.put("nb_appversion", nbAppVersion);

        return queryMap;
    }

    /**
     * Gson serializes the instance fields by reflection and skips static ones such as
     * changeQuickRedirect; any exception is logged and turned into an empty string rather than
     * propagated.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4955080)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4955080);
        }
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            MTBizPayLogger.f("CashierRequestParams, toString exception:{0}", e);
            return "";
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a delegate returning "" for
     * getNBShowNav yields "0", while any non-empty string, even whitespace, is kept.
     */
    private String valueOrDefault(String val, String defaultVal) {
        if (PatchProxy.isSupport(new Object[]{val, defaultVal}, this, changeQuickRedirect, 4585059)) {
            return (String) PatchProxy.accessDispatch(new Object[]{val, defaultVal}, this, changeQuickRedirect, 4585059);
        }
        if (TextUtils.isEmpty(val)) {
            return defaultVal;
        }
        return val;
    }

    public String getNbApp() {
        return this.nbApp;
    }

    public String getBizToken() {
        return this.bizToken;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getNbShowNav() {
        return this.nbShowNav;
    }

    public String getNbAppVersion() {
        return this.nbAppVersion;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public String getNbSource() {
        return this.nbSource;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getPayToken() {
        return this.payToken;
    }

    public String getPayFailureUrl() {
        return this.payFailureUrl;
    }

    public String getPaySuccessUrl() {
        return this.paySuccessUrl;
    }

    public String getNbPlatform() {
        return this.nbPlatform;
    }

    public String getPaySource() {
        return this.paySource;
    }
}
