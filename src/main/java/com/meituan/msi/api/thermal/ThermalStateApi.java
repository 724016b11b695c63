/*
 * Lets a caller subscribe to device thermal-state changes. onThermalStateChange stores the
 * caller's event dispatcher and registers a shared listener with ThermalStateHelper. The listener
 * translates each reported status through thermalStateMap and dispatches it as an
 * onThermalStateChange event. onDestroy unregisters the listener when the activity lifecycle ends.
 */
package com.meituan.msi.api.thermal;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import java.util.HashMap;
import java.util.Map;

import unnamed.ThermalStateHelper;
import unnamed.MsiContext;
import unnamed.EventDispatcher5;
import unnamed.ThermalStateListener;
import unnamed.ActivityLifecycle;

public class ThermalStateApi implements IMsiApi, ActivityLifecycle {
    static {
        Paladin.record(-6950928465036617496L);
    }

    // maps the reported thermal status to the value sent to callers
    public static final Map<Integer, Integer> thermalStateMap = new HashMap<>();

    static {
        // Only these five statuses have entries. For example, status 3 is sent as 2, and -1 stays
        // -1.
        thermalStateMap.put(-1, -1);
        thermalStateMap.put(0, 1);
        thermalStateMap.put(3, 2);
        thermalStateMap.put(4, 3);
        thermalStateMap.put(5, 4);
    }

    /**
     * Holds the dispatcher from the most recent subscription. The listener drops events while this
     * is still null.
     */
    public EventDispatcher5 pendingCallback = null;

    public ThermalStateListener thermalListener = new ThermalStateListener() {
        @Override
        public void onThermalStateChanged(int state) {
            if (pendingCallback != null) {
                ThermalStateEventResponse thermalStateEventResponse = new ThermalStateEventResponse();
                // Unboxes the mapped value into an int field, so this relies on state being one of
                // the mapped keys.
                thermalStateEventResponse.thermalState = thermalStateMap.get(Integer.valueOf(state));
                pendingCallback.dispatchEvent("onThermalStateChange", thermalStateEventResponse);
            }
        }
    };

    @MsiApiMethod(name = "onThermalStateChange")
    public void onThermalStateChange(MsiContext context) {
        // Each new subscription replaces the previous dispatcher, so only the latest caller
        // receives events.
        pendingCallback = context.getEventDispatcher();
        ThermalStateHelper.register(thermalListener);
        context.onSuccess(null);
    }

    @MsiApiMethod(name = "offThermalStateChange")
    public void offThermalStateChange(MsiContext context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        ThermalStateHelper.unregister(thermalListener);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
