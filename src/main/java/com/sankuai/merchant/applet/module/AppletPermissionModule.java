/*
 * Lets applet scripts query a permission scope and open the applet settings screen.
 * checkPermission answers right away from PermissionManager, except that scope.album is reported
 * as 1 without a lookup. openSetting and onActivityResume share the isOpenSetting flag and
 * settingCallback: openSetting stores the callback and sets the flag before starting
 * AppletSettingActivity, and the next resume clears the flag and reports success on that callback.
 * The static initializer builds the join point that the woven startActivity call hands to
 * AspectDispatcher.
 */
package com.sankuai.merchant.applet.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.AppletSettingActivity;
import com.sankuai.merchant.applet.data.PermissionInfoModel;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.aspectj.AspectDispatcher;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AppletPermissionModule extends AppletBaseModule {
    /**
     * Built once by initJoinPoints in the static initializer, so it is already set when
     * openSetting first uses it.
     */
    private static JoinPoint.StaticPart startActivityJoinPoint = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only between an openSetting call and the next onActivityResume, so that resume reports
     * success once.
     */
    private boolean isOpenSetting;
    /**
     * Not cleared after use; only the latest openSetting callback is held, so a second call before
     * the resume replaces the first.
     */
    private JSCallback settingCallback;

    private static void initJoinPoints() {
        Factory factory = new Factory("AppletPermissionModule.java", AppletPermissionModule.class);
        // Describes a method-call join point for Activity.startActivity(Intent) returning void,
        // which Factory.makeJP combines with the real target and argument in openSetting.
        startActivityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "android.app.Activity", "android.content.Intent", "intent", "", "void"), 60);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9eb3fa20ae478762eb1475578e873c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9eb3fa20ae478762eb1475578e873c8", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    public AppletPermissionModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "956e98d27cef9c86f71e9c10e1a1ecc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "956e98d27cef9c86f71e9c10e1a1ecc9", new Class[0], Void.TYPE);
        } else {
            this.isOpenSetting = false;
        }
    }

    @JSMethod
    public void checkPermission(JSONObject jSONObject, JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "98609c09d2da73d1115e510b77f6b839", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "98609c09d2da73d1115e510b77f6b839", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "入参为空");
        } else {
            String string = jSONObject.containsKey("scope") ? jSONObject.getString("scope") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "入参scope为空");
            } else if (isNullContext()) {
                sendFail(jSCallback, "context为空");
            } else {
                PermissionInfoModel permissionInfoModel;
                if (string.equals("scope.album")) {
                    permissionInfoModel = new PermissionInfoModel(1);
                } else {
                    // Any other scope is looked up with the applet key and activity, and the
                    // returned status is wrapped as is.
                    permissionInfoModel = new PermissionInfoModel(PermissionManager.getInstance().checkPermission(getAppletKey(), getAppletActivity(), string));
                }
                sendSuccess(jSCallback, permissionInfoModel, true);
            }
        }
    }

    @Override
    public void onActivityResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe57698c300c0edd2fd64c8d27e94590", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe57698c300c0edd2fd64c8d27e94590", new Class[0], Void.TYPE);
            return;
        }
        super.onActivityResume();
        // A resume with no pending openSetting sends nothing, because the flag is false.
        if (this.settingCallback != null && this.isOpenSetting) {
            this.isOpenSetting = false;
            sendSuccess(this.settingCallback);
        }
    }

    @JSMethod(uiThread = true)
    public void openSetting(JSONObject jSONObject, JSCallback jSCallback) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "e8e1f6656eb91cc02f37f28b5303b742", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "e8e1f6656eb91cc02f37f28b5303b742", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // The flag and callback are set before startActivity so the resume that follows the
            // settings screen finds them.
            this.isOpenSetting = true;
            this.settingCallback = jSCallback;
            Intent intent = new Intent(getAppletActivity(), AppletSettingActivity.class);
            intent.putExtra("appletKey", getAppletKey());
            Activity appletActivity = getAppletActivity();
            // Woven call: the aspect is notified once the outermost startActivity has returned
            try {
                // The increment, and the decrement in the finally, keep the counter balanced even
                // if startActivity throws.
                AspectDispatcher.cflowCounter.inc();
                try {
                    appletActivity.startActivity(intent);
                } finally {
                    AspectDispatcher.cflowCounter.dec();
                }
            } finally {
                if (!AspectDispatcher.cflowCounter.isValid()) {
                    AspectDispatcher.aspectOf().onStartActivity(Factory.makeJP(startActivityJoinPoint, this, appletActivity, intent));
                }
            }
        }
    }
}
