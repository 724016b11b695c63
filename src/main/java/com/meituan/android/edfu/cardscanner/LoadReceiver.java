/*
 * Starts card-model loading when it receives a broadcast whose action is "cardscanner_loadmodel".
 * The load uses the LOCAL_FIRST strategy with a null second argument. Broadcasts with any other
 * action, including a null action, are ignored because the constant string's equals returns false
 * for them. When PatchProxy reports a redirect for onReceive, the call is handed to it instead.
 */
package com.meituan.android.edfu.cardscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.edfu.cardscanner.tools.CardModelLoader;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadReceiver extends BroadcastReceiver {
    static {
        com.meituan.android.paladin.b.a("774c5f8986b37e32c4837392a7dfd246");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "0da8ad6f87f4d459fadbb653566ab055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "0da8ad6f87f4d459fadbb653566ab055");
            return;
        }
        if ("cardscanner_loadmodel".equals(intent.getAction())) {
            intent.getStringExtra("content");
            CardModelLoader.loadModelWithStrategy(DDLoadStrategy.LOCAL_FIRST, null);
        }
    }
}
