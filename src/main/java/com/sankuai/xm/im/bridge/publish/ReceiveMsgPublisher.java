/*
 * Forwards incoming messages ("dxsdk.messages") for one short channel. Besides the main
 * IMClient.ReceiveMessageListener, it keeps a data-message listener and a notice listener. The
 * first onCreateCallback builds those two side listeners once, and every call returns a freshly
 * built message listener. onRegister and onUnregister then attach or detach all three on the
 * IMClient singleton. The side listeners take part only if onCreateCallback ran before
 * registration.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class ReceiveMsgPublisher extends BridgePublisher<IMClient.ReceiveMessageListener> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first onCreateCallback and kept for the publisher's life; later event results
     * do not replace it.
     */
    public IMClient.OnReceiveDataMsgListener mReceiveDataMessageListener;
    public IMClient.ReceiveNoticeListener mReceiveNoticeListener;

    static {
        a.c(-6464961093666221485L);
    }

    public ReceiveMsgPublisher(short s) {
        super("dxsdk.messages", s);
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = ReceiveMsgPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5653861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5653861);
            return;
        }
        // When a patch handles the constructor it returns early and skips these resets; the fields
        // then keep Java's default null.
        this.mReceiveDataMessageListener = null;
        this.mReceiveNoticeListener = null;
    }

    @Override
    public IMClient.ReceiveMessageListener onCreateCallback(IProtoEventResult iProtoEventResult) {
        Object[] objArr = {iProtoEventResult};
        ChangeQuickRedirect changeQuickRedirect = ReceiveMsgPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13922254)) {
            return (IMClient.ReceiveMessageListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13922254);
        }
        // Each side listener is built only while it is still null, so it stays bound to the first
        // event result. The main listener is rebuilt on every call.
        if (this.mReceiveDataMessageListener == null) {
            this.mReceiveDataMessageListener = EventLogicUtil.receiveDataMessage(iProtoEventResult);
        }
        if (this.mReceiveNoticeListener == null) {
            this.mReceiveNoticeListener = EventLogicUtil.receiveNotice(iProtoEventResult);
        }
        return EventLogicUtil.receiveMessage(iProtoEventResult);
    }

    @Override
    public boolean onRegister(short s, IMClient.ReceiveMessageListener receiveMessageListener) {
        Object[] objArr = {new Short(s), receiveMessageListener};
        ChangeQuickRedirect changeQuickRedirect = ReceiveMsgPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8781040)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8781040)).booleanValue();
        }
        // The null checks let registration go ahead with only the message listener when
        // onCreateCallback has not set the side listeners.
        if (this.mReceiveDataMessageListener != null) {
            IMClient.getInstance().registerReceiveDataMsgListener(this.mReceiveDataMessageListener);
        }
        if (this.mReceiveNoticeListener != null) {
            IMClient.getInstance().registerReceiveNoticeListener(this.mReceiveNoticeListener);
        }
        // The message listener is keyed by getChannel(), the channel given at construction, and
        // not by the s argument.
        IMClient.getInstance().registerReceiveMessageListener(getChannel(), receiveMessageListener);
        return true;
    }

    @Override
    public boolean onUnregister(short s, IMClient.ReceiveMessageListener receiveMessageListener) {
        Object[] objArr = {new Short(s), receiveMessageListener};
        ChangeQuickRedirect changeQuickRedirect = ReceiveMsgPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1722253)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1722253)).booleanValue();
        }
        // Removes the same cached side-listener objects that onRegister attached, skipping any
        // that were never created.
        if (this.mReceiveDataMessageListener != null) {
            IMClient.getInstance().unregisterReceiveDataMsgListener(this.mReceiveDataMessageListener);
        }
        if (this.mReceiveNoticeListener != null) {
            IMClient.getInstance().unregisterReceiveNoticeListener(this.mReceiveNoticeListener);
        }
        // As in onRegister, the channel comes from getChannel() rather than s.
        IMClient.getInstance().unregisterReceiveMessageListener(getChannel(), receiveMessageListener);
        return true;
    }
}
