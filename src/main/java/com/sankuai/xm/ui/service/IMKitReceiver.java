/*
 * Broadcast receiver that reacts only to the system's time-zone and clock-change actions, telling
 * MessageTransferManager that the system time has moved; any other action is ignored.
 */
package com.sankuai.xm.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMKitReceiver extends BroadcastReceiver {

    /** robust **/
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body runs only when PatchProxy dispatches a replacement; the receiver holds no state.
     */
    public IMKitReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48ad4648b171bc8bb229a6eb15d32c19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48ad4648b171bc8bb229a6eb15d32c19", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "de1262999561b3d5a92e4667bd76f0f1", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "de1262999561b3d5a92e4667bd76f0f1", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            String action = intent.getAction();
            // The null check comes first because an intent may carry no action. For either time
            // action the singleton is notified without arguments, so no details of the change are
            // passed on.
            if (null != action && (action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_CHANGED))) {
                MessageTransferManager.getInstance().notifySystemTimeChange();
            }
        }
    }

}
