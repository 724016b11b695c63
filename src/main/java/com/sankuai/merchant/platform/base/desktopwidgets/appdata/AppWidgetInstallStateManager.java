/*
 * Keeps a stored flag that says whether the desktop widget is added. One shared instance, created
 * lazily through a holder class, writes "true" or "false" under the NativeStorage key
 * MTBGroupWidgetInstalledMRN_NATIVE. It writes once when register is called and again on every
 * broadcast it receives after registering for the install-change action. A failure while checking
 * is logged as a warning and leaves the earlier stored value.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppEnvironment;
import unnamed.AppWidgetUtils;
import unnamed.NativeStorage;
import unnamed.ShieldLogger;

public class AppWidgetInstallStateManager extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created the first time InstanceHolder is used, which is the first getInstance call. JVM
         * class initialization makes this creation happen once, even across threads.
         */
        public static final AppWidgetInstallStateManager INSTANCE = new AppWidgetInstallStateManager();

        public InstanceHolder() {
        }

        public static AppWidgetInstallStateManager getInstance() {
            return INSTANCE;
        }
    }

    static {
        com.meituan.android.paladin.a.c(4610078206481075561L);
    }

    public AppWidgetInstallStateManager() {
    }

    public static AppWidgetInstallStateManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 104146)) {
            return (AppWidgetInstallStateManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 104146);
        }
        return InstanceHolder.getInstance();
    }

    public void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5050251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5050251);
            return;
        }
        // The flag is written before registering, so storage holds a current value even if no
        // change broadcast ever arrives.
        updateInstallState();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("platform.appwidget.install.change.event_receiver_action");
        // The receiver is registered on the context from AppEnvironment, with this same instance
        // as the receiver that onReceive runs on.
        AppEnvironment.getContext().registerReceiver(this, intentFilter);
    }

    public void updateInstallState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3765159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3765159);
            return;
        }
        // Catching Throwable covers any failure in the widget check or the storage write. When the
        // check fails before the write, the previously stored string stays in place.
        try {
            String str = AppWidgetUtils.INSTANCE.isWidgetAdded(AppEnvironment.getContext()) ? "true" : "false";
            NativeStorage.setString("MTBGroupWidgetInstalledMRN_NATIVE", str);
            ShieldLogger.instance.logError("AppWidgetInstallStateManager", "updateAppWidgetInstallState, installState: " + str);
        } catch (Throwable th) {
            ShieldLogger.instance.logWarn("AppWidgetInstallStateManager", "updateAppWidgetInstallState error: " + th.getMessage());
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13511163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13511163);
        } else {
            // The action is only logged: any intent delivered here, whatever its action, triggers
            // a fresh check.
            ShieldLogger.instance.logDebug("AppWidgetInstallStateManager", "onReceive, action: " + intent.getAction());
            updateInstallState();
        }
    }
}
