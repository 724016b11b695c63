/*
 * Receives Huawei push callbacks and turns each into reporting and dispatch. Tokens are reported
 * under channel 4. Message payloads are parsed as JSON, classified as expired, duplicate or new,
 * and sent either to PassThroughMessageHandler or to PushMessageManager. Notification taps open
 * the payload's URL. sendStatisticsLog is the shared last step of the message and tap paths: it
 * reports event 101, 102, 103 or 201 with a small params object built from the payload. Each
 * method first asks PatchProxy whether a redirect exists; when it does, the call goes to
 * accessDispatch and the body is skipped.
 */
package com.dianping.huaweipush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMessageManager;
import com.dianping.base.push.pushservice.PushStatisticsReporter;
import com.dianping.base.push.pushservice.PushStatisticsMessageBuilder;
import com.dianping.base.push.pushservice.PushTokenReporter;
import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughMessageHandler;
import com.dianping.base.push.pushservice.util.ServerTimeUtil;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HWPushMessageReceiver extends PushReceiver {
    /**
     * Value of the payload's "passthrough" field that routes a message to
     * PassThroughMessageHandler instead of PushMessageManager.handleMessage; a missing field reads
     * as 0.
     */
    public static final int NOTIFY_TYPE_PASS_THROUGH = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("d9ec7a291925efc0b4bbbb0efe12b35c");
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, token, extras}, this, changeQuickRedirect, false, "270505ba07de8becc9a1a0391ee65b18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, token, extras}, this, changeQuickRedirect, false, "270505ba07de8becc9a1a0391ee65b18");
            return;
        }
        // A null or empty token is dropped without reporting. Otherwise it goes to
        // PushTokenReporter with channel id 4, the same value written as "pushchannel" into
        // message payloads.
        if (TextUtils.isEmpty(token)) {
            HWPushLogger.info("token is null, return");
            return;
        }
        HWPushLogger.info("token received: " + token);
        PushTokenReporter.reportToken(context, 4, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, msg, bundle}, this, changeQuickRedirect, false, "b988c514f9ac7606bd15a2f29dc886c0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, msg, bundle}, this, changeQuickRedirect, false, "b988c514f9ac7606bd15a2f29dc886c0")).booleanValue();
        }
        HWPushLogger.info("push msg received");

        try {
            // The bytes are decoded as UTF-8 before parsing. getString throws when "pushmsgid" is
            // missing, so such a message lands in the catch and no statistics are sent.
            String pushMsg = new String(msg, "UTF-8");
            HWPushLogger.info("msg = " + pushMsg);

            JSONObject json = new JSONObject(pushMsg);
            String msgid = json.getString("pushmsgid");
            // A missing "expired" field yields 0, which the check below treats as never expiring.
            long expireTimestamp = json.optLong("expired", 0);

            // The channel is written into the payload before dispatch, so handlers and
            // sendStatisticsLog both see it; sendStatisticsLog reads it back as "type".
            json.put("pushchannel", 4);

            // 101: received, 102: duplicate, 103: expired
            int eventType = 101;
            // Expiry is checked before duplication, so an expired message is neither deduplicated
            // nor handled. For example, expired=1000 with server time 1500 gives 103, and expired
            // equal to server time also counts as expired.
            if (expireTimestamp != 0 && expireTimestamp <= ServerTimeUtil.currentTime(context)) {
                eventType = 103;
            } else if (PushMessageManager.getInstance(context).isDuplicate(msgid)) {
                eventType = 102;
            } else {
                int notifyType = json.optInt("passthrough", 0);
                if (notifyType == NOTIFY_TYPE_PASS_THROUGH) {
                    // Only this pass-through branch records the id with markReceived in this
                    // method; the other branch hands the whole payload to handleMessage.
                    PassThroughMessageHandler.handle(context, json);
                    PushMessageManager.getInstance(context).markReceived(msgid);
                } else {
                    PushMessageManager.getInstance(context).handleMessage(json);
                }
            }

            // Reported for all three outcomes, so expired and duplicate messages are counted as
            // well as handled ones.
            sendStatisticsLog(context, eventType, json);
        } catch (UnsupportedEncodingException e) {
            HWPushLogger.error("onPushMsg", e);
        } catch (Exception e) {
            HWPushLogger.error("onPushMsg", e);
        }

        // Returns false in every case, whether the message was handled or failed to parse.
        return false;
    }
    @Override
    public void onEvent(Context context, Event event, Bundle ext) {
        if (PatchProxy.isSupport(new Object[]{context, event, ext}, this, changeQuickRedirect, false, "e12ce446b1deac9d9f33dc62b6aae943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, event, ext}, this, changeQuickRedirect, false, "e12ce446b1deac9d9f33dc62b6aae943");
            return;
        }
        HWPushLogger.info("onEvent");

        // Only notification-open events are processed here, but every event, opened or not, still
        // reaches super.onEvent at the end.
        if (Event.NOTIFICATION_OPENED.equals(event)) {
            HWPushLogger.info("NOTIFICATION_OPENED");

            try {
                // The extras hold "pushMsg" as a JSON array string, and only its first element is
                // read. A missing key, bad JSON or an empty array throws into the catch, which
                // skips both the launch and the 201 report.
                JSONArray jsonArray = new JSONArray(ext.getString("pushMsg"));
                JSONObject json = (JSONObject) jsonArray.get(0);

                String jumpUrl = json.optString("url");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                    // non-Activity context such as this receiver's.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // Event 201 is reported even when the payload has no URL and nothing was launched.
                sendStatisticsLog(context, 201, json);
            } catch (Exception e) {
                HWPushLogger.error("sendStatisticsLog", e);
            }
        }
        super.onEvent(context, event, ext);
    }

    private void sendStatisticsLog(Context context, int eventType, JSONObject pushJsonObj) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(eventType), pushJsonObj}, this, changeQuickRedirect, false, "19d55ceed45b9fcdccff96f73c3ccc9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(eventType), pushJsonObj}, this, changeQuickRedirect, false, "19d55ceed45b9fcdccff96f73c3ccc9b");
            return;
        }
        // Missing payload fields become "" and type falls back to 4. If a put throws, the partly
        // filled object is still built and reported.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("groupid", pushJsonObj.optString("groupid", ""));
            paramsObj.put("pushmsgid", pushJsonObj.optString("pushmsgid", ""));
            paramsObj.put("type", pushJsonObj.optInt("pushchannel", 4));
        } catch (Exception e) {
            HWPushLogger.error("paramsObj", e);
        }

        String pushStatisticsMessage = PushStatisticsMessageBuilder.build(context, eventType, paramsObj);
        PushStatisticsReporter.getInstance(context).report(pushStatisticsMessage);
    }
}
