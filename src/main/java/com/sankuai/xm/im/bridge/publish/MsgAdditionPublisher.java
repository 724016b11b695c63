/*
 * Forwards message-addition events from the IM SDK to the bridge under the event name
 * "dxsdk.msgAddition" for one short channel. onCreateCallback turns an event result into a
 * MsgAdditionService.MsgAdditionListener through EventLogicUtil. onRegister and onUnregister
 * attach or detach that listener on the MsgAdditionService found through ServiceManager, keyed by
 * the channel. Each method first offers the call to PatchProxy, and a supported patch's result is
 * returned instead of the body.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.message.api.MsgAdditionService;

public class MsgAdditionPublisher extends BridgePublisher<MsgAdditionService.MsgAdditionListener> {
    /**
     * Patch hook shared by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3526159274684243644L);
    }

    @Override
    public MsgAdditionService.MsgAdditionListener onCreateCallback(IProtoEventResult eventResult) {
        Object[] objArr = {eventResult};
        ChangeQuickRedirect changeQuickRedirect = MsgAdditionPublisher.changeQuickRedirect;
        // Without a patch, the listener comes from EventLogicUtil.msgAddition and is bound to this
        // eventResult.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3670701) ? (MsgAdditionService.MsgAdditionListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3670701) : EventLogicUtil.msgAddition(eventResult);
    }

    @Override
    public boolean onRegister(short s, MsgAdditionService.MsgAdditionListener msgAdditionListener) {
        Object[] objArr = {new Short(s), msgAdditionListener};
        ChangeQuickRedirect changeQuickRedirect = MsgAdditionPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14804510)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14804510)).booleanValue();
        }
        // The service is looked up on each call, not cached. Registration therefore succeeds only
        // once ServiceManager holds a MsgAdditionService; a null lookup logs and returns false
        // without touching any listener.
        MsgAdditionService msgAdditionService = ServiceManager.getService(MsgAdditionService.class);
        if (msgAdditionService == null) {
            BridgeLog.e("MsgAdditionPublisher::onRegister service not found");
            return false;
        }
        msgAdditionService.registerListener(s, msgAdditionListener);
        return true;
    }

    @Override
    public boolean onUnregister(short s, MsgAdditionService.MsgAdditionListener msgAdditionListener) {
        Object[] objArr = {new Short(s), msgAdditionListener};
        ChangeQuickRedirect changeQuickRedirect = MsgAdditionPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8912855)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8912855)).booleanValue();
        }
        // Uses the same lookup as onRegister. A missing service gives false, so callers can tell
        // an unregister that reached the service from one that did nothing.
        MsgAdditionService msgAdditionService = ServiceManager.getService(MsgAdditionService.class);
        if (msgAdditionService == null) {
            BridgeLog.e("MsgAdditionPublisher::onUnregister service not found");
            return false;
        }
        msgAdditionService.unregisterListener(s, msgAdditionListener);
        return true;
    }

    /**
     * The channel s and the event name go to the superclass first, and only then does the
     * PatchProxy check run.
     */
    public MsgAdditionPublisher(short s) {
        super("dxsdk.msgAddition", s);
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = MsgAdditionPublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4260596)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4260596);
        }
    }
}
