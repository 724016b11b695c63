/*
 * Forwards public-account opposite-change events ("dxsdk.pubOpposite") for one short channel. An
 * event result becomes a PubOppositeController.PubOppositeChangeListener through EventLogicUtil.
 * That listener is registered on or removed from the IMClient singleton under the channel. Both
 * hooks report true after the IMClient call, unless a supported PatchProxy call supplies the
 * result.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.message.opposite.PubOppositeController;

public class PubOppositePublisher extends BridgePublisher<PubOppositeController.PubOppositeChangeListener> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9025689722421434078L);
    }

    @Override
    public PubOppositeController.PubOppositeChangeListener onCreateCallback(IProtoEventResult eventResult) {
        Object[] objArr = {eventResult};
        ChangeQuickRedirect changeQuickRedirect = PubOppositePublisher.changeQuickRedirect;
        // EventLogicUtil.pubOpposite builds the listener around eventResult when no patch handles
        // the call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1150027) ? (PubOppositeController.PubOppositeChangeListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1150027) : EventLogicUtil.pubOpposite(eventResult);
    }

    @Override
    public boolean onRegister(short s, PubOppositeController.PubOppositeChangeListener pubOppositeChangeListener) {
        Object[] objArr = {new Short(s), pubOppositeChangeListener};
        ChangeQuickRedirect changeQuickRedirect = PubOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11062144)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11062144)).booleanValue();
        }
        // Goes straight to IMClient's public-opposite listener registration with channel s. There
        // is no null check on the client or the listener here, so true means only that the call
        // returned.
        IMClient.getInstance().registerPubOppositeChangeListener(s, pubOppositeChangeListener);
        return true;
    }

    @Override
    public boolean onUnregister(short s, PubOppositeController.PubOppositeChangeListener pubOppositeChangeListener) {
        Object[] objArr = {new Short(s), pubOppositeChangeListener};
        ChangeQuickRedirect changeQuickRedirect = PubOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15563077)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15563077)).booleanValue();
        }
        // Undoes onRegister by passing the same channel and listener to
        // unregisterPubOppositeChangeListener.
        IMClient.getInstance().unregisterPubOppositeChangeListener(s, pubOppositeChangeListener);
        return true;
    }

    /**
     * Stores the "dxsdk.pubOpposite" name and the channel s in the superclass before the patch
     * check runs.
     */
    public PubOppositePublisher(short s) {
        super("dxsdk.pubOpposite", s);
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PubOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14725552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14725552);
        }
    }
}
