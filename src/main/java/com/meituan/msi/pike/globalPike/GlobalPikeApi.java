/*
 * Exposes Pike tunnel-state operations to the MSI bridge. Each method forwards its request and a
 * CallbackWrapper around the caller's MsiContext to the PikeTunnelManager singleton. State events
 * reach the caller through one eventListener made in the constructor, which relays them to the
 * EventDispatcher5 captured by the first addTunnelStateListener call. Subscribe, release and
 * onDestroy all hand the manager that same listener. Each non-empty method first lets a Robust
 * patch take the call and returns early if it does.
 */
package com.meituan.msi.pike.globalPike;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeTunnelResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityLifecycle;
import unnamed.CallbackWrapper;
import unnamed.ClientUtils;
import unnamed.EventDispatcher5;
import unnamed.MsiContext;
import unnamed.PikeTunnelManager;

public class GlobalPikeApi implements IMsiApi, ActivityLifecycle {

    // Robust patch redirect; calls go to the patch when it supports them
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once, from the first addTunnelStateListener context, and null before that. It is
     * volatile so that the write on the API thread is visible to the listener when the listener is
     * called on another thread.
     */
    private volatile EventDispatcher5 eventDispatcher;

    /**
     * There is one listener per instance, and its identity is shared across subscribe, release and
     * onDestroy.
     */
    private ClientUtils.EventListener2 eventListener;

    static {
        Paladin.record(9170599329885336359L);
    }

    public GlobalPikeApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patched constructor skips both assignments, so eventListener stays null.
        if (PatchProxy.isSupport(args, this, redirect, 8336278)) {
            PatchProxy.accessDispatch(args, this, redirect, 8336278);
            return;
        }
        eventDispatcher = null;
        eventListener = new ClientUtils.EventListener2() {
            @Override
            public void onEvent(@NonNull String event, @NonNull Object data) {
                // Events delivered before the first subscription find no dispatcher and are
                // dropped.
                if (GlobalPikeApi.this.eventDispatcher != null)
                    GlobalPikeApi.this.eventDispatcher.dispatchEvent(event, data);
            }
        };
    }

    @MsiApiMethod(name = "GlobalPike.addTunnelStateListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void addTunnelStateListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12122666)) {
            PatchProxy.accessDispatch(args, this, redirect, 12122666);
            return;
        }
        // Later subscriptions reuse the first dispatcher, even when their own context carries a
        // different one.
        if (eventDispatcher == null) {
            eventDispatcher = gContext.getEventDispatcher();
        }

        PikeTunnelManager.getInstance().subscribe(req, new CallbackWrapper<>(gContext), eventListener);
    }

    /**
     * Unlike the other bridge methods here, this one is not marked onSerializedThread, and it
     * declares PikeTunnelResponse as its response type.
     */
    @MsiApiMethod(name = "GlobalPike.getTunnelState", request = PikeBaseParams.class, response = PikeTunnelResponse.class)
    public void getTunnelState(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 844079)) {
            PatchProxy.accessDispatch(args, this, redirect, 844079);
            return;
        }
        PikeTunnelManager.getInstance().isReady(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "GlobalPike.releaseTunnelStateListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void releaseTunnelStateListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11498759)) {
            PatchProxy.accessDispatch(args, this, redirect, 11498759);
            return;
        }
        // Passes the same listener object that subscribe received, alongside the request.
        PikeTunnelManager.getInstance().release(req, new CallbackWrapper<>(gContext), eventListener);
    }

    @MsiApiMethod(name = "GlobalPike.removeTunnelStateListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void removeTunnelStateListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8935300)) {
            PatchProxy.accessDispatch(args, this, redirect, 8935300);
            return;
        }
        // Answers success with an empty string without calling the manager.
        gContext.onSuccess("");
    }

    /**
     * Among the lifecycle hooks, only onDestroy does any work.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8624753)) {
            PatchProxy.accessDispatch(args, this, redirect, 8624753);
            return;
        }
        // Gives the manager the shared listener when this API instance is destroyed.
        PikeTunnelManager.getInstance().onDestroy(eventListener);
    }

    @Override
    public void onPause() {

    }
}
