/*
 * Builds and posts a system notification from a push JSON payload, then records that it was shown.
 * showNotification sends API 26 and later to notifyWithChannel, which first makes sure one shared
 * low-importance channel exists; older versions build the notification inline with the same steps.
 * Both paths require pushmsgid and content, take title and url with configured defaults, and pick
 * the notification id from channel or from a hash of the message id. They then apply the sound
 * mode, attach a click intent, replace any notification with that id and send a statistics event.
 * One instance sits in a static field, built from the first context passed to getInstance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushNotifier {

    /**
     * Set once by getInstance; later calls reuse it whatever context they pass.
     */
    public static PushNotifier instance;
    public Context context;
    public NotificationManager notificationManager;
    public static final String TAG = PushNotifier.class.getSimpleName();
    /**
     * Stays null if decoding the configured resource fails, and the builders then skip the large
     * icon.
     */
    public Bitmap largeIcon;
    /**
     * The storage name, key and default below are used to read the shop id for the statistics
     * event.
     */
    public String cacheName = "shop_info";
    public String shopIdKey = "dp_shop_id";
    public String defaultPoiId = "0";

    @TargetApi(11)
    public PushNotifier(Context context) {

        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The application context is stored, so the long-lived instance does not keep hold of the
        // caller's context.
        this.context = context.getApplicationContext();
        try {
            this.largeIcon = BitmapFactory.decodeResource(context.getResources(), AppContextHolder2.config.getLargeIconResId());
        } catch (Throwable e) {
            this.largeIcon = null;
        }
    }

    private static String resolveUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("http")) {
            return "dpmer://web?url=" + url;
        } else {
            return url;
        }
    }

    public static PushNotifier getInstance(Context context) {

        if (instance == null) {
            instance = new PushNotifier(context);
        }
        return instance;
    }

    /**
     * Any JSON or platform error lands in the outer catch and is logged with its stack trace, and
     * then no notification is shown.
     */
    private void notifyWithChannel(JSONObject jsonParam, String msg) {

        try {

            // getString throws when pushmsgid or content is missing, so those two fields are
            // required; title and url fall back to configured defaults.
            String msgId = jsonParam.getString("pushmsgid");

            String title = jsonParam.optString("title", AppContextHolder2.config.getDefaultTitle());
            String text = jsonParam.getString("content");
            String url = jsonParam.optString("url", AppContextHolder2.config.getDefaultUrl());

            url = resolveUrl(url);
            // optInt returns 0 when channel is absent or not a number; the int then falls back to
            // the pushmsgid hash, so pushes with the same id replace each other.
            int channelId = jsonParam.optInt("channel");
            if (channelId == 0) {
                channelId = jsonParam.getString("pushmsgid").hashCode();
            }
            // This string names the NotificationChannel; it differs from the int channelId above,
            // which is the notification id and PendingIntent request code.
            String channelID = "com.dianping.jla.push.DEFAULT_NOTIFICATION_CHANNEL_ID";
            String channelName = "notification_channel";
            String des = "notification_channel_description";
            int importance = NotificationManager.IMPORTANCE_LOW;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelID);
                // The channel is created only when absent, so later pushes reuse it with its first
                // settings.
                if(channel == null){
                    channel = new NotificationChannel(channelID, channelName, importance);
                    channel.setDescription(des);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Passing the channel string binds the notification to that channel, which API 26 and
            // later require for it to be shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID).
                    setTicker(text).setAutoCancel(true);
            if (largeIcon != null) {
                builder = builder.setLargeIcon(largeIcon);
            }
            int iconColor = AppContextHolder2.config.getNotificationColorResId();
            // A zero colour resource id falls back to a fixed grey instead of a resource lookup.
            int color = iconColor == 0? Color.parseColor("#E4E4E4"): context.getResources().getColor(iconColor);
            int iconResId = AppContextHolder2.config.getSmallIconResId();
            int icon = iconResId == 0? com.meituan.android.paladin.a.d(R.drawable.notification_merlogo): iconResId;
            builder.setSmallIcon(icon).setColor(color);

            builder.setContentText(text).setContentTitle(title);
            // 2 is the maximum NotificationCompat priority, and -1 in setDefaults turns on all
            // default sound, vibration and light settings.
            builder.setPriority(2);
            builder.setDefaults(-1);

            Notification notification = builder.build();

            // optInt gives 0 when sound is missing, so a missing field gets all three effects; 1
            // is ringtone only, 2 vibration only, 3 lights only, and any other value adds nothing.
            int sound = jsonParam.optInt("sound");
            switch (sound) {
                // 默认铃声
                case 1:
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    break;

                case 2:
                    // 默认震动 (立即震动 0.5s)
                    notification.vibrate = new long[]{0, 500};
                    break;

                case 3:
                    // 默认闪光
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    break;

                case 0:
                    // 3者都要, 或 服务器没返回sound
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notification.vibrate = new long[]{0, 500};
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                default:
            }

            // The link is opened with ACTION_VIEW, limited to this app's package and flagged for a
            // new task, since it starts outside an activity.
            Intent realIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            realIntent.setPackage(this.context.getPackageName());
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            realIntent.putExtra("isFromPush", true);
            // Clicking goes to this app's CLICK_NOTIFICATION action first, which gets the real
            // intent plus the parsed and raw message as extras.
            Intent clickIntent = new Intent("com.dianping.push.CLICK_NOTIFICATION");
            clickIntent.putExtra("realIntent", realIntent);
            clickIntent.putExtra("jsonMsg", jsonParam.toString());
            clickIntent.setPackage(this.context.getPackageName());
            clickIntent.putExtra("rawMsg", msg);

            // With FLAG_UPDATE_CURRENT, a matching pending intent under the same request code
            // keeps its token but takes the new extras.
            notification.contentIntent = PendingIntent.getActivity(
                    this.context,
                    channelId,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            // Cancelling first clears any notification already under this id before the new one is
            // posted.
            this.notificationManager.cancel(channelId);
            this.notificationManager.notify(channelId, notification);

            PushTracker.getInstance(this.context).onMessageShown(msgId);

            // Statistics run in their own try, so a failure there only logs its message and leaves
            // the posted notification in place.
            try {
                Map<String, Object> valMap = new HashMap<>();
                String pageInfoKey = AppUtil.generatePageInfoKey(this.context);
                String shopId = CIPStorageCenter.instance(this.context, cacheName,
                        1).getString(shopIdKey, defaultPoiId);
                valMap.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
                valMap.put("poi_id", shopId);
                JSONObject extra = jsonParam.optJSONObject("extra");
                // A missing extra object leaves both template and record ids as empty strings.
                String templateId = extra != null ? extra.optString("templateId", "") : "";
                String recordId = extra != null ? extra.optString("recordId", "") : "";
                valMap.put("message_push_id", templateId);
                valMap.put("push_unique_id", recordId);
                Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_cbg_04f6es5q_mv", valMap, "c_8x7udnff");
            } catch (Exception e) {
                AppLogger2.d(TAG, e.getMessage());
            }

        } catch (Exception e) {
            // The whole exception text and every stack frame are joined into one log entry.
            StringBuilder sb = new StringBuilder();
            sb.append(e.toString()).append("\n");

            for (StackTraceElement element : e.getStackTrace()) {
                sb.append(element.toString()).append("\n");
            }

            AppLogger2.d(TAG, sb.toString());
        }
    }

    /**
     * API 26 and later take the channel path and return; older versions run the same steps below
     * without a channel.
     */
    public void showNotification(JSONObject jsonParam, String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyWithChannel(jsonParam,msg);
            return;
        }
        try {

            String msgId = jsonParam.getString("pushmsgid");

            String title = jsonParam.optString("title",AppContextHolder2.config.getDefaultTitle());
            String text = jsonParam.getString("content");
            String url = jsonParam.optString("url",AppContextHolder2.config.getDefaultUrl());

            url = resolveUrl(url);
            int channelId = jsonParam.optInt("channel");
            if (channelId == 0) {
                channelId = jsonParam.getString("pushmsgid").hashCode();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).
                    setTicker(text).
                    setAutoCancel(true);

            if (largeIcon != null) {
                builder = builder.setLargeIcon(largeIcon);
            }
            int iconColor = AppContextHolder2.config.getNotificationColorResId();
            int color = iconColor == 0? Color.parseColor("#E4E4E4"): context.getResources().getColor(iconColor);
            int iconResId = AppContextHolder2.config.getSmallIconResId();
            int icon = iconResId == 0? com.meituan.android.paladin.a.d(R.drawable.notification_merlogo): iconResId;
            builder.setSmallIcon(icon).setColor(color);

            builder.setContentText(text).setContentTitle(title);
            builder.setPriority(2);
            builder.setDefaults(-1);

            Notification notification = builder.build();

            int sound = jsonParam.optInt("sound");
            switch (sound) {
                // 默认铃声
                case 1:
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    break;

                case 2:
                    // 默认震动 (立即震动 0.5s)
                    notification.vibrate = new long[]{0, 500};
                    break;

                case 3:
                    // 默认闪光
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    break;

                case 0:
                    // 3者都要, 或 服务器没返回sound
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notification.vibrate = new long[]{0, 500};
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                default:
            }

            Intent realIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            realIntent.setPackage(this.context.getPackageName());
            realIntent.putExtra("isFromPush", true);
            Intent clickIntent = new Intent("com.dianping.push.CLICK_NOTIFICATION");
            clickIntent.putExtra("realIntent", realIntent);
            clickIntent.putExtra("jsonMsg", jsonParam.toString());
            clickIntent.setPackage(this.context.getPackageName());
            clickIntent.putExtra("rawMsg", msg);

            notification.contentIntent = PendingIntent.getActivity(this.context, channelId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.notificationManager.cancel(channelId);
            this.notificationManager.notify(channelId, notification);

            PushTracker.getInstance(this.context).onMessageShown(msgId);

            // Here the statistics event is sent only when the app key check passes, while the
            // channel path always sends it.
            if("general" == AppShellGlobal.getAppKey()) {
                try {
                    Map<String, Object> valMap = new HashMap<>();
                    String pageInfoKey = AppUtil.generatePageInfoKey(this.context);
                    String shopId = CIPStorageCenter.instance(this.context, cacheName,
                            1).getString(shopIdKey, defaultPoiId);
                    valMap.put("account_id", PushMessageHandler.getInstance().getCurrentHost().getAccountId());
                    valMap.put("poi_id", shopId);
                    JSONObject extra = jsonParam.optJSONObject("extra");
                    String templateId = extra != null ? extra.optString("templateId", "") : "";
                    String recordId = extra != null ? extra.optString("recordId", "") : "";
                    valMap.put("message_push_id", templateId);
                    valMap.put("push_unique_id", recordId);
                    Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_cbg_04f6es5q_mv", valMap, "c_8x7udnff");
                } catch (Exception e) {
                    AppLogger2.d(TAG, e.getMessage());
                }
            }

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(e.toString()).append("\n");

            for (StackTraceElement element : e.getStackTrace()) {
                sb.append(element.toString()).append("\n");
            }

            AppLogger2.d(TAG, sb.toString());
        }
    }
}
