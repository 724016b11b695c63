/*
 * Mutable holder that pairs a Fragment with its argument Bundle and a weakly held RouteCallback.
 * The constructor starts with an empty Bundle and no fragment. The fields are public and are also
 * reachable through plain setters and getters, but fragment has no getter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class FragmentState {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Bundle arguments;

    /**
     * Held weakly, so this holder does not keep the callback alive; callers must expect get() to
     * return null once the callback is collected.
     */
    public WeakReference<RouteCallback> listenerRef;

    public Fragment fragment;

    static {
        com.meituan.android.paladin.a.c(5543502931334770526L);
    }

    public FragmentState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the call is dispatched, the body below is skipped and arguments is not set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9801644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9801644);
            return;
        }
        arguments = new Bundle();
        fragment = null;
    }

    public WeakReference<RouteCallback> getListenerRef() {
        return listenerRef;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setListenerRef(WeakReference<RouteCallback> listenerRef) {
        this.listenerRef = listenerRef;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
