/*
 * Funnels Bluetooth adapter events and print-state events to a single ActionCallback2 listener.
 * Adapter state changes come in through onStateChanged, which filters them by state, while
 * dispatch notifies with no check at all. Both paths end in notifyListener, which does nothing
 * until setListener has supplied a listener.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothAdapter;

import com.dianping.znct.holy.printer.common.listener.ActionCallback2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothStateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b522355d7325b17907f49b4ea158c193");
    }

    private ActionCallback2 listener;

    public void setListener(ActionCallback2 listener) {
        this.listener = listener;
    }

    /**
     * Bypasses the state filter in onStateChanged, so every call made through here reaches the
     * listener.
     */
    public static void dispatch(BluetoothStateHelper helper) {
        helper.notifyListener();
    }

    public void onStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "c23cee0c3d4be245ca758dfb19620e45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "c23cee0c3d4be245ca758dfb19620e45");
            return;
        }
        // Only off, on and turning-off trigger a notification; STATE_TURNING_ON (11) and any other
        // value, such as ERROR, fall through without one.
        switch (state) {
            case BluetoothAdapter.STATE_OFF:           //10
            case BluetoothAdapter.STATE_ON:            //12
            case BluetoothAdapter.STATE_TURNING_OFF:   //13
                notifyListener();
                break;
        }
    }

    private void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ec91a9d5ce4bb93886abb756f4d32fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ec91a9d5ce4bb93886abb756f4d32fc");
            return;
        }
        // With no listener set, the event is dropped, not kept for later.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
