/*
 * Receives push broadcasts and decides what each pass-through message becomes: a hand-off to
 * PushMessageHandler, a voice call, a voice playback with a notification, or nothing. onReceive
 * checks the action; handlePassThroughMessage then parses the JSON, filters on platform, app name,
 * login state and the account id taken from extraUri, sends reach reports, and dispatches.
 * showNotification builds a deep-link intent from the extra fields and posts a system
 * notification. Sound and vibration depend on user settings through isSettingEnabled and on the
 * quiet-hours window checked by isNoDisturbActive.
 */
package com.sankuai.merchant.platform.base.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;
import com.sankuai.merchant.platform.base.push.data.CIPPushJsonExtra;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig12;
import unnamed.AppEnvironment2;
import unnamed.DelegateUtils;
import unnamed.LocalBroadcastHelper;
import unnamed.Logger22;
import unnamed.MerchantLifeCycleObserver;
import unnamed.MerchantStatistics;
import unnamed.PushMessageHandler;
import unnamed.ReachReportManager;
import unnamed.ServiceLocator2;
import unnamed.UserAccount;
import unnamed.VoiceCallHelper;
import unnamed.VoiceCallManager;
import unnamed.VoicePushManager;

public class PushMessageReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2636563947798969077L);
    }

    /**
     * Runs on the broadcast thread. Any exception thrown while parsing or dispatching is caught
     * and logged at the end, so a bad payload never leaves this method.
     */
    private void handlePassThroughMessage(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4452190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4452190);
            return;
        }
        // The action is checked again here, even though onReceive checks it, so a direct call with
        // another action does nothing.
        if (!"com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            return;
        }
        String stringExtra = intent.getStringExtra("message");
        Logger22.verboseFormat("%s %s %s", "room-push", "receive:", stringExtra);
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        if (AppEnvironment2.isDebugEnabled()) {
            Logger22.debugFormat("ShopApp", stringExtra);
        }
        try {
            // Raw JSON is read first only to look at "extra"; a message without an "extra" object
            // stops here.
            JSONObject extraJson = new JSONObject(stringExtra).optJSONObject("extra");
            if (extraJson == null) {
                return;
            }
            // A businessPlatform of 1 goes to PushMessageHandler with the raw string and skips
            // every check below, including the app-name and login checks.
            if (extraJson.optInt("businessPlatform") == 1) {
                Logger22.verboseFormat("%s %s %s", "room-push", "handle in:", "jla");
                PushMessageHandler.handlePushMessage(context, stringExtra);
                return;
            }
            // The same string is parsed again with Gson into CIPPushJson for the app-side path.
            CIPPushJson cIPPushJson = new Gson().fromJson(stringExtra, CIPPushJson.class);
            if (cIPPushJson == null) {
                return;
            }
            String appname = cIPPushJson.getAppname();
            // A message is dropped unless its appname exactly matches this app's package name.
            if (TextUtils.isEmpty(appname) || !TextUtils.equals(appname, context.getPackageName())) {
                return;
            }
            Logger22.verboseFormat("%s %s %s", "room-push", "handle in:", "app");
            if (cIPPushJson.getExtra() == null) {
                return;
            }
            UserAccount userAccount = AppEnvironment2.getUserService();
            if (userAccount == null) {
                return;
            }
            // Pushes that arrive while logged out are logged and dropped before any reach
            // reporting.
            if (!userAccount.isLoggedIn()) {
                Logger22.verboseFormat("%s %s %s", "room-push", "login:", "user is not logined");
                return;
            }
            CIPPushJsonExtra extra = cIPPushJson.getExtra();
            String extraUri = extra.getExtraUri();
            if (TextUtils.isEmpty(extraUri)) {
                Logger22.verboseFormat("%s %s %s", "room-push", "params verify:", "extraUri is empty");
                return;
            }
            String pushmsgid = cIPPushJson.getPushmsgid();
            // The leading character is dropped and the rest is split on "/". For "/123/456", split
            // is ["123","456"]: the account id is "123" and split[1] is "456". For "/123" only one
            // part remains, so the message is rejected.
            String[] split = extraUri.substring(1).split("/");
            if (split.length < 2) {
                Logger22.verboseFormat("%s %s %s", "room-push", "params verify:", "extraUri split bizId failed");
                return;
            }
            // These three reports run before the account-id check, so a push for another account
            // is still counted as received and reached.
            reportPushReceived(pushmsgid);
            sendFeedbackBroadcast(cIPPushJson, context);
            ReachReportManager.getInstance().reportPushMsgReached(cIPPushJson, stringExtra);
            String str = split[0];
            String str2 = split[1];
            String userId = "";
            // The user id comes from the "id" entry of the account bundle; a missing bundle leaves
            // it empty, and the match below then fails.
            Bundle userInfo = userAccount.getUserInfo();
            if (userInfo != null) {
                userId = userInfo.getString("id");
            }
            // the push is only handled when its biz account id is the logged-in user's id
            if (!TextUtils.isEmpty(userId) && userId.equals(str)) {
                // For a voice-call push, the app in the foreground hands it to VoiceCallManager
                // with no notification; in the background, only a notification is shown, and voice
                // playback and the dialog check are skipped.
                if (VoiceCallHelper.isVoiceCallPush(cIPPushJson)) {
                    if (MerchantLifeCycleObserver.INSTANCE.isForeground()) {
                        VoiceCallManager.getInstance().handlePushMessage(cIPPushJson, stringExtra);
                        return;
                    } else {
                        showNotification(context, cIPPushJson, stringExtra);
                        return;
                    }
                }
                // Arrival is reported before playback starts. reportPushComplete is passed as the
                // callback for VoicePushManager to run after playback.
                VoicePushManager.getInstance().reportPushArrive(cIPPushJson);
                VoicePushManager.getInstance().pushVoice(extra, () -> reportPushComplete(cIPPushJson));
                String dialogId = cIPPushJson.getExtra().getDialogId();
                Logger22.verboseFormat("%s %s", "room-push", dialogId);
                // no notification for the dialog that is currently open
                if (!dialogId.isEmpty()) {
                    String normalizeUrl = DelegateUtils.normalizeUrl("DCIM_CURRENT_DIALOGID");
                    Logger22.verboseFormat("%s %s", "room-push", normalizeUrl);
                    if (!normalizeUrl.isEmpty() && normalizeUrl.equals(dialogId)) {
                        return;
                    }
                }
                // Reached when there is no dialog id, when the stored current dialog id is empty,
                // or when it differs from the push's dialog id.
                showNotification(context, cIPPushJson, stringExtra);
                return;
            }
            // Reached only when the logged-in user id is empty or differs from the account id
            // taken from extraUri.
            Logger22.verboseFormat("%s %s %s", "room-push", "params verify:", "bizAcctId not equals userId");
        } catch (Exception e) {
            Logger22.debugWithFormat("ShopApp", "parse content fail", e);
        }
    }

    // 23:00 to 08:59
    private boolean isQuietHours() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1031305)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1031305)).booleanValue();
        }
        // Field 11 is Calendar.HOUR_OF_DAY in local time, so hour 23 and hours 0 through 8 return
        // true, and 9 through 22 return false.
        int i = Calendar.getInstance().get(11);
        return i >= 23 || i <= 8;
    }

    /**
     * Defaults to true when the setting service is missing and when the key is not set, so sound,
     * vibration and no-disturb all start as on.
     */
    private boolean isSettingEnabled(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11471046)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11471046)).booleanValue();
        }
        IMerchantSettingService settingService = ServiceLocator2.getSettingService();
        if (settingService != null) {
            z = settingService.getBoolean(str, true);
        }
        return z;
    }

    /**
     * Sends a local (in-process) broadcast carrying the message type, and only when the extra has
     * a non-empty msgtype.
     */
    private void sendFeedbackBroadcast(CIPPushJson cIPPushJson, Context context) {
        Object[] objArr = {cIPPushJson, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13155904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13155904);
        } else if (cIPPushJson.getExtra() == null) {
        } else {
            CIPPushJsonExtra extra = cIPPushJson.getExtra();
            if (TextUtils.isEmpty(extra.getMsgtype())) {
                return;
            }
            Intent intent = new Intent("com.sankuai.merchant.home.ACTION_FEEDBACK");
            intent.putExtra("KEY_PUSH_TYPE", extra.getMsgtype());
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Posting depends on the "push_open" preference in the default SharedPreferences; it defaults
     * to true, and when false only a log line is written.
     */
    private void showNotification(Context context, CIPPushJson cIPPushJson, String str) {
        Object[] objArr = {context, cIPPushJson, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3297389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3297389);
            return;
        }
        Logger22.verboseFormat("%s %s", "room-push", "notification start");
        if (cIPPushJson == null) {
            return;
        }
        Logger22.verboseFormat("%s %s %s", "room-push", "notification content:", cIPPushJson.toString());
        String title = cIPPushJson.getTitle();
        String content = cIPPushJson.getContent();
        CIPPushJsonExtra extra = cIPPushJson.getExtra();
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("push_open", true)) {
            Logger22.verboseFormat("%s %s %s", "room-push", "notification open:", "true");
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "1").setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.biz_icon)).setAutoCancel(true).setContentTitle(title).setContentText(content);
            notificationBuilder.setSmallIcon(R.mipmap.biz_icon);
            // While no-disturb is active, the notification posts silently: no default sound and no
            // vibration.
            if (!isNoDisturbActive()) {
                if (isSettingEnabled("merchant_sound_remind")) {
                    // Value 1 is Notification.DEFAULT_SOUND, so only the system default sound is
                    // requested, not vibration or lights.
                    notificationBuilder.setDefaults(1);
                }
                // Vibrates the device directly for 600 ms, separately from the notification
                // itself.
                if (isSettingEnabled("merchant_vibrate_remind")) {
                    ((Vibrator) context.getSystemService("vibrator")).vibrate(600L);
                }
            }
            Intent intent = new Intent();
            Uri.Builder appendPath = new Uri.Builder().scheme("merchant").authority("merchant.example").path("/mipush");
            String nativeUrl = extra.getNativeUrl();
            String jumpurl = extra.getJumpurl();
            // nativeUrl wins; jumpurl is used only when nativeUrl is empty, and "target" is added
            // only if one of the two is non-empty.
            if (TextUtils.isEmpty(nativeUrl)) {
                nativeUrl = !TextUtils.isEmpty(jumpurl) ? jumpurl : "";
            }
            if (!TextUtils.isEmpty(nativeUrl)) {
                appendPath.appendQueryParameter("target", nativeUrl);
            }
            // These parameters are always added, with an empty string when a value is missing, so
            // the receiving screen sees every key.
            appendPath.appendQueryParameter("messageId", TextUtils.isEmpty(extra.getMessageId()) ? "" : extra.getMessageId());
            appendPath.appendQueryParameter("messageType", TextUtils.isEmpty(extra.getMsgtype()) ? "" : extra.getMsgtype());
            appendPath.appendQueryParameter("businessType", TextUtils.isEmpty(extra.getBusinessType()) ? "" : extra.getBusinessType());
            appendPath.appendQueryParameter("traceId", TextUtils.isEmpty(extra.getTraceId()) ? "" : extra.getTraceId());
            appendPath.appendQueryParameter("accountMessageId", TextUtils.isEmpty(extra.getAccountMessageId()) ? "" : extra.getAccountMessageId());
            appendPath.appendQueryParameter("pushMessageId", TextUtils.isEmpty(cIPPushJson.getPushmsgid()) ? "" : cIPPushJson.getPushmsgid());
            appendPath.appendQueryParameter("templateId", TextUtils.isEmpty(extra.getTemplateId()) ? "" : extra.getTemplateId());
            appendPath.appendQueryParameter("recordId", TextUtils.isEmpty(extra.getRecordId()) ? "" : extra.getRecordId());
            appendPath.appendQueryParameter("channelId", TextUtils.isEmpty(extra.getChannelId()) ? "" : extra.getChannelId());
            intent.setData(appendPath.build());
            // The full raw JSON travels with the intent, so the opened screen can read fields that
            // are not in the URI.
            intent.putExtra("rawMessage", str);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using the current time as the request code keeps PendingIntents for different pushes
            // apart; the flag value is FLAG_UPDATE_CURRENT.
            PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 134217728);
            // The notification id is the current time in milliseconds, narrowed to int, so
            // back-to-back pushes usually get separate notifications instead of replacing one
            // another.
            int intValue = Long.valueOf(System.currentTimeMillis()).intValue();
            notificationBuilder.setContentIntent(activity);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            // On Android O and above, a channel with id "1" must exist for the builder's channel
            // id to show anything; creating it again is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("1", "MerchantChannel", 3));
            }
            notificationManager.cancel(intValue);
            notificationManager.notify(intValue, notificationBuilder.build());
            // These hooks run only after a notification has actually been posted, not when
            // "push_open" is false.
            AppConfig12.onNotificationShown(context.getApplicationContext(), str);
            Logger22.verboseFormat("%s %s", "room-push", "notification end");
            ReachReportManager.getInstance().reportPushMsgShow(cIPPushJson);
            return;
        }
        Logger22.verboseFormat("%s %s %s", "room-push", "notification open:", "false");
    }

    private void reportPushReceived(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2964955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2964955);
            return;
        }
        // An empty push id is reported as "none", so every receipt still produces a "pushreceive"
        // event.
        if (!TextUtils.isEmpty(str)) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("pushID", str);
            MerchantStatistics.sendEventLog(null, "pushreceive", params, "receivePush", null, null);
        } else {
            Map<String, Object> params = new ArrayMap<>();
            params.put("pushID", "none");
            MerchantStatistics.sendEventLog(null, "pushreceive", params, "receivePush", null, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10504885)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10504885);
        } else if (intent == null) {
        } else {
            String action = intent.getAction();
            // A null intent or an empty action is ignored; only the pass-through action is passed
            // on.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")) {
                handlePassThroughMessage(context, intent);
            }
        }
    }

    /**
     * Runs as the completion callback given to VoicePushManager.pushVoice.
     */
    private static void reportPushComplete(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10740036)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10740036);
        } else {
            ReachReportManager.getInstance().reportPushMsgComplete(cIPPushJson);
        }
    }

    private boolean isNoDisturbActive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1007892)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1007892)).booleanValue();
        }
        // No-disturb applies only when the setting is on and the current hour is in the quiet
        // window; either one alone is not enough.
        return isSettingEnabled("merchant_no_disturb") && isQuietHours();
    }
}
