/*
 * Unregisters a broadcast receiver so that a missing registration does not crash the caller; the
 * failure is printed and reported instead.
 */
package unnamed;

import unnamed.ErrorReporter;

import unnamed.ErrorInfo;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiverUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4852127793567687511L);
    }

    /**
     * A null context does nothing. Android throws IllegalArgumentException when the receiver is
     * not registered, for example on a second unregister. That case is printed and reported under
     * the "broadcast" category, while any other exception still propagates.
     */
    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        Object[] objArr = {context, receiver};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16533403)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16533403);
        } else if (context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ErrorReporter.report(ErrorInfo.of("broadcast", e));
            }
        }
    }
}
