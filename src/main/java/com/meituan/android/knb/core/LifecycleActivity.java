/*
 * Runs its own LifecycleRegistry and reports each Android lifecycle callback to it, so anything
 * observing getLifecycle() follows this activity. ON_CREATE, ON_START and ON_RESUME are sent after
 * the matching super call. ON_PAUSE, ON_STOP and ON_DESTROY are sent before it. Every method, the
 * constructor included, first asks PatchProxy.isSupport with the shared changeQuickRedirect field.
 * When that returns true, the work goes to PatchProxy.accessDispatch and the body below is
 * skipped.
 */
package com.meituan.android.knb.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleActivity extends FragmentActivity {
    /**
     * Shared by every method of this class as the argument to PatchProxy.isSupport and
     * accessDispatch; the number passed next to it differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-4613803027417049753L);
    }

    /**
     * Built once in the constructor and handed out by getLifecycle(); the callbacks below only
     * push events into it.
     */
    public LifecycleRegistry lifecycleRegistry;

    public LifecycleActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9669289)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9669289);
        } else {
            // The activity is passed as the owner, so observers registered through getLifecycle()
            // are tied to this instance.
            this.lifecycleRegistry = new LifecycleRegistry(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13709935)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13709935);
            return;
        }
        super.onCreate(savedInstanceState);
        // Sent after super.onCreate so observers react only once the activity has finished its own
        // creation.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13785096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13785096);
            return;
        }
        // Sent before super.onDestroy so observers see ON_DESTROY while the activity is not yet
        // torn down; the pause and stop callbacks follow the same before-super order.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13629136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13629136);
            return;
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14590835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14590835);
            return;
        }
        super.onResume();
        // Start and resume events go out after super, mirroring onCreate, so observers only run
        // once the activity is already started or resumed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14561438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14561438);
            return;
        }
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1452636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1452636);
            return;
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns this class's registry, so callers see exactly the events dispatched by the
        // callbacks above.
        return lifecycleRegistry;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5393753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5393753);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] passed
        // to PatchProxy.
        Object[] objArr = {Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LifecycleActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5047636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5047636);
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
