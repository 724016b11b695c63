/*
 * Supplies the bridge callback for "dxsdk.messagesStatusChange" by building an
 * IMClient.SendMessagePreProcessableCallback from an event result via EventLogicUtil. It takes no
 * channel, and its register and unregister hooks attach nothing to IMClient.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class MsgStatusChangePublisher extends BridgePublisher<IMClient.SendMessagePreProcessableCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-309320108338197261L);
    }

    @Override
    public IMClient.SendMessagePreProcessableCallback onCreateCallback(IProtoEventResult eventResult) {
        Object[] objArr = {eventResult};
        ChangeQuickRedirect changeQuickRedirect = MsgStatusChangePublisher.changeQuickRedirect;
        // Unless a patch supplies one, the callback comes from EventLogicUtil.messagesStatusChange
        // for this eventResult.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12588337) ? (IMClient.SendMessagePreProcessableCallback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12588337) : EventLogicUtil.messagesStatusChange(eventResult);
    }

    public MsgStatusChangePublisher() {
        // Only the event name reaches the superclass, and PublisherRepo builds this publisher
        // without its channel argument.
        super("dxsdk.messagesStatusChange");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MsgStatusChangePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10381552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10381552);
        }
    }

    @Override
    public boolean onRegister(short s, IMClient.SendMessagePreProcessableCallback sendMessagePreProcessableCallback) {
        // No listener is attached, so the result is false whatever s or the callback is.
        return false;
    }

    @Override
    public boolean onUnregister(short s, IMClient.SendMessagePreProcessableCallback sendMessagePreProcessableCallback) {
        // Mirrors onRegister: nothing is removed, and false is returned.
        return false;
    }
}
