/*
 * Handles a request to unsubscribe. It looks up the publisher for the params' "action" and
 * "channelId", unbinds the "idIMEvent" id that RegisterEventHandler returned, and removes the
 * publisher from PublisherRepo once it is no longer registered.
 */
package com.sankuai.xm.im.bridge.handler;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.publish.BridgePublisher;
import com.sankuai.xm.im.bridge.publish.PublisherRepo;

import org.json.JSONObject;

public class UnregisterEventHandler extends IMBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4148202838264581595L);
    }

    @Override
    public void handle() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 6001261)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 6001261);
            return;
        }
        if (getParams() == null) {
            onFail(10009, "params is null.");
            return;
        }
        // Unlike registration, an empty action is not rejected: missing values fall back to "", -1
        // and "", and the lookup simply finds nothing. The channel is cast to short in the same
        // way as in registration, so the keys match.
        String event = getParams().optString("action", "");
        short channel = (short) getParams().optInt("channelId", -1);
        String eventId = getParams().optString("idIMEvent", "");
        BridgeLog.i("UnregisterEventHandler::innerExe event:" + event + " id:" + eventId);
        BridgePublisher publisher = PublisherRepo.getPublisher(event, channel);
        if (publisher != null) {
            BridgeLog.i("UnregisterEventHandler::handle unbindEvent result, event: %s, result: %s", event, Boolean.valueOf(publisher.unbindEvent(eventId)));
            // Drops the publisher from the repo only when no binding keeps it registered.
            if (!publisher.isRegistered()) {
                PublisherRepo.removePublisher(event, channel);
                BridgeLog.i("UnregisterEventHandler::removePublisher event:" + event + " id:" + eventId);
            }
        } else {
            BridgeLog.w("UnregisterEventJsHandler", "error info: event=%s id=%s channel=%d", event, eventId, Short.valueOf(channel));
        }
        // Every request that gets past the null-params check is answered with an empty success,
        // including when no publisher exists.
        onSuccess(new JSONObject());
    }
}
