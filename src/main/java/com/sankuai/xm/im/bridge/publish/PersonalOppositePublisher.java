/*
 * Forwards personal opposite-change events ("dxsdk.personOpposite") for one short channel.
 * onCreateCallback wraps an event result in an OppositeController.OnOppositeChangeListener through
 * EventLogicUtil. onRegister and onUnregister hand that listener to the IMClient singleton, keyed
 * by the channel. There is no lookup that can fail, so both hooks return true unless a supported
 * PatchProxy call returns something else.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.business.proto.im.EventLogicUtil;
import com.sankuai.xm.im.message.opposite.OppositeController;

public class PersonalOppositePublisher extends BridgePublisher<OppositeController.OnOppositeChangeListener> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5722703078955396714L);
    }

    @Override
    public OppositeController.OnOppositeChangeListener onCreateCallback(IProtoEventResult eventResult) {
        Object[] objArr = {eventResult};
        ChangeQuickRedirect changeQuickRedirect = PersonalOppositePublisher.changeQuickRedirect;
        // EventLogicUtil.personOpposite binds the listener to eventResult; a supported patch
        // replaces this result.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13596361) ? (OppositeController.OnOppositeChangeListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13596361) : EventLogicUtil.personOpposite(eventResult);
    }

    @Override
    public boolean onRegister(short s, OppositeController.OnOppositeChangeListener onOppositeChangeListener) {
        Object[] objArr = {new Short(s), onOppositeChangeListener};
        ChangeQuickRedirect changeQuickRedirect = PersonalOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7853934)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7853934)).booleanValue();
        }
        // IMClient.getInstance() is called directly, so unlike the service-based publishers there
        // is no missing-service branch. The result is true once the call returns.
        IMClient.getInstance().registerOppositeChangeListener(s, onOppositeChangeListener);
        return true;
    }

    @Override
    public boolean onUnregister(short s, OppositeController.OnOppositeChangeListener onOppositeChangeListener) {
        Object[] objArr = {new Short(s), onOppositeChangeListener};
        ChangeQuickRedirect changeQuickRedirect = PersonalOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7027900)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7027900)).booleanValue();
        }
        // Hands IMClient the same kind of s and listener pair that onRegister used, and reports
        // true once the call returns.
        IMClient.getInstance().unregisterOppositeChangeListener(s, onOppositeChangeListener);
        return true;
    }

    /**
     * The channel and the "dxsdk.personOpposite" name go to the superclass;
     * PublisherRepo.createPublisher builds this publisher for that name.
     */
    public PersonalOppositePublisher(short s) {
        super("dxsdk.personOpposite", s);
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PersonalOppositePublisher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16241078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16241078);
        }
    }
}
