/*
 * Lets a debug build switch the app's host through an in-app broadcast. init registers a
 * MCSwithHostRegisterReceiver for MC_REGISTER_RECEIVER_ACTION only when MCDebug.isDebug() and
 * d.b(context) are both true, and it registers it on the application context from MCEnviroment.
 * sendRegisterBroadcast sends that action with a boolean under the appSwithHost key, and the
 * receiver hands the boolean to MCDebug.swithHost. The receiver registered here only hears
 * broadcasts sent after init has run.
 */
package com.meituan.doraemon.debugpanel.switchhost;

import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.process.d;

public class MCSwithHostHelper {
    static {
        b.a(-7838018351883629317L);
    }
    /**
     * Extra key the receiver reads; sendRegisterBroadcast writes the same text as a literal, so
     * both must change together.
     */
    public static final String STORAGE_KEY = "appSwithHost";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        // When a patch is installed for this method, the call is dispatched to it and the body
        // below is skipped; each method in this file opens with this guard.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8213005)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8213005);
            return;
        }
        if (MCDebug.isDebug() && d.b(context)) {
            // Registered on the application context rather than the passed one, so the receiver's
            // lifetime follows the app instead of the caller.
            registerRegisterBroadcast(MCEnviroment.getAppContext());
        }
    }

    private static void registerRegisterBroadcast(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4526958)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4526958);
            return;
        }
        // A null context means no receiver is registered and nothing is reported.
        if (context != null) {
            IntentFilter filter = new IntentFilter(MCSwithHostRegisterReceiver.MC_REGISTER_RECEIVER_ACTION);
            MCSwithHostRegisterReceiver mrReceiver = new MCSwithHostRegisterReceiver();
            // RECEIVER_NOT_EXPORTED exists from Android 13; it limits delivery to broadcasts from
            // this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mrReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mrReceiver, filter);
            }
        }
    }

    public static void sendRegisterBroadcast(Context context, boolean swithHost) {
        // The boolean is boxed as a Byte 1 or 0 for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(swithHost ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5988723)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(swithHost ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5988723);
            return;
        }
        if (context != null) {
            Intent intent = new Intent(MCSwithHostRegisterReceiver.MC_REGISTER_RECEIVER_ACTION);
            intent.putExtra("appSwithHost", swithHost);
            context.sendBroadcast(intent);
        }
    }
}
