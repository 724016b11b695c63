/*
 * Copies the logged-in session into the BellKit singleton whenever this receiver gets a broadcast.
 * The session user id becomes the account id, and that id joined with the device IMEI from
 * DeviceInfo3 becomes the device identity. Any exception from these calls is logged through
 * Logger22 and swallowed, so the receiver returns normally.
 */
package com.sankuai.merchant.business.communication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.parrot.kit.commons.BellKit;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DeviceInfo3;
import unnamed.Logger22;

public class IMAccountReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2212670915788547104L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 4393182)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 4393182);
            return;
        }
        try {
            BellKit.getInstance().setAccountId(AppShellGlobal.getSessionUserId());
            // The identity is plain concatenation with no separator, e.g. user id 42 and IMEI 8601
            // give 428601.
            BellKit.getInstance().setAccountDeviceiDentify(AppShellGlobal.getSessionUserId() + DeviceInfo3.getImei(context));
        } catch (Exception e) {
            Logger22.logException(e, "");
        }
    }
}
