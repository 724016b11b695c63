/*
 * Keeps CoreStateManager's app state in step with app lifecycle events. Turning auto-check on
 * registers one shared listener with LifecycleService and seeds the stored state from it. After
 * that, each lifecycle callback stores the new state and passes it on to ConnectionClient. Turning
 * auto-check off only unregisters the listener, so the last stored state stays in place.
 */
package com.sankuai.xm.login;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.IAppLifecycleListener;
import com.sankuai.xm.base.lifecycle.LifecycleService;

public class StateManager extends CoreStateManager implements IAppLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("01559f52579d0a7ecbc3655ca6192d8a");
    }

    /**
     * One listener object is shared by every setAppStateAutoCheck call, so the add and the later
     * remove both act on the same instance.
     */
    private static final StateManager instance = new StateManager();

    public static void setAppStateAutoCheck(Context context, boolean autoCheck) {
        Object[] objArr = {context, new Byte(autoCheck ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "19fab57c65e8073cbacb5c98329c7a61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "19fab57c65e8073cbacb5c98329c7a61");
            return;
        }
        if (autoCheck) {
            // The listener is added before the current state is read, so a change that happens
            // after the read still reaches onAppStateChange.
            LifecycleService.getInstance().addAppLifecycleListener(instance);
            // set current app state first
            setAppState(LifecycleService.getInstance().getAppState());
            LifecycleService.getInstance().appStateManualCheck(false);
        } else {
            LifecycleService.getInstance().removeAppLifecycleListener(instance);
        }
    }

    @Override
    public void onAppStateChange(int state) {
        Object[] objArr = {new Integer(state)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2030cbef99b435a3a0c1c12fe6a0c5ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2030cbef99b435a3a0c1c12fe6a0c5ae");
            return;
        }
        // setAppState drops -1, but the next line still forwards the raw value. ConnectionClient
        // therefore receives -1 even though the stored state does not change.
        setAppState(state);
        ConnectionClient.getInstance().notifyAppStateChanged(state);
    }
}
