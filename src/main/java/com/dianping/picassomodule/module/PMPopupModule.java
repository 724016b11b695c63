/*
 * Opens, closes and redirects away from popup pages on behalf of script code. popup turns JSON
 * options into an ACTION_VIEW intent whose extras carry the popup type, dismiss-on-outside-touch
 * flag, animation direction, height limits, corner radii and margins, with dp sizes converted to
 * pixels by DisplayUtils2. It then starts that intent and may apply an enter animation. The three
 * dismiss variants each post a task that finishes the host Activity when the context is one.
 * dismissAndLogin and dismissAndNavigateTo then also send the user to login or to another URL.
 * setRadius fills in the corner extras for popup.
 */
package com.dianping.picassomodule.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.VCHost;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.DestinationBuilder;
import unnamed.DisplayUtils2;
import unnamed.JsCallback4;
import unnamed.ModuleContext;
import com.dianping.picassomodule.fragments.dialog.DialogAnimations;

@Keep
@PCSBModule(name = "modulePopup", stringify = true)
public class PMPopupModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-5062247842473573666L);
    }

    @Keep
    @PCSBMethod(name = "popup")
    public void popup(ModuleContext moduleContext, JSONObject params, JsCallback4 callback) {
        Object[] objArr = {moduleContext, params, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4115016)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4115016);
            return;
        }
        // A missing or empty url returns before the callback is ever called, so script code gets
        // no success in that case. Unlike the dismiss methods, popup runs inline rather than
        // through post.
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = moduleContext.getContext();
        // 弹窗形式打开时改用 picassomodulespop 路由
        if (url.contains("picassomodules?")) {
            // Example: "picassomodules?id=1" becomes "picassomodulespop?id=1". replace swaps every
            // occurrence, and other URLs are left unchanged.
            url = url.replace("picassomodules?", "picassomodulespop?");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // type defaults to -1 when absent; only a positive type later triggers the enter
        // animation.
        int type = params.optInt("type", -1);
        intent.putExtra("type", type);
        intent.putExtra("finish_on_touch_outside", params.optBoolean("clickMaskToDismiss", false));
        // direction defaults to 0. It is sent as an extra and also passed to DialogAnimations to
        // pick the enter animation.
        int dir = params.optInt("direction");
        intent.putExtra("anim_direction", dir);
        // Heights are converted from dp only when positive, so 0 or a missing value adds no extra.
        int maxHeight = params.optInt("maxHeight", -1);
        if (maxHeight > 0) {
            intent.putExtra("max_height", DisplayUtils2.dp2px(context, maxHeight));
        }
        int minHeight = params.optInt("minHeight", -1);
        if (minHeight > 0) {
            intent.putExtra("min_height", DisplayUtils2.dp2px(context, minHeight));
        }
        setRadius(context, intent, params);
        JSONObject spaceObject = params.optJSONObject("margin");
        if (spaceObject != null) {
            // Margins use >= 0, unlike the heights, so an explicit 0 margin is still sent while -1
            // marks it absent. These conversions use the application context.
            int spaceLeft = spaceObject.optInt("leftMargin", -1);
            if (spaceLeft >= 0) {
                intent.putExtra("space_left", DisplayUtils2.dp2px(context.getApplicationContext(), spaceLeft));
            }
            int spaceTop = spaceObject.optInt("topMargin", -1);
            if (spaceTop >= 0) {
                intent.putExtra("space_top", DisplayUtils2.dp2px(context.getApplicationContext(), spaceTop));
            }
            int spaceRight = spaceObject.optInt("rightMargin", -1);
            if (spaceRight >= 0) {
                intent.putExtra("space_right", DisplayUtils2.dp2px(context.getApplicationContext(), spaceRight));
            }
            int spaceBottom = spaceObject.optInt("bottomMargin", -1);
            if (spaceBottom >= 0) {
                intent.putExtra("space_bottom", DisplayUtils2.dp2px(context.getApplicationContext(), spaceBottom));
            }
        }
        // Any exception from starting the activity is swallowed. The code below still runs, so the
        // transition is applied and success is reported even if nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        // overridePendingTransition applies to the transition just started by startActivity. The
        // exit animation is 0, meaning none.
        if (context instanceof Activity && type > 0) {
            ((Activity) context).overridePendingTransition(DialogAnimations.getEnterAnimation(dir), 0);
        }
        callback.success(null);
    }

    @Keep
    @PCSBMethod(name = "dismiss")
    public void dismiss(final ModuleContext moduleContext) {
        Object[] objArr = {moduleContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11796704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11796704);
            return;
        }
        ((VCHost) moduleContext).post(new Runnable() {
            // Finishing happens inside the posted task; a context that is not an Activity is left
            // open and nothing else happens.
            @Override
            public void run() {
                Context context = moduleContext.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Keep
    @PCSBMethod(name = "dismissAndLogin")
    public void dismissAndLogin(final ModuleContext moduleContext, final JSONObject params) {
        Object[] objArr = {moduleContext, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12045221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12045221);
            return;
        }
        ((VCHost) moduleContext).post(new Runnable() {
            @Override
            public void run() {
                Context context = moduleContext.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                // The context must also be a DestinationBuilder for this cast. Login is requested
                // only when a HoloAgent exists and reports not logged in; a null agent skips
                // login.
                HoloAgent agent = ((DestinationBuilder) moduleContext).getHoloAgent();
                if (agent != null && !agent.isLogined()) {
                    ((DestinationBuilder) moduleContext).getBridge().gotoLogin();
                }
            }
        });
    }

    @Keep
    @PCSBMethod(name = "dismissAndNavigateTo")
    public void dismissAndNavigateTo(final ModuleContext moduleContext, final JSONObject params) {
        Object[] objArr = {moduleContext, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15741147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15741147);
            return;
        }
        ((VCHost) moduleContext).post(new Runnable() {
            @Override
            public void run() {
                Context context = moduleContext.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                String url = params.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // setPackage limits resolution to this app's own activities. A URL that
                    // nothing here handles throws ActivityNotFoundException, which is ignored, so
                    // the popup still closes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(moduleContext.getContext().getPackageName());
                    try {
                        moduleContext.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

            }
        });
    }

    /**
     * A bare integer cornerRadius yields one uniform corner_radius in pixels. An object yields
     * custom_corner_radius plus four per-corner flags that default to false. Any other value, such
     * as 8.5 or a string, is neither Integer nor JSONObject and adds no corner extras.
     */
    private static void setRadius(Context context, Intent intent, JSONObject params) {
        Object[] objArr = {context, intent, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9429238)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9429238);
            return;
        }
        if (params.opt("cornerRadius") instanceof Integer) {
            int radius = params.optInt("cornerRadius");
            intent.putExtra("corner_radius", DisplayUtils2.dp2px(context, radius));
        } else {
            JSONObject cornerMap = params.optJSONObject("cornerRadius");
            if (cornerMap != null) {
                // A radius missing from the object is read as 0 and still converted, so
                // custom_corner_radius is always set when the object exists.
                int radius = cornerMap.optInt("radius");
                intent.putExtra("custom_corner_radius", DisplayUtils2.dp2px(context, radius));
                intent.putExtra("top_left_corners", cornerMap.optBoolean("leftTop", false));
                intent.putExtra("top_right_corners", cornerMap.optBoolean("rightTop", false));
                intent.putExtra("bottom_right_corners", cornerMap.optBoolean("rightBottom", false));
                intent.putExtra("bottom_left_corners", cornerMap.optBoolean("leftBottom", false));
            }
        }
    }

}
