/*
 * Shows a persistent notification with a custom layout of three item rows, filled from push data
 * given either as a fastjson object or as a DPObject. The constructor builds the Notification once
 * around the remoteViews field. Each showPushItems call hides all three rows, fills and re-shows
 * the rows whose name matches, and posts the same Notification under id 3. Each row gets a click
 * PendingIntent that opens MiddleActivity with the item's moduleUri and name. Every method first
 * checks PatchProxy: when isSupport reports a redirect, the call goes to accessDispatch and the
 * body is skipped.
 */
package com.dianping.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dianping.archive.DPObject;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PushNotifier {

    /**
     * Passed to every PatchProxy.isSupport check in this class, so each method can be redirected
     * through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Built once in the constructor and reused for every post, so its flags and channel id stay
     * fixed for the life of this object.
     */
    private Notification notification;
    /**
     * Shared layout that showPushItems, hideItem and bindItemClick all change in place; it is the
     * custom content view the notification was built with.
     */
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;

    static {
        b.a("053c7c4acd9a677905a321d4dfbe97a4");
    }

    public PushNotifier(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e9398b11d13a2e9a81d525fe73060312", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e9398b11d13a2e9a81d525fe73060312");
            return;
        }
        this.context = context;
        // The notification manager is kept so postNotification can create the channel and post
        // without looking it up again.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(this.context.getPackageName(), b.a(R.layout.notification_layout));
        int icon = b.a(R.drawable.notification_merlogo);
        // Ongoing, maximum priority, a zero vibration pattern, no sound and alert-once keep
        // repeated updates silent; the channel id here must match the one postNotification creates
        // on Android O and later.
        notification = new NotificationCompat.Builder(context, "com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID").setVisibility(NotificationCompat.VISIBILITY_PUBLIC).
                setOngoing(true).setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(icon).setTicker("您有以下重要事项需关注").setAutoCancel(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0L})
                .setSound((Uri) null)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Expects data to hold a "pushItems" array whose entries carry name, itemData and moduleUri
     * strings.
     */
    public void showPushItems(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "181bd13d14ed9245944be336413e60b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "181bd13d14ed9245944be336413e60b7");
            return;
        }
        // All rows are hidden first, so any row not named in this call stays hidden rather than
        // keeping stale content from an earlier call.
        int[] items = new int[]{R.id.notify_item1, R.id.notify_item2, R.id.notify_item3};
        for (int item : items) {
            hideItem(remoteViews, item);
        }
        JSONArray pushItems = data.getJSONArray("pushItems");
        // With a missing or empty array, the method returns before posting, so a notification
        // already on screen is left unchanged.
        if (pushItems == null || pushItems.size() == 0) {
            return;
        }
        int length = pushItems.size();
        for (int i = 0; i < length; i++) {
            JSONObject itemObject = pushItems.getJSONObject(i);
            String pushItemName = itemObject.getString("name");
            // Each known name maps to a fixed row: the first name to row 1, the second to row 2,
            // the third to row 3. An entry with any other name leaves every row as it is, and a
            // repeated name overwrites the earlier entry's text and click target.
            switch (pushItemName) {
                case "客户沟通":
                    remoteViews.setTextViewText(R.id.notify_item1_data, itemObject.getString("itemData"));
                    bindItemClick(itemObject, R.id.notify_item1);
                    break;
                case "重要消息":
                    remoteViews.setTextViewText(R.id.notify_item2_data, itemObject.getString("itemData"));
                    bindItemClick(itemObject, R.id.notify_item2);
                    break;
                case "交易通知":
                    remoteViews.setTextViewText(R.id.notify_item3_data, itemObject.getString("itemData"));
                    bindItemClick(itemObject, R.id.notify_item3);
                    break;
            }
        }
        // Posting again under id 3 replaces the notification already shown under that id instead
        // of adding a second one.
        postNotification(3, notification);
    }

    /**
     * Same flow as the JSON overload, reading the same fields from DPObject entries.
     */
    public void showPushItems(DPObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f8d499455e50521e900e98d8452d5b73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f8d499455e50521e900e98d8452d5b73");
            return;
        }
        int[] items = new int[]{R.id.notify_item1, R.id.notify_item2, R.id.notify_item3};
        for (int item : items) {
            hideItem(remoteViews, item);
        }
        DPObject[] pushItems = data.q("pushItems");
        if (pushItems == null || pushItems.length == 0) {
            return;
        }
        int length = pushItems.length;
        DPObject itemObject;
        for (int i = 0; i < length; i++) {
            itemObject = pushItems[i];
            String pushItemName = itemObject.f("name");
            switch (pushItemName) {
                case "客户沟通":
                    remoteViews.setTextViewText(R.id.notify_item1_data, itemObject.f("itemData"));
                    bindItemClick(itemObject, R.id.notify_item1);
                    break;
                case "重要消息":
                    remoteViews.setTextViewText(R.id.notify_item2_data, itemObject.f("itemData"));
                    bindItemClick(itemObject, R.id.notify_item2);
                    break;
                case "交易通知":
                    remoteViews.setTextViewText(R.id.notify_item3_data, itemObject.f("itemData"));
                    bindItemClick(itemObject, R.id.notify_item3);
                    break;
            }
        }
        postNotification(3, notification);
    }

    /**
     * On Android O and later, a notification is only shown if its channel exists, so the channel
     * is created here on first use.
     */
    private void postNotification(int id, Notification notification) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), notification}, this, changeQuickRedirect, false, "f52eae5fd97cd95bf9a9a587f7a25fc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), notification}, this, changeQuickRedirect, false, "f52eae5fd97cd95bf9a9a587f7a25fc5");
            return;
        }
        // The channel is created only when it is missing, so importance, sound and vibration are
        // set once and later calls do not change them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID", "notification_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("notification_channel_description");
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(id, notification);
    }

    /**
     * GONE removes the row from the layout, so it also takes up no space.
     */
    private void hideItem(RemoteViews remoteViews, int viewId) {
        if (PatchProxy.isSupport(new Object[]{remoteViews, new Integer(viewId)}, this, changeQuickRedirect, false, "9e8cda8d6bd03a8cf46c646c7418db60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{remoteViews, new Integer(viewId)}, this, changeQuickRedirect, false, "9e8cda8d6bd03a8cf46c646c7418db60");
            return;
        }
        remoteViews.setViewVisibility(viewId, View.GONE);
    }


    /**
     * The row's view id doubles as the PendingIntent request code. For example, rows 1 and 3 get
     * different request codes, so their intents stay separate even though both target
     * MiddleActivity.
     */
    private void bindItemClick(JSONObject data, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(requestCode)}, this, changeQuickRedirect, false, "ed5d011f0cd96997931aaca6df0dfa71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(requestCode)}, this, changeQuickRedirect, false, "ed5d011f0cd96997931aaca6df0dfa71");
            return;
        }
        Intent intent = new Intent(context, MiddleActivity.class);
        intent.putExtra("moduleUri", data.getString("moduleUri"));
        intent.putExtra("name", data.getString("name"));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a row's click always carries the latest moduleUri and name.
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(requestCode, pIntent);
        // A row becomes visible only here, after its click target is set, undoing the hide done at
        // the start of showPushItems.
        remoteViews.setViewVisibility(requestCode, View.VISIBLE);
    }

    /**
     * Same binding as the JSON overload, with the extras read from a DPObject.
     */
    private void bindItemClick(DPObject data, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(requestCode)}, this, changeQuickRedirect, false, "8124236bf56d4bfdf47ca94ebeea4508", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(requestCode)}, this, changeQuickRedirect, false, "8124236bf56d4bfdf47ca94ebeea4508");
            return;
        }
        Intent intent = new Intent(context, MiddleActivity.class);
        intent.putExtra("moduleUri", data.f("moduleUri"));
        intent.putExtra("name", data.f("name"));
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(requestCode, pIntent);
        remoteViews.setViewVisibility(requestCode, View.VISIBLE);
    }
}
