/*
 * Handles Honor push callbacks. Each incoming message's label is parsed as JSON, classified as
 * expired, duplicate or newly received, and the outcome is reported back with the message's group
 * and message ids. Non-empty new tokens are forwarded to the token reporter under channel 12, the
 * same value stamped onto each parsed message. Each method first asks PatchProxy whether a
 * dispatch exists for its id; if so, the call is forwarded there and the method's own body is
 * skipped.
 */
package com.dianping.honorpush;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.PushTimeHelper;
import com.hihonor.push.sdk.HonorMessageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.HonorPushChannel;
import unnamed.MessageResultFactory;
import unnamed.PushMessage;
import unnamed.PushTracker;
import unnamed.ResultReporter;
import unnamed.ServiceManager2;
import unnamed.TokenReporter;

public class DpHonorMessageService extends HonorMessageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2360597096258425068L);
    }

    private void reportMessageResult(Context context, int resultCode, JSONObject message) {
        Object[] objArr = {context, Integer.valueOf(resultCode), message};
        ChangeQuickRedirect changeQuickRedirect = DpHonorMessageService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7041166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7041166);
            return;
        }
        // A missing groupid or pushmsgid becomes an empty string, and a missing pushchannel
        // defaults to 12. A failed put is only logged, so the report still goes out with whatever
        // fields were set.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("groupid", message.optString("groupid", ""));
            paramsObj.put("pushmsgid", message.optString("pushmsgid", ""));
            paramsObj.put("type", message.optInt("pushchannel", 12));
        } catch (Exception e) {
            HonorPushChannel.logError("paramsObj", e);
        }

        // The result code and params are turned into a string by MessageResultFactory, and that
        // string is handed to the ResultReporter instance for this context.
        String resultXml = MessageResultFactory
                .create(context, resultCode, paramsObj);
        ResultReporter.getInstance(context).report(resultXml);
    }

    @Override
    public void onMessageReceived(PushMessage pushMessage) {
        Object[] objArr = {pushMessage};
        ChangeQuickRedirect changeQuickRedirect = DpHonorMessageService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15139883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15139883);
            return;
        }
        super.onMessageReceived(pushMessage);
        // A null message yields an empty payload, which the JSONObject constructor rejects, so the
        // catch below logs it and no result is reported.
        String payload = pushMessage != null ? pushMessage.getLabel() : "";
        HonorPushChannel.log("msg = " + payload);
        try {
            JSONObject msg = new JSONObject(payload);
            // getString throws when pushmsgid is absent, which likewise skips reporting.
            String pushmsgid = msg.getString("pushmsgid");
            int resultCode;

            long expired = msg.optLong("expired", 0);
            // Stamping the channel here makes reportMessageResult send type 12 for these messages.
            msg.put("pushchannel", 12);
            // An expired value of 0 or an absent one means no expiry. Otherwise the message is
            // expired once the current time reaches that value; for example, expired 1000 at time
            // 1000 gives 103. Expiry is checked before duplication, so an expired repeat reports
            // 103.
            if (expired != 0 && expired <= PushTimeHelper.getCurrentTime(this)) {
                resultCode = 103; // EXPIRED
            } else if (PushTracker.getInstance(this).isDuplicate(pushmsgid)) {
                resultCode = 102; // DUPLICATE
            } else {
                int passthrough = msg.optInt("passthrough", 0);
                // Pass-through messages are handed off at once and only their id is recorded as
                // received. Any other message is stored whole by the tracker.
                if (passthrough == 1) {
                    ServiceManager2.handlePassThrough(this, msg);
                    PushTracker.getInstance(this).markReceived(pushmsgid);
                } else {
                    PushTracker.getInstance(this).save(msg);
                }
                resultCode = 101; // RECEIVED
            }
            reportMessageResult(this, resultCode, msg);
        } catch (Exception e) {
            HonorPushChannel.log("onMessageReceived Exception: " + e.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = DpHonorMessageService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11528883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11528883);
            return;
        }
        super.onNewToken(token);
        // the token itself is not written to the log
        HonorPushChannel.log("onNewToken token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        // An empty or null token is logged but not reported.
        if (!TextUtils.isEmpty(token)) {
            TokenReporter.report(this, 12, token);
        }
    }
}
