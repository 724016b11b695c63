/*
 * Bridges the session-extension-change event, published under the name
 * "dxsdk.sessionExtensionChange" on a given channel, to the SDK's EventService. onCreateCallback
 * turns a proto event result into a listener of the type that onRegister subscribes for
 * SessionExtensionEvent on the channel and onUnregister removes again. Each method first asks
 * PatchProxy whether a redirect is held in changeQuickRedirect and, if so, dispatches to it
 * instead of running its own body.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.base.service.EventService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.session.listener.SessionExtensionEvent;

public class SessionExtensionPublisher extends BridgePublisher<OnEventListener<SessionExtensionEvent>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4796576614659387477L);
    }

    public SessionExtensionPublisher(short channel) {
        super("dxsdk.sessionExtensionChange", channel);
        Object[] args = {Short.valueOf(channel)};
        // When a redirect applies, its dispatch runs after the super call has already set the
        // event name and channel.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16432446)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16432446);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public OnEventListener<SessionExtensionEvent> onCreateCallback(IProtoEventResult result) {
        Object[] args = {result};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5384235)) {
            return (OnEventListener<SessionExtensionEvent>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5384235);
        }
        // Listener construction is handed wholly to EventLogicUtil, so what the listener does with
        // each event is decided there.
        return EventLogicUtil.sessionsExtensionChange(result);
    }

    @Override
    public boolean onRegister(short channel, OnEventListener<SessionExtensionEvent> listener) {
        Object[] args = {Short.valueOf(channel), listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8056666)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8056666);
        }
        EventService service = ServiceManager.getService(EventService.class);
        // A missing EventService makes registration report false and log an error rather than
        // throw, so callers must check the result.
        if (service == null) {
            BridgeLog.e("SessionExtensionPublisher::onRegister service not found");
            return false;
        }


        // The listener is bound to this one channel, so events on other channels do not reach it.
        service.subscriber(SessionExtensionEvent.class).channel(channel).subscribe(listener);
        return true;
    }

    @Override
    public boolean onUnregister(short channel, OnEventListener<SessionExtensionEvent> listener) {
        Object[] args = {Short.valueOf(channel), listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1955024)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1955024);
        }
        EventService service = ServiceManager.getService(EventService.class);
        if (service == null) {
            BridgeLog.e("SessionExtensionPublisher::onUnregister service not found");
            return false;
        }

        // Unlike subscribe, unsubscribe names no channel, so the channel argument only feeds the
        // redirect check here.
        service.subscriber(SessionExtensionEvent.class).unsubscribe(listener);
        return true;
    }
}
