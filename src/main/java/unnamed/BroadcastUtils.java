/*
 * Static helpers for Android broadcasts. One registers a receiver for any number of action strings
 * through a single IntentFilter. The other sends an ordered broadcast for one action, with
 * optional extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BroadcastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7275946821143135997L);
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, String... strArr) {
        Object[] objArr = {context, broadcastReceiver, strArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 500063)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 500063);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // All actions go into one filter, so the receiver is called for any of them. Calling this
        // with no actions registers a filter that has no actions.
        for (String str : strArr) {
            intentFilter.addAction(str);
        }
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public static void sendBroadcast(Context context, String str, Bundle bundle) {
        Object[] objArr = {context, str, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5855691)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5855691);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(str);
        // A null bundle sends the intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // An ordered broadcast delivers to receivers one at a time, in priority order. The null
        // permission means receivers need no permission to get it.
        context.sendOrderedBroadcast(intent, null);
    }
}
