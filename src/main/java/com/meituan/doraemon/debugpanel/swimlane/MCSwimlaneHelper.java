/*
 * Lets a debug build change the app's swimlane value through a broadcast limited to the package.
 * init registers MCSwimlaneRegisterReceiver when debug mode is on and d.b(context) passes.
 * sendRegisterBroadcast sends the swimlane string under STORAGE_KEY with the receiver's action,
 * and that receiver hands the value to MCDebug, so init has to run before any sends.
 */
package com.meituan.doraemon.debugpanel.swimlane;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.process.d;

public class MCSwimlaneHelper {

    /**
     * Extra key that carries the swimlane string in the intent.
     */
    public static final String STORAGE_KEY = "appSwimlane";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same value as Context.RECEIVER_NOT_EXPORTED, passed to the three-argument registerReceiver
     * so other apps' broadcasts are not delivered.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    static {
        b.a(1787567525045036697L);
    }

    public static void init(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10417875)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10417875);
            return;
        }

        // Returns before registering anything when not in debug mode.
        if (!MCDebug.isDebug()) {
            return;
        }


        if (d.b(context)) {
            // Registers on the context from MCEnviroment.getAppContext(), not on the one passed
            // in. If that context is null, nothing is registered.
            registerRegisterBroadcast(MCEnviroment.getAppContext());
        }

    }

    private static void registerRegisterBroadcast(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10675500)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10675500);
            return;
        }

        if (context != null) {
            IntentFilter intentFilter = new IntentFilter(MCSwimlaneRegisterReceiver.MC_REGISTER_RECEIVER_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A new receiver is created each time and never kept, so this class cannot
                // unregister it. Calling init twice registers two receivers, and both handle every
                // broadcast.
                context.registerReceiver(new MCSwimlaneRegisterReceiver(), intentFilter,
                        RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new MCSwimlaneRegisterReceiver(), intentFilter);
            }
        }
    }

    public static void sendRegisterBroadcast(Context context, String swimlane) {

        if (PatchProxy.isSupport(new Object[]{context, swimlane}, null, changeQuickRedirect, 7297557)) {
            PatchProxy.accessDispatch(new Object[]{context, swimlane}, null, changeQuickRedirect, 7297557);
            return;
        }

        if (context != null) {
            Intent intent = new Intent(MCSwimlaneRegisterReceiver.MC_REGISTER_RECEIVER_ACTION);
            // Limiting the intent to this package keeps other apps from receiving the swimlane
            // value.
            intent.setPackage(context.getPackageName());
            intent.putExtra(STORAGE_KEY, swimlane);
            context.sendBroadcast(intent);
        }
    }
}
