/*
 * Supplies the identity, token and header data the mapi layer asks for. Subclasses must implement
 * token() and newToken() and may override the rest; most defaults return null, zero, false or an
 * empty string, while additionalHeaders() looks up headers per request and yodaStyleId() returns a
 * style resource. Methods with a supporting patch redirect installed hand the call to it and
 * return its result instead.
 */
package com.dianping.dataservice.mapi;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.dianping.apache.http.NameValuePair;
import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.ConfigService;
import unnamed.NetworkInterceptors;

/**
 * 基础信息提供
 */
public abstract class MApiServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前应用的 dpid
     */
    public String dpid() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MApiServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7384885)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7384885);
        }
        // Delegates to dpid(false), so overriding the one-argument form changes both; the default
        // yields null.
        return dpid(false);
    }

    /**
     * The default returns null whatever encoded is, so a subclass must override this to provide a
     * dpid.
     */
    public String dpid(boolean encoded){
        return null;
    }

    /**
     * 当前登录用户的 token
     */
    public abstract String token();

    /**
     * 当前登录用户的 token 失效时，会通过此接口刷新
     */
    public abstract String newToken();

    /**
     * 当前登录用户的 unionid
     */
    public String unionid() { return null; }

    /**
     * 当前登录用户的 userid
     */
    public String userId() { return null; }

    /**
     * UUID
     */
    public String uuid() {
        return null;
    }

    /**
     * 当前 appid
     */
    public int appid() {
        return 0;
    }

    /**
     * 默认的请求头
     */
    public List<? extends NameValuePair> defaultHeaders() {
        return null;
    }

    /**
     * 添加额外的 HTTPHeader
     */
    @Nullable
    public List<? extends NameValuePair> additionalHeaders(Request req) {
        Object[] os = {req};
        ChangeQuickRedirect changeQuickRedirect = MApiServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7107530)) {
            // The patched result is cast to the header list type, so a patch must return such a
            // list or null.
            return (List<? extends NameValuePair>) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7107530);
        }
        // Headers come from the shared NetworkInterceptors instance, matched against this request.
        return NetworkInterceptors.getInstance().matchRequest(req);
    }

    /**
     * 调试用的 {@link SharedPreferences}
     */
    public SharedPreferences debugSharedPreferences() {
        return null;
    }

    @Deprecated
    public ConfigService configService() {
        return null;
    }

    @Deprecated
    public String monitorServiceUrl() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MApiServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2124127)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2124127);
        }
        return "";
    }

    @Deprecated
    public boolean wnsEnabled() {
        return false;
    }

    @Deprecated
    public int monitorServiceAppId() {
        // The default monitor app id is 1, unlike the zero default of appid().
        return 1;
    }

    /**
     * yoda弹窗样式
     */
    public int yodaStyleId() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MApiServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 472514)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 472514);
        }
        // Returns a style resource id from the app's R class, not a literal number.
        return R.style.BaseMapiYodaStyle;
    }
}
