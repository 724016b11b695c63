/*
 * Turns system power-save-mode broadcasts into onBatteryInfoChange events for the host's event
 * dispatcher. init stores the dispatcher and registers a receiver for a manufacturer-dependent
 * action chosen once at class load. Each broadcast re-reads the power-save state and dispatches a
 * BatteryInfoChangeEvent carrying just that flag, and onDestroy unregisters the receiver. The
 * dispatcher field is the state shared between init and the receiver, so broadcasts arriving
 * before init are dropped. Every method first asks PatchProxy.isSupport and, when it says yes,
 * returns the result of PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.msi.api.batteryinfo.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.paladin.a;
import com.meituan.msi.api.batteryinfo.BatteryInfoChangeEvent;
import com.meituan.msi.module.ApiModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.EventDispatcher;
import unnamed.EventDispatcher5;
import unnamed.MsiContext;
import unnamed.PowerSaveUtils;

public class OnBatteryInfoChangeEvent implements ApiModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4716960867364159040L);
    }

    public EventDispatcher5 eventDispatcher;
    /**
     * Computed once when the class loads, so the action is fixed for the whole process; for
     * example, an unrecognized manufacturer gets the generic Android action.
     */
    public static final String batteryChangeAction = getBatteryChangeAction();
    public BroadcastReceiver batteryReceiver;

    public OnBatteryInfoChangeEvent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1718581)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1718581);
            return;
        }
        // Built once per instance in the constructor; the same object must reach both
        // registerReceiver and unregisterReceiver so the framework can match the pair.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (eventDispatcher == null) {
                    return;
                }
                // The state is read from the context rather than from the intent, so the event
                // reflects the current setting whichever action delivered the broadcast.
                boolean powerSaveModeEnabled = PowerSaveUtils.isPowerSaveMode(context);
                BatteryInfoChangeEvent event = new BatteryInfoChangeEvent();
                event.isLowPowerModeEnabled = powerSaveModeEnabled;
                eventDispatcher.dispatchEvent("onBatteryInfoChange", event);
            }
        };

    }

    // Vendor-specific broadcast action for power save mode changes
    private static String getBatteryChangeAction() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16296423)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16296423);
        }
        // The comparison ignores case; only two manufacturer names get their own actions, and any
        // other value, including an unexpected one, falls through to the standard action.
        String manufacturer = PowerSaveUtils.getManufacturer();
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            return "huawei.intent.action.POWER_MODE_CHANGED_ACTION";
        }
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return "miui.intent.action.POWER_SAVE_MODE_CHANGED";
        }
        return "android.os.action.POWER_SAVE_MODE_CHANGED";
    }

    private void registerReceiver(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2055935)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2055935);
            return;
        }
        // A null context leaves the receiver unregistered; the later unregister call then throws
        // IllegalArgumentException, which unregisterReceiver swallows.
        if (context != null) {
            IntentFilter filter = new IntentFilter(batteryChangeAction);
            context.registerReceiver(batteryReceiver, filter);
        }
    }

    @Override
    public void init(Context context, EventDispatcher eventDispatcher) {
        Object[] args = {context, eventDispatcher};
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5826072)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5826072);
            return;
        }
        // Set before registering, so a broadcast delivered right after registration already finds
        // a dispatcher.
        this.eventDispatcher = eventDispatcher;
        registerReceiver(context);
    }

    private void unregisterReceiver(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15484296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15484296);
            return;
        }
        if (context != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, such as after init with a null context or a second onDestroy; that
            // case counts as already done.
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException ignore) {
                // ignore
            }
        }
    }

    /**
     * The module exposes no callable APIs and only pushes events.
     */
    @Override
    public void registerApis(MsiContext msiContext) {
        //Nothing to do.
    }

    @Override
    public void onDestroy(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = OnBatteryInfoChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8843720)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8843720);
            return;
        }
        unregisterReceiver(context);
    }

}
