/*
 * Script entry point for login. login posts a LoginCheckTask on the host, which either replies at
 * once when the user is already logged in or opens login and waits on the white board. handleId
 * holds the white-board key of that pending wait so CancelLoginTask can unregister it. A later
 * login that also has to wait overwrites it.
 */
package com.dianping.picassomodule.module;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoHost;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "moduleLogin", stringify = true)
public class PMLoginModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String handleId;

    static {
        Paladin.c(-3647017341374896214L);
    }

    @PCSBMethod
    /**
     * 调用登录
     */
    public void login(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMLoginModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 11169979)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 11169979);
            return;
        }
        ((PicassoHost) pageHost).post(new LoginCheckTask(this, pageHost, request));
    }
}
