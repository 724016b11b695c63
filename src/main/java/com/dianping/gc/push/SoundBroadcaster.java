/*
 * Asks the app to play a push sound by sending a broadcast rather than playing it directly.
 * playSound puts a fixed action and the two names as extras on an intent, then sends it through
 * the application context.
 */
package com.dianping.gc.push;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundBroadcaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b1d87c9dcd9c8336d7c7bdd3bda962a7");
    }

    public static void playSound(Context context, String soundName, String extraCustomVoice) {
        Object[] objArr = {context, soundName, extraCustomVoice};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13621785)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13621785);
            return;
        }
        // A null context makes the call a no-op.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();

        Intent intent = new Intent();
        intent.setAction("com.dianping.dpmerchant.action.push.PLAYSOUND");
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(applicationContext.getPackageName());
        intent.putExtra("soundName", soundName);
        // Both extras are put as given, even when null.
        intent.putExtra("extraCustomVoice", extraCustomVoice);
        applicationContext.sendBroadcast(intent);
    }
}
