/*
 * Receives in-app push broadcasts, which are limited to senders holding a permission, and hands
 * each message to AppInnerPushController to show over the foreground activity. The PushHost
 * decides whether message-center-style pushes are shown, and it supplies the activity to detach on
 * unregister. Call register before any push should appear, and call unregister when the host goes
 * away.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dianping.networklog.Logan;

import unnamed.PushMessageHandler;

public class AppInnerPushReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.a.c(-6615287767992187804L);
    }

    /**
     * When pushHost is null, onReceive drops every broadcast and unregister skips the detach step.
     */
    public PushHost pushHost;

    public AppInnerPushReceiver(PushHost pushHost) {
        this.pushHost = pushHost;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter("com.dianping.dppos.app.inner.push");
        try {
            // Registration failures are printed and swallowed, so the caller never sees an
            // exception and the receiver simply gets no broadcasts.
            context.registerReceiver(this, filter, "com.dianping.dppos.inner.push.permission", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Context context) {
        try {
            if (pushHost != null) {
                Activity activity = pushHost.getActivity();
                AppInnerPushController.getInstance().detachActivity(activity);
            }
            // Android throws if the receiver is not registered, and the catch absorbs that, so
            // calling unregister twice or without register does nothing visible.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (pushHost == null) {
            return;
        }
        // The view goes onto the activity that PushMessageHandler reports as current, not onto
        // pushHost.getActivity(). A missing or finishing activity drops the message.
        Activity activity = PushMessageHandler.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String pushMsg = intent.getStringExtra("com.dianping.dppos.app.inner.push");
        Logan.w("String pushMsg = " + pushMsg, 3);
        PushViewStyle pushViewStyle = AppInnerPushController.getInstance().getPushViewStyle(pushMsg);
        // Only the MESSAGE_CENTER style needs the host's consent, and every other style is shown
        // at once.
        if (pushViewStyle == PushViewStyle.MESSAGE_CENTER) {
            if (pushHost.enableMessageCenterPushView()) {
                AppInnerPushController.getInstance().showPushView(activity, pushMsg);
            }
        } else {
            AppInnerPushController.getInstance().showPushView(activity, pushMsg);
        }
    }

    public interface PushHost {
        boolean enableMessageCenterPushView();

        Activity getActivity();
    }
}
