/*
 * Receives one local broadcast on behalf of an Activity and shows the message it carries. The
 * Activity is held weakly, so the receiver does not keep it alive. On its first delivery the
 * receiver unregisters itself from LocalBroadcastManager. It then reads the "message" and
 * "showBottom" extras and displays a non-empty message, placed either at the bottom or in the
 * center.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.a;

import java.lang.ref.WeakReference;

public class ShareBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by the garbage collector once the Activity is gone; onReceive checks for that case.
     */
    public WeakReference<Activity> activityWeakReference;

    static {
        com.meituan.android.paladin.Paladin.record("e7dcb3122ef71f3cb4bb261162a7233d");
    }

    public ShareBroadcastReceiver(Activity activity) {
        Object[] os = {activity};
        ChangeQuickRedirect changeQuickRedirect = ShareBroadcastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f1d858d2812b68a4c431f3704153ef19",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f1d858d2812b68a4c431f3704153ef19");
            return;
        }
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] os = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = ShareBroadcastReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e91e18c6c16b63ad86363205f6970730",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e91e18c6c16b63ad86363205f6970730");
            return;
        }
        Activity activity = activityWeakReference.get();
        // In this case it unregisters and shows nothing.
        if (activity == null || activity.isFinishing()) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            return;
        }
        // Unregistering before the extras are read makes the receiver one-shot: even a null intent
        // or an empty message uses up the registration.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        String msg = "";
        boolean showBottom = false;
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("message")) {
            msg = intent.getStringExtra("message");
        }
        if (intent.hasExtra("showBottom")) {
            showBottom = intent.getBooleanExtra("showBottom", false);
        }
        // Both a missing "message" extra and an empty string end here without showing anything.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // With showBottom true, the gravity is bottom-center and the fourth argument gets
        // a.a(context, 50.0f). Otherwise the gravity is centered and all four arguments are 0.
        new a(activity, msg, -1)
                .d(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER)
                .a(0, 0, 0, showBottom ? a.a(context, 50.0f) : 0)
                .a();
    }
}
