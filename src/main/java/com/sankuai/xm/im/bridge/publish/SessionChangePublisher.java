/*
 * Forwards session-change events ("dxsdk.sessionsChange") for one short channel. onCreateCallback
 * turns an event result into an IMClient.OnSessionChangeListener via EventLogicUtil. onRegister
 * and onUnregister pass that listener and channel to the IMClient singleton. Each hook returns
 * true after its IMClient call, unless a supported PatchProxy call returns first.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;

public class SessionChangePublisher extends BridgePublisher<IMClient.OnSessionChangeListener> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(500482627962031099L);
    }

    @Override
    public IMClient.OnSessionChangeListener onCreateCallback(IProtoEventResult eventResult) {
        Object[] objArr = {eventResult};
        ChangeQuickRedirect changeQuickRedirect = SessionChangePublisher.changeQuickRedirect;
        // With no patch, EventLogicUtil.sessionsChange creates the listener for this eventResult.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2598939) ? (IMClient.OnSessionChangeListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2598939) : EventLogicUtil.sessionsChange(eventResult);
    }

    @Override
    public boolean onRegister(short s, IMClient.OnSessionChangeListener onSessionChangeListener) {
        Object[] objArr = {new Short(s), onSessionChangeListener};
        ChangeQuickRedirect changeQuickRedirect = SessionChangePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6670724)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6670724)).booleanValue();
        }
        // Unlike ReceiveMsgPublisher, this uses the s argument as the channel key, not
        // getChannel(). There is no failure branch, so the result is true once the call returns.
        IMClient.getInstance().registerSessionChangeListener(s, onSessionChangeListener);
        return true;
    }

    @Override
    public boolean onUnregister(short s, IMClient.OnSessionChangeListener onSessionChangeListener) {
        Object[] objArr = {new Short(s), onSessionChangeListener};
        ChangeQuickRedirect changeQuickRedirect = SessionChangePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13786220)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13786220)).booleanValue();
        }
        // Passes the same channel and listener to unregisterSessionChangeListener, mirroring
        // onRegister.
        IMClient.getInstance().unregisterSessionChangeListener(s, onSessionChangeListener);
        return true;
    }

    /**
     * PublisherRepo.createPublisher builds this publisher for "dxsdk.sessionsChange" and passes
     * the requested channel through as s.
     */
    public SessionChangePublisher(short s) {
        super("dxsdk.sessionsChange", s);
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = SessionChangePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5846822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5846822);
        }
    }
}
