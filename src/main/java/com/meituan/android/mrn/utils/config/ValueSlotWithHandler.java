/*
 * Slot that holds no value logic itself and forwards register, unregister, existsValue and
 * getValue to an IConfigHandler, passing the slot returned by getValueSlot each time. The type
 * parameter lets a handler receive a concrete slot type V rather than a plain ValueSlot.
 */
package com.meituan.android.mrn.utils.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ValueSlotWithHandler<V extends ValueSlot> extends ValueSlot {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by all four overridden methods; the constructor stores it as given, without a null
     * check.
     */
    public IConfigHandler<V> mHandler;

    public ValueSlotWithHandler(IConfigHandler<V> handler) {
        Object[] os = {handler};
        ChangeQuickRedirect changeQuickRedirect = ValueSlotWithHandler.changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the call is dispatched there
        // and mHandler stays unset.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9736136)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9736136);
            return;
        }
        mHandler = handler;
    }

    /**
     * Called anew for every handler call, so register and unregister hand the handler the same
     * object only if this returns the same instance each time.
     */
    public abstract V getValueSlot();

    @Override
    public void register() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlotWithHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6401532)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6401532);
            return;
        }
        mHandler.register(getValueSlot());
    }

    @Override
    public void unregister() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlotWithHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4214748)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4214748);
            return;
        }
        mHandler.unregister(getValueSlot());
    }

    @Override
    public boolean existsValue() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlotWithHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5102619)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5102619);
        }
        return mHandler.existsValue(getValueSlot());
    }

    @Override
    public Object getValue() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ValueSlotWithHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15619381)) {
            return PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15619381);
        }
        return mHandler.getValue(getValueSlot());
    }
}
