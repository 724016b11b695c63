/*
 * Builds and posts one status-bar summary of pending push items, always under notification id 3,
 * so each post replaces the last one. Both entry points, one taking a DPObject and one a fastjson
 * object, read a pushItems array and sort each item by its name into one of three categories. When
 * isMiui and the remotely switched miuiNotificationEnabled flag are both true, the categories'
 * itemData values are drawn side by side into a bitmap by createBadgeBitmap, and every item
 * becomes an action button. Otherwise they fill three slots of the custom layout held in
 * remoteViews. postNotification creates the channel before the first post.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONArray;
import com.dianping.archive.DPObject;
import com.dianping.networklog.Logan;
import com.dianping.notification.MiddleActivity;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.ROMUtils;

import org.json.JSONObject;

/**
 * Shows the pending-items summary as notification id 3. When isMiui and miuiNotificationEnabled
 * are both true it posts from the builder field with a rendered bitmap and one action per item.
 * Otherwise it fills the three slots of a fresh remoteViews and posts a notification built from
 * it.
 */
public class PushNotificationHelper {
    /**
     * Each guarded method in this class reads this field; when PatchProxy reports support for that
     * method's id, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one switch value is shared by all instances. It starts false and is changed only
     * by the callback registered in the constructor. Each show call reads it afresh, so a change
     * applies from the next call.
     */
    public static boolean miuiNotificationEnabled;
    public Context context;
    public NotificationCompat.Builder builder;
    /**
     * Fixed at construction; together with miuiNotificationEnabled it picks the layout in both
     * show methods.
     */
    public boolean isMiui;
    public NotificationManager notificationManager;
    /**
     * Holds the last slot-layout notification that was built; the picture path neither reads nor
     * updates it.
     */
    public Notification notification;

    /**
     * A new RemoteViews is made for every call, and each show method hides all slots before
     * filling them.
     */
    public RemoteViews remoteViews;

    static {
        com.meituan.android.paladin.a.c(44857454787621085L);
        miuiNotificationEnabled = false;
    }

