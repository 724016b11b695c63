package com.sankuai.xm.im.bridge.publish;

import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.base.service.EventService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.business.proto.im.ProtoUtil;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.listener.SessionTagEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Relays SessionTagEvent from the EventService to bridge listeners of "dxsdk.specialTagChange":
 * {"sessionTags": [{"sessionId": {...}, "tags": [...]}, ...]}.
 */
public class SessionTagPublisher extends BridgePublisher<OnEventListener<SessionTagEvent>> {

    public SessionTagPublisher(short channel) {
        super("dxsdk.specialTagChange", channel);
    }

    @Override
    public OnEventListener<SessionTagEvent> onCreateCallback(final IProtoEventResult result) {
        return new OnEventListener<SessionTagEvent>() {
            @Override
            public boolean onEvent(SessionTagEvent event) {
                try {
                    JSONArray array = new JSONArray();
                    Map<SessionId, JSONArray> data = event.getData();
                    if (data != null) {
                        for (Map.Entry<SessionId, JSONArray> entry : data.entrySet()) {
                            JSONObject item = new JSONObject();
                            item.put("sessionId", ProtoUtil.sessionIdToProto(entry.getKey()));
                            item.put("tags", entry.getValue() == null ? new JSONArray() : entry.getValue());
                            array.put(item);
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("sessionTags", array);
                    result.publish(json);
                } catch (Throwable e) {
                    BridgeLog.e("sessionTag::onEvent exception:" + e);
                }
                return false;
            }
        };
    }

    @Override
    public boolean onRegister(short channel, OnEventListener<SessionTagEvent> listener) {
        EventService service = ServiceManager.getService(EventService.class);
        if (service == null) {
            BridgeLog.e("SessionTagPublisher::onRegister service not found");
            return false;
        }
        service.subscriber(SessionTagEvent.class).channel(channel).subscribe(listener);
        return true;
    }

    @Override
    public boolean onUnregister(short channel, OnEventListener<SessionTagEvent> listener) {
        EventService service = ServiceManager.getService(EventService.class);
        if (service == null) {
            BridgeLog.e("SessionTagPublisher::onUnregister service not found");
            return false;
        }
        service.subscriber(SessionTagEvent.class).unsubscribe(listener);
        return true;
    }
}
