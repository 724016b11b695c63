/*
 * Handles messages delivered through the SDK PushService callback: each message's string is parsed
 * as JSON, checked for expiry and a previously seen pushmsgid, then sent to PassThroughHandler
 * when passthrough is 1 or to PushMessageStore otherwise. Every call ends in reportPushResult,
 * which builds a report URL from the outcome code and three payload fields and hands it to
 * PushReporter, so unparsable input is reported too. The message ids stored in PushMessageStore
 * are the state shared across calls that makes the duplicate check work.
 */
package com.dianping.base.push.pushservice.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.a;
import com.coloros.mcssdk.mode.d;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.dp.impl3v8.PassThroughHandler;
import com.dianping.base.push.pushservice.PushMessageStore;
import com.dianping.base.push.pushservice.PushReporter;
import com.dianping.base.push.pushservice.PushResultBuilder;
import com.dianping.base.push.pushservice.util.ServerClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class OPPOPushService extends PushService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For example, expired=1000 against a server clock of 2000 gives 103, expired=0 skips the
     * expiry check, and any exception, such as a missing pushmsgid, leaves the code at 100.
     */
    @Override
    public void a(Context context, a message) {
        Object[] objArr = {context, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da4a4d254110446060a2e0114b50c78d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da4a4d254110446060a2e0114b50c78d");
            return;
        }
        super.a(context, message);
        String content = message.a();
        JSONObject payload = null;
        PushLogger.debug("OPPOPushService", "onMessage called, getContent = " + content);
        int errorCode = 100;//E_UNKNOWN_ERROR
        try {
            payload = new JSONObject(content);
            String requestId = payload.getString("pushmsgid");
            long expired = payload.optLong("expired", 0);
            // Added before the checks, so reports carry type 6 from here on; a missing pushmsgid
            // throws before this line and the report falls back to type 8.
            payload.put("pushchannel", 6);
            if (expired != 0 && expired <= ServerClock.now(context)) {
                errorCode = 103;//E_MESSAGE_EXPIRED
            } else if (PushMessageStore.getInstance(context).hasMessageId(requestId)) {
                errorCode = 102;//E_SAME_MESSAGE_ID
            } else {
                if (payload.optInt("passthrough", 0) == 1) {
                    PassThroughHandler.handle(context, payload);
                    // Storing the id after handling lets hasMessageId above reject a repeat of
                    // this message with 102.
                    PushMessageStore.getInstance(context).addMessageId(requestId);
                } else {
                    PushMessageStore.getInstance(context).handleMessage(payload);
                }
                errorCode = 101;//SUCCESS_RECEIVED
            }
        } catch (Exception e) {
            PushLogger.error("OPPOPushService", e.toString());
        }
        reportPushResult(context, errorCode, payload);
    }

    /**
     * Missing fields become empty strings and type 8; when payload is null after a parse failure,
     * the NullPointerException is caught here and the URL is built from an empty args object.
     */
    private void reportPushResult(Context context, int errorCode, JSONObject payload) {
        Object[] objArr = {context, Integer.valueOf(errorCode), payload};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54882f8dd59c20df16e604112799e96b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54882f8dd59c20df16e604112799e96b");
            return;
        }
        JSONObject args = new JSONObject();
        try {
            args.put("groupid", payload.optString("groupid", ""));
            args.put("pushmsgid", payload.optString("pushmsgid", ""));
            args.put("type", payload.optInt("pushchannel", 8));
        } catch (Exception e) {
            PushLogger.error("OPPOPushService", e.toString());
        }
        String serviceUrl = PushResultBuilder.buildUrl(context, errorCode, args);
        PushReporter.getInstance(context).report(serviceUrl);
    }

    /**
     * Hands the superclass the application context instead of the context it was given.
     */
    @Override
    public void a(Context context, d message) {
        Object[] objArr = {context, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1f9e8ff5ee64c493efcc5e83d862773", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1f9e8ff5ee64c493efcc5e83d862773");
            return;
        }
        super.a(context.getApplicationContext(), message);
        message.a();
    }

}
