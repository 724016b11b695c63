/*
 * Forwards each event delivered through the AudioEventListener callback as an in-app local
 * broadcast. The event name becomes the Intent action, the Intent is restricted to the app's own
 * package, and a "source" extra is added so receivers can tell it was published from inside the
 * container. When the JSON payload has a "mc_msi_wrapper_data" member, that member's string value
 * goes into the "data" extra; otherwise the broadcast is sent without data.
 */
package com.meituan.doraemon.api.router;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AudioEventListener;
import unnamed.LocalBroadcastHelper;

public class MCMSIGlobalEventReceiver implements AudioEventListener {
    public static final String CONTAINER_NAME = "doraemon";
    public static final String TAG = "MCMSIGlobalEventReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5358120620313853599L);
    }

    @Override
    public void onEvent(String eventName, String msiApiVersion, JsonObject data, String fromPlugin) {
        Object[] audiosObj = {eventName, msiApiVersion, data, fromPlugin};
        ChangeQuickRedirect changeQuickRedirect = MCMSIGlobalEventReceiver.changeQuickRedirect;
        // If a redirect is registered for this method, the dispatched implementation runs instead
        // and the rest of the body is skipped.
        if (PatchProxy.isSupport(audiosObj, this, changeQuickRedirect, 3599956)) {
            PatchProxy.accessDispatch(audiosObj, this, changeQuickRedirect, 3599956);
            return;
        }
        MCLog.i(TAG, "onReceiveEvent" + "eventName: " + eventName);
        Intent intent = new Intent(eventName);
        intent.setPackage(APIEnviroment.getInstance().getAppContext().getPackageName());
        //标识广播是从小程序内部发送
        intent.putExtra("source","doraemon$publish");
        if (data != null && data.has("mc_msi_wrapper_data")) {
            // getAsString throws when the member is not a primitive, for example a nested JSON
            // object. The error is only logged, and the broadcast below still goes out without a
            // "data" extra.
            try {
                String nativeEventData = data.get("mc_msi_wrapper_data").getAsString();
                intent.putExtra("data", nativeEventData);
            } catch (Exception e) {
                MCLog.e(TAG, "parseData Error:" + e.getMessage());
            }
        }
        LocalBroadcastHelper.getInstance(APIEnviroment.getInstance().getAppContext()).sendBroadcast(intent);
    }
}
