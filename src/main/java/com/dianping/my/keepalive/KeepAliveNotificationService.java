/*
 * Runs a notification listener service that places itself in the foreground. Both onCreate and
 * onStartCommand call startForegroundNotification with notify id 0 and the shared static
 * channelId. On API 26 and later that helper builds a notification whose tap opens this app's
 * system details settings page, then passes it to startForeground; on older versions it does
 * nothing. The listener callbacks are empty, so posted and removed notifications are ignored.
 * Every non-empty method first checks PatchProxy and returns the patched result when one applies.
 */
package com.dianping.my.keepalive;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint({"NewApi","OverrideAbstract"})
public class KeepAliveNotificationService extends NotificationListenerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1276609030224590988L);
    }

    // Channel id handed to Notification.Builder; it is public, static and mutable, so any change
    // affects every later call from onCreate and onStartCommand.
    public static String channelId = "notification_normal";

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 832279)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 832279);
            return;
        }
        super.onCreate();
        // onStartCommand repeats this call, so the foreground request is made both at creation and
        // on each start request.
        startForegroundNotification("ListenerService",this,0, channelId);
    }
    // Only called inside the SDK_INT >= O branch, which matches the API 26 requirement of the
    // Builder constructor that takes a channel id.
    @TargetApi(26)
    private static Notification buildNotification(@NonNull Service service, String channelId) {
        if (PatchProxy.isSupport(new Object[]{service, channelId}, null, changeQuickRedirect, 7352485)) {
            return (Notification) PatchProxy.accessDispatch(new Object[]{service, channelId}, null, changeQuickRedirect, 7352485);
        }

        Context context = service.getApplicationContext();
        // 创建系统应用详情的意图
        Intent localIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");

        // The package: URI scopes the settings intent to this app, so a tap opens this app's own
        // details page.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(),
                null));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent and
        // updates it rather than creating another.
        PendingIntent intent = PendingIntent.getActivity(context, 0, localIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and text are fixed strings, and the small icon is the application's icon taken
        // from ApplicationInfo.
        return new Notification.Builder(service, channelId)
                .setContentTitle("NotificationTitle")
                .setContentText("NotificationContent")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(intent)
                .build();
    }

    public static void startForegroundNotification(final String tag, @NonNull final Service service, final int notifyId, final String channelId) {
        if (PatchProxy.isSupport(new Object[]{tag, service, new Integer(notifyId), channelId}, null, changeQuickRedirect, 4389170)) {
            PatchProxy.accessDispatch(new Object[]{tag, service, new Integer(notifyId), channelId}, null, changeQuickRedirect, 4389170);
            return;
        }

        // A null service returns quietly, though PatchProxy has already been consulted with it.
        if (service == null) {
            return;
        }

        // Any Throwable from building the notification or from startForeground is printed and
        // swallowed, so a failure leaves the service running without foreground status.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
                // startForeground does not accept id 0, so 0 is mapped to -37201; for example
                // onCreate passes 0 and the notification is posted with id -37201.
                service.startForeground(notifyId==0 ? -37201 : notifyId, buildNotification(service, channelId));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    // These listener overrides are empty, so posted and removed notifications and the connection
    // event cause no work.
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onListenerConnected() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(PatchProxy.isSupport(new Object[]{intent, new Integer(flags),new Integer(startId)}, this, changeQuickRedirect, 14318628)){
            return (int)PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags),new Integer(startId)}, this, changeQuickRedirect, 14318628);
        }
        // After the foreground call, the superclass decides the returned start mode.
        startForegroundNotification("ListenerService",this,0, channelId);
        return super.onStartCommand(intent, flags, startId);
    }

}
