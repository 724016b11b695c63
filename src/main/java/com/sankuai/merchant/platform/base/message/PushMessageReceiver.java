/*
 * Handles broadcasts from the push client, either a received message or a finished boot. A message
 * is processed only when its "app" extra equals this app's package name. Its JSON content may
 * start the order voice prompt, is reported to analytics and posted as a PushEvent, and becomes a
 * system notification when the uri's partner id matches the signed-in account and the push type is
 * not switched off. Sound and vibration follow stored preferences and a night quiet period. On
 * boot, the push services are registered and started after a delay.
 */
package com.sankuai.merchant.platform.base.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.statistics.StatisticsClient;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.AppEnv;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.component.dagger.AppInjector;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.component.voicepromot.VoicePromotService;
import com.sankuai.merchant.platform.base.net.JsonHelper;
import com.sankuai.merchant.platform.base.passport.Account;
import com.sankuai.mtmp.PushManager;
import com.sankuai.mtmp.thirdpart.ThirdPartyPush;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Filled once per receiver instance from the default SharedPreferences; keys are push types
     * and values say whether that type may notify.
     */
    private Map<String, Boolean> pushSwitches = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Loaded before the action is checked, on every broadcast.
        loadPushSwitches(context);
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "com.sankuai.mtmp.message.receive":
                        handlePushMessage(context, intent);
                        break;
                    case Intent.ACTION_BOOT_COMPLETED:
                        startPushServiceDelayed(context);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void loadPushSwitches(Context context) {
        // Filled only while empty, so the same instance does not read changed preferences again.
        if (pushSwitches.isEmpty()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Each switch defaults to true when its preference was never written.
            pushSwitches.put("feedback", sharedPreferences.getBoolean("push_feedback", true));
            pushSwitches.put("dealstatus", sharedPreferences.getBoolean("push_dealstatus", true));
            pushSwitches.put("payment", sharedPreferences.getBoolean("push_payment", true));
            pushSwitches.put("notice", sharedPreferences.getBoolean("push_notice", true));
        }
    }

    private void handlePushMessage(Context context, Intent intent) {
        String ticket = intent.getStringExtra("app");
        String content = intent.getStringExtra("content");

        if (AppEnv.isDebug()) {
            Log.d("ShopApp", content);
        }
        // Messages whose app extra is empty or names another package are dropped without parsing.
        if (!TextUtils.isEmpty(ticket) && TextUtils.equals(ticket, context.getPackageName())) {
            try {
                JSONObject payload = new JSONObject(content);

                String audioPlayType = payload.optString("audioPlayType", null);
                // The voice prompt starts before any partner or switch check, so it plays even
                // when no notification follows.
                if (!TextUtils.isEmpty(audioPlayType) && "bookorder".equals(audioPlayType)) {
                    VoicePromotService.startOrderPrompt(context);
                }

                String title = payload.optString("title", null);
                String message = payload.optString("message", null);
                String partnerUri = payload.optString("uri", null);
                // Unlike the other fields, a missing jumpurl gives an empty string here rather
                // than null.
                String jumpUrl = payload.optString("jumpurl");
                String pushId = payload.optString("pushid", null);

                // uri has the form /<partnerId>/<pushType>
                String[] uris = partnerUri.substring(1).split("/");
                if (uris.length >= 2) {
                    // Reporting and the event post happen for any uri with two parts, before the
                    // account check.
                    reportPushId(pushId);
                    postPushEvent(content);

                    String partnerId = uris[0];
                    String pushType = uris[1];

                    Account account = AppInjector.getComponent().getAccountService().getAccount();
                    // Messages for another partner id are reported but never shown.
                    if (!TextUtils.isEmpty(account.getPartnerId()) && account.getPartnerId().equals(partnerId)) {
                        // Types without a switch entry count as enabled.
                        if (isPushTypeEnabled(pushType)) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("from_push", true);
                            // Every payload field is copied as a string into the extras next to
                            // from_push, so the opened screen receives the raw push data.
                            Iterator<String> it = payload.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                bundle.putString(key, payload.optString(key));
                            }
                            String toUrl = StringUtils.buildJumpUrl(jumpUrl, pushType);
                            showNotification(context, title, message, toUrl, bundle);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ShopApp", "parse content fail", e);
            }
        }
    }

    private void reportPushId(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            Analytics.trackEvent(StatisticsClient.getDefault(), AnalyseEvent.PUSH_CHECK.getValue(), "push_id", pushId);
            Map<String, Object> push = new ArrayMap<>();
            push.put("pushID", pushId);
            // Both branches record the same action; only the pushID value differs, which is "none"
            // when absent.
            Analytics.trackAction(StatisticsClient.getDefault(), null, "pushreceive", push, "receivePush", null);
        } else {
            Analytics.trackEvent(StatisticsClient.getDefault(), AnalyseEvent.PUSH_CHECK.getValue(), "no_push_id", "none");
            Map<String, Object> push = new ArrayMap<>();
            push.put("pushID", "none");
            Analytics.trackAction(StatisticsClient.getDefault(), null, "pushreceive", push, "receivePush", null);
        }
    }

    public static void startPushServiceDelayed(final Context context) {
        // The Handler binds to the calling thread's looper and runs startPushServices 3000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPushServices(context);
            }

        }, 3000);
    }

    private void showNotification(Context context, String title, String message,
                                  String url, Bundle bundle) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Master switch: when false, nothing is shown, though the voice prompt and analytics in
        // handlePushMessage have already run.
        boolean pushOn = sharedPreferences.getBoolean("push_open", true);
        if (pushOn) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .a(R.MipmapRes.biz_icon)
                    .a(true)
                    .a(title)
                    .b(message);

            // Within the quiet period the notification still appears, but without sound or
            // vibration.
            if (!isInDoNotDisturb(sharedPreferences)) {
                if (sharedPreferences.getBoolean("push_sound", true)) {
                    builder.b(android.app.Notification.DEFAULT_SOUND);
                }

                if (sharedPreferences.getBoolean("push_shake", true)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibration runs directly through Vibrator for 600 ms at the moment the
                    // notification is built, not through notification defaults.
                    vibrator.vibrate(600);
                }
            }

            Intent toIntent = new Intent();
            toIntent.setAction("com.sankuai.merchant.FROM_PUSH");
            toIntent.setData(new Uri.Builder()
                    .scheme("merchant")
                    .authority("merchant.example")
                    .path("foodmain").build());
            toIntent.addCategory(Intent.CATEGORY_DEFAULT);
            toIntent.putExtras(bundle);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.a(context);
            taskStackBuilder.a(toIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
            // tapping opens with the newest push's bundle.
            builder.a(taskStackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 100 makes each new push replace the previous notification instead of
            // adding another.
            notificationManager.notify(100, builder.a());
        }
    }

    private boolean isInDoNotDisturb(SharedPreferences sharedPreferences) {
        // Quiet hours are on when the preference was never written.
        boolean doNotDisturb = sharedPreferences.getBoolean("push_disturb", true);
        if (doNotDisturb) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Covers 23:00 through 08:59; e.g. hour 8 returns true and hour 9 returns false.
            return hour >= 23 || hour <= 8;
        } else {
            return false;
        }
    }

    private boolean isPushTypeEnabled(String pushType) {
        Boolean pushEnabled = pushSwitches.get(pushType);
        // A null value means no switch is stored, which counts as enabled.
        return pushEnabled == null || pushEnabled;
    }

    public static void startPushServices(Context context) {
        // Nothing is registered or started when PushManager.canStart returns false.
        if (PushManager.canStart(context)) {
            try {
                ThirdPartyPush.MIPUSH.setAppId("YOUR_MIPUSH_APP_ID").setAppKey("YOUR_MIPUSH_APP_KEY");
                PushManager.register(context.getApplicationContext(), ThirdPartyPush.MIPUSH);
                ThirdPartyPush.HWPUSH.setAppId("YOUR_HWPUSH_APP_ID").setAppKey("YOUR_HWPUSH_APP_SECRET");
                PushManager.register(context.getApplicationContext(), ThirdPartyPush.HWPUSH);
                PushManager.start(context.getApplicationContext());
            } catch (Exception e) {
                Log.e("PushMessageReceiver", "start push service fail", e);
            } catch (Error e) {
                Log.e("PushMessageReceiver", "start push service fail");
            }
        }
    }

    private void postPushEvent(String content) throws Exception {
        // Throws when the content cannot be parsed, which handlePushMessage catches and logs.
        PushEvent eventModel = JsonHelper.getInstance().fromJson(content, PushEvent.class);
        org.greenrobot.eventbus.EventBus.a().c(eventModel);
    }
}
