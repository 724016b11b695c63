/*
 * Exposes unbindWXAccount: an extension assignable to this package's a handles it, and otherwise
 * the callback gets a host-not-supported error.
 */
package com.meituan.msi.api.wxauthinfo;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.n;
import com.meituan.msi.extend.ExtendableMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * App基础接口 -- 微信授权信息接口
 */
public class WxAuthApi extends ExtendableMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-1850502094138305953L);
    }

    @MsiApiMethod(name = "unbindWXAccount", request = UnbindWxAccountParam.class, response = UnbindWxAccountResponse.class)
    public void unbindWxAccount(UnbindWxAccountParam param, com.meituan.msi.bean.b callback) {
        Object[] args = {param, callback};
        ChangeQuickRedirect changeQuickRedirect = WxAuthApi.changeQuickRedirect;
        // A Robust patch that supports this method replaces the whole body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12825681)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12825681);
            return;
        }
        // Flag a means the extension path took or rejected the call. Only when flag a is not set
        // does the fallback error go out.
        if (a(callback, "unbindWXAccount", param, a.class).a) {
            return;
        }
        callback.a("宿主尚未支持", n.b(57899));
    }
}
