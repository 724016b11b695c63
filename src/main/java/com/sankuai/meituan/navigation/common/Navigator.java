/*
 * Abstract base for navigators that create, navigate to and pop destinations of type D. Subclasses
 * supply those three operations and may override saveState and onRestoreState, which by default
 * save nothing and restore nothing. The base class keeps a list of back-stack listeners, and
 * subclasses call notifyListeners to fan out each change. The list's transitions from empty to
 * non-empty and back invoke the onListenersAdded and onListenersRemoved hooks.
 */
package com.sankuai.meituan.navigation.common;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NavDestination;
import unnamed.NavOptions;

public abstract class Navigator<D extends NavDestination> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnBackStackChangedListener {

        void onChanged(@NonNull Navigator navigator, @IdRes int backStackEffect, int pendingOps);
    }

    /**
     * Runtime retention on types lets the name given in value be read by reflection from a
     * navigator class.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface Name {
        String value();
    }

    /**
     * Source retention means this marker is dropped at compile time and only documents which ints
     * are back-stack effects.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackStackEffect {
    }

    @NonNull
    public abstract D createDestination();

    public abstract boolean popBackStack();

    public abstract void navigate(@NonNull D destination, @Nullable Bundle args,
            @Nullable NavOptions navOptions);

    @Nullable
    public Bundle saveState() {
        return null;
    }

    public void onRestoreState(@NonNull Bundle savedState) {

    }

    /**
     * A copy-on-write list lets notifyListeners iterate a snapshot, so a listener that adds or
     * removes listeners inside onChanged causes no ConcurrentModificationException and does not
     * change the current round.
     */
    public CopyOnWriteArrayList<OnBackStackChangedListener> listeners;

    public Navigator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5989034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5989034);
            return;
        }
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public void onListenersAdded() {
    }


    public final void addOnBackStackChangedListener(@NonNull OnBackStackChangedListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14325227)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14325227);
            return;
        }
        // first listener registered
        if (this.listeners.add(listener) && this.listeners.size() == 1) {
            onListenersAdded();
        }
    }

    public final void notifyListeners(@IdRes int backStackEffect, int pendingOps) {
        Object[] objArr = {backStackEffect, pendingOps};
        ChangeQuickRedirect changeQuickRedirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1715257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1715257);
            return;
        }
        // Listeners are called in registration order, and one registered twice is called twice.
        Iterator<OnBackStackChangedListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            OnBackStackChangedListener listener = it.next();
            listener.onChanged(this, backStackEffect, pendingOps);
        }
    }

    public final void removeOnBackStackChangedListener(
            @NonNull OnBackStackChangedListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7691868)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7691868);
            return;
        }
        // last listener removed
        if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
            onListenersRemoved();
        }
    }

    public void onListenersRemoved() {
    }
}
