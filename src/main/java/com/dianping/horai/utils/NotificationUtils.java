/*
 * Posts a message notification that opens MessageDetailActivity when tapped, and offers two checks
 * callers can use alongside it: whether notifications are enabled for the app, and whether the
 * app's process is out of the foreground. The methods are static and share no state apart from the
 * changeQuickRedirect hook. The constructor, sendMessageNotification and isBackground first offer
 * the call to PatchProxy and run their own body only when PatchProxy does not take it;
 * isNotificationEnabled has no such check.
 */
package com.dianping.horai.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dianping.horai.activity.MessageDetailActivity;
import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.MessageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NotificationUtils {
    /**
     * Shared hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotificationUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bc43a8e74da0862af782fa479b73cd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bc43a8e74da0862af782fa479b73cd5", new Class[0], Void.TYPE);
            return;
        }
    }

    public static void sendMessageNotification(Context context, MessageInfo messageInfo) {
        if (PatchProxy.isSupport(new Object[]{context, messageInfo}, null, changeQuickRedirect, true, "eb88484351341b45cbe90d8658980709", 4611686018427387904L, new Class[]{Context.class, MessageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, messageInfo}, null, changeQuickRedirect, true, "eb88484351341b45cbe90d8658980709", new Class[]{Context.class, MessageInfo.class}, Void.TYPE);
            return;
        }
        // Auto-cancel removes the notification once it is tapped, and the shown time is the moment
        // the notification is built.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(HoraiInitApp.getInstance().getIcLauncher())
                .setContentTitle(messageInfo.getTitle())
                .setContentText(messageInfo.getContent())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true);
        // 设置跳转intent
        Intent appIntent = new Intent(context, MessageDetailActivity.class);
        // The message is attached for the detail screen only when its URL is non-empty; otherwise
        // the activity opens with no extra.
        if (!messageInfo.getUrl().isEmpty()) {
            appIntent.putExtra("messageInfo", messageInfo);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // overwrite its extras with the latest message's.
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(appPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0需要建立节点才能展示消息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts without sound; recreating a channel that already exists leaves
            // its settings unchanged, so building it on each call does not reset what the user
            // chose.
            NotificationChannel notificationChannel =
                    new NotificationChannel("message_channel", "message_channel",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("message_channel");
        }
        // The fixed ID means each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(CommonConstants.Companion.getSHARK_MESSAGE_NEW(), builder.build());
    }

    public static boolean isNotificationEnabled(Context context) {
        return android.support.v4.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns true when the app's process is listed with any importance other than
     * IMPORTANCE_FOREGROUND, and false when it is foreground or not listed at all.
     */
    public static boolean isBackground(Context context) {
        boolean isBackground = true;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a96441e6f0b9e7c97211adba7fecc39e", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a96441e6f0b9e7c97211adba7fecc39e", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first entry whose name matches the package is judged, because the loop
            // returns on it.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = false;
                }
                return isBackground;
            }
        }
        return false;
    }
}