    /**
     * Registers the remote switch callback and prepares the notification service, a first
     * remoteViews and a builder; a PatchProxy redirect returns before any field is set.
     */
    public PushNotificationHelper(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6876334)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6876334);
            return;
        }
        this.builder = null;
        this.isMiui = ROMUtils.f();
        this.context = context;
        // Fetched once here and reused by postNotification for channel lookup, channel creation
        // and posting.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        this.remoteViews = new RemoteViews(this.context.getPackageName(), com.meituan.android.paladin.a.d(R.layout.notification_layout));
        // The callback may arrive after construction, and until then the flag keeps its current
        // value. A failed or empty update leaves the flag unchanged. A JSON body without the key
        // sets it to false, because optBoolean defaults to false.
        Horn.register("miuiNotificatin", new HornCallback() {
            @Override
            public void onChanged(boolean success, String str) {
                if (success) {
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            PushNotificationHelper.miuiNotificationEnabled = new JSONObject(str).optBoolean("enbale_miui_notification");
                        } catch (Exception e) {
                            // A malformed payload is logged and otherwise ignored, so the previous
                            // flag value stays.
                            Logan.w("GcHornFallbackSwitch::Horn.register, onChange: " + e.getMessage(), 3);
                        }
                    }
                }
            }
        });
        this.builder = new NotificationCompat.Builder(this.context, "com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID");
        // This is rebuilt before each slot-layout post, so the posted object carries the current
        // remoteViews and time.
        this.notification = buildSlotNotification();
    }

    /**
     * Assembles the slot-layout notification around the remoteViews current at call time and
     * stamps it with the current time. Each call yields a new Notification, so after remoteViews
     * is replaced this must run again for the new views to be posted.
     */
    private Notification buildSlotNotification() {
        return new NotificationCompat.Builder(this.context, "com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID").setVisibility(1).setAutoCancel(true).setPriority(2).setSmallIcon(com.meituan.android.paladin.a.d(R.drawable.notification_merlogo)).setTicker("您有以下重要事项需关注").setOnlyAlertOnce(true).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(this.remoteViews).setWhen(System.currentTimeMillis()).setVibrate(new long[]{0}).setSound(null).setShowWhen(true).build();
    }

    /**
     * Takes the views as a parameter so callers can hide slots on a RemoteViews they have just
     * created, before any text is set.
     */
    private void hideView(RemoteViews views, int i) {
        Object[] objArr = {views, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7004350)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7004350);
        } else {
            // A hidden slot also gives up its space in the layout.
            views.setViewVisibility(i, View.GONE);
        }
    }

    /**
     * Posts under the given id, so a later post with the same id replaces the earlier notification
     * instead of adding a second one.
     */
    private void postNotification(int i, Notification notificationToPost) {
        Object[] objArr = {new Integer(i), notificationToPost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 821003)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 821003);
            return;
        }
        // From API 26 a notification posted to a missing channel is not shown, so the channel is
        // created on the first post. Once it exists this branch is skipped, and Android keeps an
        // existing channel's settings, so the vibration and sound values below take effect only at
        // that first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.notificationManager.getNotificationChannel("com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID", "notification_channel", 4);
            notificationChannel.setDescription("notification_channel_description");
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        this.notificationManager.notify(i, notificationToPost);
    }

    /**
     * Binds a tap on slot view i to a PendingIntent that opens MiddleActivity with the item's
     * moduleUri and name, then shows the slot. The view id doubles as the request code, so the
     * three slots get distinct PendingIntents. Extras do not make PendingIntents differ, so one
     * shared code would leave all the slots with a single intent.
     */
    private void setDpItemClickIntent(DPObject item, int i) {
        Object[] objArr = {item, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7690378)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7690378);
            return;
        }
        Intent intent = new Intent(this.context, MiddleActivity.class);
        // The values item.B returns for these keys are passed unchanged as extras.
        intent.putExtra("moduleUri", item.B("moduleUri"));
        intent.putExtra("name", item.B("name"));
        PendingIntent activity = PendingIntent.getActivity(this.context, i, intent, 134217728);
        this.remoteViews.setOnClickPendingIntent(i, activity);
        // This undoes the hide from the start of the show method, but only for
        // slots that got an item.
        this.remoteViews.setViewVisibility(i, View.VISIBLE);
    }

    /**
     * Same steps as setDpItemClickIntent for fastjson items; getString yields null for an absent
     * key, and that null goes into the extra as it is.
     */
    private void setItemClickIntent(com.alibaba.fastjson.JSONObject item, int i) {
        Object[] objArr = {item, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8275885)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8275885);
            return;
        }
        Intent intent = new Intent(this.context, MiddleActivity.class);
        intent.putExtra("moduleUri", item.getString("moduleUri"));
        intent.putExtra("name", item.getString("name"));
        PendingIntent activity = PendingIntent.getActivity(this.context, i, intent, 134217728);
        this.remoteViews.setOnClickPendingIntent(i, activity);
        this.remoteViews.setViewVisibility(i, View.VISIBLE);
    }

    /**
     * Picks the layout once per call. In the picture path a notification is posted even when
     * pushItems is null or empty, with empty bitmap text and no actions. In the slot path nothing
     * is posted for null or empty items, so any earlier notification with id 3 stays as it was.
     */
    public void showDpPushItems(DPObject dPObject) {
        Object[] objArr = {dPObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6871553)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6871553);
            return;
        }
        DPObject[] items = dPObject.q("pushItems");
        if (this.isMiui && miuiNotificationEnabled) {
            // Expanded picture notification with one action per push item
            String messageData = "";
            String customerData = "";
            String tradeData = "";
            if (items != null && items.length != 0) {
                // Items are matched by exact name, and an empty or unmatched name is skipped. If
                // two items fall in the same category, the later item's itemData wins.
                for (DPObject item : items) {
                    String name = item.B("name");
                    if (!TextUtils.isEmpty(name)) {
                        switch (name) {
                            case "交易提醒":
                            case "交易通知":
                                tradeData = item.B("itemData");
                                break;
                            case "客户沟通":
                                customerData = item.B("itemData");
                                break;
                            case "消息盒子":
                            case "重要消息":
                                messageData = item.B("itemData");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // A new builder for each call, so actions added by an earlier post are not kept.
            this.builder = new NotificationCompat.Builder(this.context, "com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID");
            // Column order follows argument order: customerData on the left, messageData in the
            // middle, tradeData on the right.
            Bitmap bitmap = createBadgeBitmap(customerData, messageData, tradeData);
            this.builder = this.builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)).setVisibility(1).setAutoCancel(true).setPriority(2)
                    .setSmallIcon(com.meituan.android.paladin.a.d(R.drawable.notification_merlogo))
                    .setContentTitle("商户助手新消息【长按展开】").setContentText("")
                    .setTicker("您有以下重要事项需关注").setOnlyAlertOnce(true)
                    .setWhen(System.currentTimeMillis()).setVibrate(new long[]{0}).setSound(null).setShowWhen(true);
            // Actions follow pushItems order and include every item, even one whose name matched
            // no category. The loop index is the request code, so each action gets its own
            // PendingIntent, and a later post reuses codes 0, 1, 2 and so on.
            for (int i = 0; items != null && i < items.length; i++) {
                Intent intent = new Intent(this.context, MiddleActivity.class);
                intent.putExtra("moduleUri", items[i].B("moduleUri"));
                intent.putExtra("name", items[i].B("name"));
                PendingIntent activity = PendingIntent.getActivity(this.context, i, intent, 134217728);
                this.builder = this.builder.addAction(com.meituan.android.paladin.a.d(R.drawable.notification_merlogo), items[i].B("name"), activity);
            }
            postNotification(3, this.builder.build());
        } else {
            // Starting from a fresh RemoteViews drops the text, click intents and visibility set
            // by an earlier call.
            this.remoteViews = new RemoteViews(this.context.getPackageName(), com.meituan.android.paladin.a.d(R.layout.notification_layout));
            int[] itemIds = {R.id.notify_item1, R.id.notify_item2, R.id.notify_item3};
            // All three slots are hidden first, so only the slots that an item fills below become
            // visible again, through setDpItemClickIntent.
            for (int i = 0; i < 3; i++) {
                hideView(this.remoteViews, itemIds[i]);
            }
            if (items != null && items.length != 0) {
                for (DPObject item : items) {
                    String name = item.B("name");
                    if (!TextUtils.isEmpty(name)) {
                        // Each category has a fixed slot, whatever the pushItems order: the
                        // customerData names fill item1, the messageData names item2 and the
                        // tradeData names item3. A second item of the same category overwrites the
                        // first.
                        switch (name) {
                            case "交易提醒":
                            case "交易通知":
                                this.remoteViews.setTextViewText(R.id.notify_item3_data, item.B("itemData"));
                                this.remoteViews.setTextViewText(R.id.notify_item3_name, name);
                                setDpItemClickIntent(item, R.id.notify_item3);
                                break;
                            case "客户沟通":
                                this.remoteViews.setTextViewText(R.id.notify_item1_data, item.B("itemData"));
                                this.remoteViews.setTextViewText(R.id.notify_item1_name, name);
                                setDpItemClickIntent(item, R.id.notify_item1);
                                break;
                            case "消息盒子":
                            case "重要消息":
                                this.remoteViews.setTextViewText(R.id.notify_item2_data, item.B("itemData"));
                                this.remoteViews.setTextViewText(R.id.notify_item2_name, name);
                                setDpItemClickIntent(item, R.id.notify_item2);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // If pushItems has entries but none of them match a category, all slots stay
                // hidden and the notification is still posted.
                this.notification = buildSlotNotification();
                postNotification(3, this.notification);
            }
        }
    }

    /**
     * Same category routing and id as showDpPushItems. Unlike that method, it replaces remoteViews
     * and hides its slots before the layout is chosen, so even the picture path discards earlier
     * slot state. As there, a null or empty pushItems posts only in the picture path.
     */
    public void showJsonPushItems(com.alibaba.fastjson.JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9195570)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9195570);
            return;
        }
        this.remoteViews = new RemoteViews(this.context.getPackageName(), com.meituan.android.paladin.a.d(R.layout.notification_layout));
        int[] itemIds = {R.id.notify_item1, R.id.notify_item2, R.id.notify_item3};
        for (int i = 0; i < 3; i++) {
            hideView(this.remoteViews, itemIds[i]);
        }
        // getJSONArray yields null when pushItems is absent, and both paths treat that like an
        // empty array.
        JSONArray items = jSONObject.getJSONArray("pushItems");
        if (this.isMiui && miuiNotificationEnabled) {
            // Expanded picture notification with one action per push item
            String customerData = "";
            String tradeData = "";
            String messageData = "";
            if (items != null && items.size() != 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    com.alibaba.fastjson.JSONObject item = items.getJSONObject(i);
                    String name = item.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        switch (name) {
                            case "交易提醒":
                            case "交易通知":
                                tradeData = item.getString("itemData");
                                break;
                            case "客户沟通":
                                customerData = item.getString("itemData");
                                break;
                            case "消息盒子":
                            case "重要消息":
                                messageData = item.getString("itemData");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            Bitmap bitmap = createBadgeBitmap(customerData, messageData, tradeData);
            this.builder = new NotificationCompat.Builder(this.context, "com.dianping.jla.notification.NOTIFICATION_CHANNEL_ID");
            // Unlike the DPObject path, this one also sets a big content title, shown when the
            // notification is expanded.
            this.builder = this.builder.setVisibility(1).setAutoCancel(true).setPriority(2)
                    .setContentTitle("商户助手新消息【长按展开】 ").setContentText("")
                    .setSmallIcon(com.meituan.android.paladin.a.d(R.drawable.notification_merlogo))
                    .setTicker("您有以下重要事项需关注").setOnlyAlertOnce(true)
                    .setWhen(System.currentTimeMillis()).setVibrate(new long[]{0}).setSound(null).setShowWhen(true)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle("您有以下重要事项需关注"));
            // items.getJSONObject(i) is read again for each field, and the index is the request
            // code, as in showDpPushItems.
            for (int i = 0; items != null && i < items.size(); i++) {
                Intent intent = new Intent(this.context, MiddleActivity.class);
                intent.putExtra("moduleUri", items.getJSONObject(i).getString("moduleUri"));
                intent.putExtra("name", items.getJSONObject(i).getString("name"));
                PendingIntent activity = PendingIntent.getActivity(this.context, i, intent, 134217728);
                this.builder = this.builder.addAction(com.meituan.android.paladin.a.d(R.drawable.notification_merlogo), items.getJSONObject(i).getString("name"), activity);
            }
            postNotification(3, this.builder.build());
        } else if (items != null && items.size() != 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject item = items.getJSONObject(i);
                String name = item.getString("name");
                if (!TextUtils.isEmpty(name)) {
                    switch (name) {
                        case "交易提醒":
                        case "交易通知":
                            this.remoteViews.setTextViewText(R.id.notify_item3_data, item.getString("itemData"));
                            this.remoteViews.setTextViewText(R.id.notify_item3_name, name);
                            setItemClickIntent(item, R.id.notify_item3);
                            break;
                        case "客户沟通":
                            this.remoteViews.setTextViewText(R.id.notify_item1_data, item.getString("itemData"));
                            this.remoteViews.setTextViewText(R.id.notify_item1_name, name);
                            setItemClickIntent(item, R.id.notify_item1);
                            break;
                        case "消息盒子":
                        case "重要消息":
                            this.remoteViews.setTextViewText(R.id.notify_item2_data, item.getString("itemData"));
                            this.remoteViews.setTextViewText(R.id.notify_item2_name, name);
                            setItemClickIntent(item, R.id.notify_item2);
                            break;
                        default:
                            break;
                    }
                }
            }
            // As in showDpPushItems, a list in which no name matches still posts a notification
            // whose slots are all hidden.
            this.notification = buildSlotNotification();
            postNotification(3, this.notification);
        }
    }

    /**
     * Draws three strings in one row on a bitmap 60 pixels tall and three widths of the sample
     * text 99999+ wide, measured at text size 40. Text baselines sit at y 55. The first string
     * starts 40 pixels in, and each next one starts that width minus 20 further right. If the
     * sample measured 120, the bitmap would be 360 by 60 and the strings would start at x 40, 140
     * and 240. Text wider than its step runs into the next column or past the right edge.
     */
    public Bitmap createBadgeBitmap(String left, String middle, String right) {
        Object[] objArr = {left, middle, right};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15179888)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, redirect, 15179888);
        }
        Paint paint = new Paint(1);
        paint.setTextSize(40.0f);
        paint.setColor(-16777216);
        paint.setAntiAlias(true);
        // Measured with this paint, so the column widths follow the text size set above.
        float measureText = paint.measureText("99999+");
        Bitmap createBitmap = Bitmap.createBitmap((int) (measureText + measureText + measureText), 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(0);
        canvas.drawText(left, 40.0f, 55.0f, paint);
        float f = measureText - 20.0f;
        canvas.drawText(middle, 40.0f + f, 55.0f, paint);
        canvas.drawText(right, 40.0f + f + f, 55.0f, paint);
        return createBitmap;
    }
}
