/*
 * Starts sharing from script code through the ShareManager singleton. Both methods post a task to
 * the host that reads type, title, desc, url and image from the JSON and passes them to share with
 * an empty ShareCallback. They differ in the fixed seventh argument (true in directShare, false in
 * share) and in how the animated flag is obtained. directShare reads it unconditionally, while
 * share honours it only for a DestinationBuilder context and first binds that bridge's capture
 * provider when it is set.
 */
package com.dianping.picassomodule.module;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.VCHost;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.DestinationBuilder;
import unnamed.JsCallback4;
import unnamed.ModuleContext;
import unnamed.ShareCallback;
import unnamed.ShareManager;

@PCSBModule(name = "moduleShare", stringify = true)
public class PMShareModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-1767529084096118659L);
    }
    @PCSBMethod
    public void directShare(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15959578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15959578);
            return;
        }
        // The context must be a VCHost, or this cast throws. Missing JSON fields reach
        // ShareManager as 0, "" or false through the opt getters.
        VCHost vcHost = (VCHost) moduleContext;
        vcHost.post(new Runnable() {
            @Override
            public void run() {
                ShareManager.getInstance().share(
                        moduleContext.getContext(),
                        params.optInt("type"),
                        params.optString("title"),
                        params.optString("desc"),
                        params.optString("url"),
                        params.optString("image"),
                        true,
                        params.optBoolean("animated"),
                        new ShareCallback() {
                        }
                );
            }
        });

    }

    @PCSBMethod
    public void share(final ModuleContext moduleContext, final JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10599684)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10599684);
            return;
        }
        VCHost vcHost = (VCHost) moduleContext;
        vcHost.post(new Runnable() {
            @Override
            public void run() {
                // animated stays false for contexts that are not a DestinationBuilder, whatever
                // the params say.
                boolean animated = false;
                if (moduleContext instanceof DestinationBuilder) {
                    animated = params.optBoolean("animated");
                    // The capture provider is bound before calling share, and only when animated
                    // is true.
                    if (animated) {
                        ((DestinationBuilder) moduleContext).getBridge().bindCaptureProvider();
                    }
                }

                ShareManager.getInstance().share(
                        moduleContext.getContext(),
                        params.optInt("type"),
                        params.optString("title"),
                        params.optString("desc"),
                        params.optString("url"),
                        params.optString("image"),
                        false,
                        animated,
                        new ShareCallback() {
                        }
                );
            }
        });
    }
}
