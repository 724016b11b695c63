/*
 * Lets scripts read whether the system allows notifications for this app, and open the system
 * app-details settings screen. getSetting reports the state as 1 or 0 under "setting". openSetting
 * starts the details screen for the host context's own package and sends no reply.
 */
package com.dianping.picassocommonmodules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Keep;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.NotificationHelper;
import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "userPushSetting", stringify = true)
@Keep
public class UserPushSettingModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3915603879673181682L);
    }

    @Keep
    @PCSBMethod(name = "getSetting")
    public void getSetting(PageHost pageHost, JSONObject args, JsCallback4 jsCallback) {
        Object[] patchArgs = {pageHost, args, jsCallback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 16651331)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 16651331);
            return;
        }
        // Uses the application context, so the result does not depend on which page asked.
        final Context context = pageHost.getContext().getApplicationContext();
        NotificationHelper notificationHelper = NotificationHelper.from(context);
        boolean setting = notificationHelper.areNotificationsEnabled();
        JSONObject result = new JSONObject();
        // JSONObject.put declares a checked JSONException, hence the try; the callback still fires
        // with whatever the object holds.
        try {
            result.put("setting", setting ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.success(result);
    }


    @Keep
    @PCSBMethod(name = "openSetting")
    public void openSetting(PageHost jsHost) {
        Object[] patchArgs = {jsHost};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3174580)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3174580);
            return;
        }
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI made from the context's own package name makes the details screen
        // open for this app.
        i.setData(Uri.fromParts("package", jsHost.getContext().getApplicationInfo().packageName, null));
        jsHost.getContext().startActivity(i);
    }


}
