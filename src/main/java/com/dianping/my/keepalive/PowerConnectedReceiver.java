/*
 * Tracks whether external power is plugged in by setting a static flag from the power connected
 * and disconnected broadcasts, and isConnected reads that flag. The flag starts false and changes
 * only when one of these broadcasts arrives. It therefore reads false until the first such
 * broadcast after the process starts, even if the device is already charging.
 */
package com.dianping.my.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电源connected/disconnected 状态的广播
 */
public class PowerConnectedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean connected = false;

    static {
        a.c(2373009781800448126L);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 7821669)){
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 7821669);
            return;
        }
        String action = intent.getAction();
        // Any other action leaves the flag unchanged; a null action makes this String switch throw
        // NullPointerException.
        switch (action){
            case Intent.ACTION_POWER_CONNECTED:
                connected = true;
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                connected = false;
                break;
                default:
                    break;
        }
    }

    public static boolean isConnected(){return connected;}
}
