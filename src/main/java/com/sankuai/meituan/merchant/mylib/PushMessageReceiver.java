/*
 * Handles three broadcasts. After boot it starts PushService with a 3-second delay. For a received
 * push it checks the target package, parses the JSON payload and raises the tab badge; for the
 * stored account and an enabled push type it also posts a notification and opens MainActivity. For
 * a token broadcast it stores the first device token and reports a launch through AnalyticsFacade.
 * Per-type switches come from the default shared preferences into pushSwitches, and
 * showNotification applies the master, sound, vibration and quiet-hour settings.
 */
package com.sankuai.meituan.merchant.mylib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.ao;
import android.support.v4.app.cc;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.data.TabBadgeManager;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.mtmp.PushService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AnalyticsFacade;
import unnamed.DeviceConfig;
import unnamed.StringUtils;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Action set on the MainActivity intent started after each notified push.
     */
    public static String publicAnnouncementAction = "public_announcement";

    // 各类推送的开关，从设置中读取
    private Map<String, Boolean> pushSwitches = new HashMap<String, Boolean>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The map is filled the first time it is empty, so switches load once per receiver
        // instance; each of the four types defaults to on.
        if (pushSwitches.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            pushSwitches.put("feedback", prefs.getBoolean("push_feedback", true));
            pushSwitches.put("dealstatus", prefs.getBoolean("push_dealstatus", true));
            pushSwitches.put("payment", prefs.getBoolean("push_payment", true));
            pushSwitches.put("notice", prefs.getBoolean("push_notice", true));
        }
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                // The Handler belongs to the thread running onReceive and starts the service 3000
                // ms later; a failure is only logged.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            PushService.start(context);
                        } catch (Exception e) {
                            Log.e("ExampleApp", "start push service fail", e);
                        }
                    }
                }, 3000);
            } else if ("com.sankuai.mtmp.message.receive".equals(action)) {
                String app = intent.getStringExtra("app");
                String content = intent.getStringExtra("content");

                // Pushes with no app extra, or addressed to another package, are dropped.
                if (TextUtils.isEmpty(app) || !TextUtils.equals(app, context.getPackageName())) {
                    return;
                }

                try {
                    JSONObject payload = new JSONObject(content);
                    String title = payload.optString("title", null);
                    String content1 = payload.optString("message", null);
                    String uri = payload.optString("uri", null);
                    String jumpurl = payload.optString("jumpurl");
                    // The uri has the form /account/type...: the first character is dropped and
                    // the rest is split, so /123/feedback gives account 123 and type feedback. A
                    // payload without a uri makes substring fail, and the catch block below logs
                    // it.
                    String[] parts = uri.substring(1).split("/");
                    if (parts.length >= 2) {
                        // The badge grows for every uri with at least two parts, before the
                        // account and type checks.
                        TabBadgeManager.getInstance().increase(1);
                        String accountId = parts[0];
                        String type = parts[1];
                        BizAccData acc = BizAccStore.readFromPrefs(context);
                        // Requires a non-empty stored account id equal to the push's account and
                        // the type's switch turned on.
                        if (acc.getId().length() != 0 && acc.getId().equals(accountId) && isPushEnabled(type)) {
                            Bundle extras = new Bundle();
                            // Every payload field is copied as a string into the extras carried by
                            // the notification intent.
                            Iterator<String> keys = payload.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                extras.putString(k, payload.optString(k));
                            }
                            showNotification(context, title, content1,
                                    StringUtils.buildHost(jumpurl, type), extras);
                            // Besides the notification, MainActivity is opened at once. NEW_TASK
                            // is needed to start an activity from a receiver context, and
                            // CLEAR_TOP drops activities above an existing MainActivity.
                            Intent newArtifact = new Intent(context, MainActivity.class);
                            newArtifact.setAction(PushMessageReceiver.publicAnnouncementAction);
                            newArtifact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(newArtifact);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ExampleApp", "parse content fail", e);
                }
            } else if ("com.sankuai.mtmp.token.receive".equals(action)) {
                // Only the first token is kept; once DeviceConfig.deviceToken is set, later token
                // broadcasts change nothing.
                if (TextUtils.isEmpty(DeviceConfig.deviceToken)) {
                    DeviceConfig.deviceToken = intent.getStringExtra("token");
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    if (!TextUtils.isEmpty(DeviceConfig.deviceToken)) {
                        params.put("dtk", DeviceConfig.deviceToken);
                    }
                    // These fixed values are sent unchanged with each launch report.
                    params.put("ps", 1);
                    params.put("pts", 32767);
                    params.put("pt", 560);
                    try {
                        Log.d("ExampleApp", "receive token");
                        AnalyticsFacade.reportLaunch(params);
                    } catch (Exception e) {
                        Log.d("ExampleApp", "launch report", e);
                    }
                }
            }
        }
    }

    /**
     * Posts nothing unless push_open is on, which is the default. Sound and the 600 ms vibration
     * each follow their own switch and are skipped during quiet hours. The tap intent carries
     * action from_push, data from MerchantURI.get(host) and the copied extras. The fixed id 100
     * means each new push replaces the previous notification.
     */
    private void showNotification(Context context, String title, String content1,
            String host, Bundle extras) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("push_open", true)) {
            return;
        }
        ao notification = new ao(context)
                .a(R.drawable.icon)
                .a(true)
                .a(title)
                .b(content1);

        if (!isInQuietHours(prefs)) {
            if (prefs.getBoolean("push_sound", true)) {
                int defaults = Notification.DEFAULT_SOUND;
                notification.b(defaults);
            }
            if (prefs.getBoolean("push_shake", true)) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(600);
            }
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("from_push");
        intent.setData(MerchantURI.get(host));
        intent.putExtras(extras);
        cc stackBuilder = cc.a(context);
        stackBuilder.a(MainActivity.class);
        stackBuilder.a(intent);
        notification.a(stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100,
                notification.a());
    }

    /**
     * Quiet hours apply only while push_disturb is on (the default) and cover hours 23 and 0
     * through 8, so 08:59 is quiet and 09:00 is not.
     */
    private boolean isInQuietHours(SharedPreferences prefs) {
        if (!prefs.getBoolean("push_disturb", true)) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 23 || hour <= 8) {
            return true;
        }
        return false;
    }

    /**
     * Missing keys count as enabled, so any type outside the four loaded switches returns true.
     */
    private boolean isPushEnabled(String k) {
        Boolean enabled = pushSwitches.get(k);
        if (enabled == null) {
            return true;
        } else {
            return enabled.booleanValue();
        }
    }
}
