package com.sankuai.xm.im.bridge.handler;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.publish.BridgePublisher;
import com.sankuai.xm.im.bridge.publish.PublisherRepo;
import com.sankuai.xm.im.utils.IMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a request to subscribe a container to an event. It reads "action" and "channelId" from
 * the params, finds or creates the BridgePublisher for that pair in PublisherRepo, and binds the
 * container's event sink to it under a derived id. It then returns that id under "idIMEvent";
 * UnregisterEventHandler expects this id back to unbind. The container type and publisher must be
 * set before handle(), which createHandler does.
 */
public class RegisterEventHandler extends IMBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Becomes part of the hashed event id, so different containers get different ids for the same
     * event and channel.
     */
    public String mContainerType;
    public IProtoEventResult mContainerPublisher;
    /**
     * Set only after handle() has validated the action; it stays null until then.
     */
    public String mEvent;

    static {
        a.c(8192044188807952628L);
    }

    public IProtoEventResult getContainerPublisher() {
        return this.mContainerPublisher;
    }


    public String getContainerType() {
        return this.mContainerType;
    }


    public String getEvent() {
        return this.mEvent;
    }

    public void setContainerPublisher(IProtoEventResult containerPublisher) {
        this.mContainerPublisher = containerPublisher;
    }


    public void setContainerType(String containerType) {
        this.mContainerType = containerType;
    }

    /**
     * Wraps the id as {"idIMEvent": id}; if building the JSON throws, a -1 failure is reported
     * instead of success.
     */
    private void onResult(String eventId) {
        Object[] patchArgs = {eventId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 12366346)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 12366346);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("idIMEvent", eventId);
            onSuccess(result);
        } catch (JSONException e) {
            onFail(-1, "exception: " + e.getMessage());
        }
    }

    @Override
    public void handle() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 2551825)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 2551825);
            return;
        }
        if (getParams() == null) {
            onFail(10009, "params is null.");
            return;
        }
        // A missing action falls back to "", which the empty check below rejects with 10009.
        String event = getParams().optString("action", "");
        if (TextUtils.isEmpty(event)) {
            onFail(10009, "event is null.");
            return;
        }
        this.mEvent = event;
        // A missing channelId becomes -1. The int is cast to short, so values outside
        // -32768..32767 wrap; for example, 65537 becomes 1.
        short channel = (short) getParams().optInt("channelId", -1);
        IMLog.i("RegisterEventJsHandler::handle event: %s, channel: %s.", event, Short.valueOf(channel));
        boolean created = false;
        BridgePublisher publisher = PublisherRepo.getPublisher(event, channel);
        if (publisher == null) {
            publisher = PublisherRepo.createPublisher(event, channel);
            BridgeLog.i("RegisterEventJsHandler::handle::create a new publisher, event %s.", event);
            created = true;
        }
        if (publisher != null) {
            // MD5 of container type, event and channel joined with no separator; type "web", event
            // "msg" and channel -1 hash "webmsg-1". The same container registering the same pair
            // again gets the same id, and a null container type makes the text start with "null".
            String eventId = HashUtils.MD5(getContainerType() + event + ((int) channel));
            BridgeLog.i("RegisterEventJsHandler::handle::publisher bindEvent, event: %s, result :%s.", event,
                    Boolean.valueOf(publisher.bindEvent(getContainerPublisher(), eventId)));
            // only a newly created publisher that got registered is stored in the repo
            if (publisher.isRegistered() && created) {
                BridgeLog.i("RegisterEventJsHandler::handle::store publisher into repo, event: %s.", event);
                PublisherRepo.setBridgePublisher(event, channel, publisher);
            }
            // Success is reported even when bindEvent returned false; that result is only logged.
            onResult(eventId);
            return;
        }
        // Reached only when createPublisher also returned null.
        BridgeLog.w("RegisterEventJsHandler::handle:: unknown event %s for channel %d", event, Short.valueOf(channel));
        onFail(-1, "unknown event " + event);
    }
}
