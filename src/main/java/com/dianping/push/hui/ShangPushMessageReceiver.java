/*
 * Handles an incoming broadcast by flagging a red-dot module in RedDotManager and playing the pay
 * sound resource through SoundPlayer2. The payload is a DPObject whose Type is 3 and whose Version
 * is the current time in milliseconds as a string, built fresh on every broadcast.
 */
package com.dianping.push.hui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.archive.DPObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

import unnamed.RedDotManager;
import unnamed.SoundPlayer2;

public class ShangPushMessageReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(1228790181224917756L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a registered patch supports this method, the patch runs instead and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 12959339)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 12959339);
            return;
        }
        DPObject obj = new DPObject().o().putInt("Type", 3)
                .putString("Version", Calendar.getInstance().getTimeInMillis() + "").generate();
        RedDotManager.getInstance(context).addModule("团购/闪惠", "闪惠收银", obj);
        SoundPlayer2.getInstance().playLooped(context, com.sankuai.meituan.merchant.R.raw.pay, 1);
    }
}
