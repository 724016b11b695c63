/*
 * One-shot local broadcast receiver that shows a snackbar-style message over an activity. It holds
 * the activity only through a WeakReference, and on its first onReceive it unregisters itself from
 * LocalBroadcastHelper before reading the intent, so later broadcasts are not handled. The
 * intent's "message" extra is the text and its "showBottom" extra picks the placement.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import unnamed.BitmapConverter;
import unnamed.LocalBroadcastHelper;
import unnamed.SnackbarBuilder;

/**
 * 收到广播后注销自身并展示提示信息
 */
public class ShareBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(292960537013510318L);
    }

    /**
     * Weak so that a registered receiver does not keep a destroyed activity alive; onReceive
     * treats a cleared reference like a finishing activity.
     */
    public WeakReference<Activity> activityRef;

    public ShareBroadcastReceiver(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 4787453)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 4787453);
        } else {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 1746510)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 1746510);
            return;
        }
        // If the activity is gone or finishing, the receiver is unregistered and nothing is shown.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(this);
            return;
        }

        // Unregistered even when the intent is null or carries no message, so the receiver never
        // handles a second broadcast.
        LocalBroadcastHelper.getInstance(activity).unregisterReceiver(this);

        if (intent == null) {
            return;
        }

        String message = intent.hasExtra("message") ? intent.getStringExtra("message") : "";
        boolean bottom = intent.hasExtra("showBottom") && intent.getBooleanExtra("showBottom", false);

        // An absent, null or empty message shows nothing. With showBottom true the message sits
        // bottom-centre with a 50dp bottom margin; otherwise it is centred with no margin.
        if (!TextUtils.isEmpty(message)) {
            SnackbarBuilder builder = new SnackbarBuilder(activity, message, -1);
            builder.setGravity(bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER)
                    .setMargins(0, 0, 0, bottom ? BitmapConverter.dpToPx(context, 50f) : 0)
                    .show();
        }
    }
}
