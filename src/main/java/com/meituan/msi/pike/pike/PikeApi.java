/*
 * Exposes the plain Pike client operations (init, start, stop, send, release, tag binding and
 * message listening) to the MSI bridge. Each operation forwards its request and a CallbackWrapper
 * around the caller's MsiContext to the PikeManager singleton. Messages come back through the
 * single eventListener made in the constructor, which relays them to the EventDispatcher5 captured
 * by the first onMessageListener call. Release receives only the request and callback; the
 * listener goes back to the manager only in onDestroy, through dispatchListener. Each non-empty
 * method first lets a Robust patch take the call and returns early if it does.
 */
package com.meituan.msi.pike.pike;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeInitParams;
import com.meituan.msi.pike.PikeTagParam;
import com.meituan.msi.pike.PikeUploadMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityLifecycle;
import unnamed.CallbackWrapper;
import unnamed.ClientUtils;
import unnamed.EventDispatcher5;
import unnamed.MsiContext;
import unnamed.PikeManager;

public class PikeApi implements IMsiApi, ActivityLifecycle {

    // Robust patch redirect; calls go to the patch when it supports them
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first onMessageListener call stores its context's dispatcher, and the
     * listener drops events while it is null. Unlike the field in the other two APIs, it is not
     * volatile.
     */
    private EventDispatcher5 eventDispatcher;

    /**
     * A single listener per instance, passed to addTagListener for every bizId and to
     * dispatchListener on destroy.
     */
    private ClientUtils.EventListener2 eventListener;

    static {
        Paladin.record(2779729768901285597L);
    }

    public PikeApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a Robust patch runs the constructor, both fields keep their defaults and
        // eventListener stays null.
        if (PatchProxy.isSupport(args, this, redirect, 8939505)) {
            PatchProxy.accessDispatch(args, this, redirect, 8939505);
            return;
        }
        eventDispatcher = null;
        eventListener = new ClientUtils.EventListener2() {
            @Override
            public void onEvent(@NonNull String event, @NonNull Object data) {
                // The field is read on each event, so nothing is buffered before a dispatcher
                // exists.
                if (PikeApi.this.eventDispatcher != null)
                    PikeApi.this.eventDispatcher.dispatchEvent(event, data);
            }
        };
    }

    @MsiApiMethod(name = "Pike.onMessageListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void onMessageListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2238371)) {
            PatchProxy.accessDispatch(args, this, redirect, 2238371);
            return;
        }
        // Only the first dispatcher is kept. A later call from a different context still has its
        // events sent through the first context's dispatcher.
        if (eventDispatcher == null) {
            eventDispatcher = gContext.getEventDispatcher();
        }
        // The same listener object is added for each bizId. For example, after calls with two
        // bizIds, events for both reach the one dispatcher.
        PikeManager.getInstance().addTagListener(req.bizId, eventListener, new CallbackWrapper<>(gContext));
        ClientUtils.logError("Pike", "onMessageListener bizId=" + req.bizId);
    }

    @MsiApiMethod(name = "Pike.offMessageListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void offMessageListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7989051)) {
            PatchProxy.accessDispatch(args, this, redirect, 7989051);
            return;
        }
        // Succeeds immediately with an empty string; the manager is not called and the dispatcher
        // is left in place.
        gContext.onSuccess("");
    }

    @MsiApiMethod(name = "Pike.initClient", request = PikeInitParams.class, onSerializedThread = true)
    public void pikeInitClient(PikeInitParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9875369)) {
            PatchProxy.accessDispatch(args, this, redirect, 9875369);
            return;
        }
        // Only init passes the context's client context in addition to the callback wrapper.
        PikeManager.getInstance().initClient(req, gContext.getClientContext(), new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.startClient", request = PikeBaseParams.class, onSerializedThread = true)
    public void startClient(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13686759)) {
            PatchProxy.accessDispatch(args, this, redirect, 13686759);
            return;
        }
        // startClient and stopClient take just the base params, so the client they act on is
        // identified by req alone.
        PikeManager.getInstance().startClient(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.stopClient", request = PikeBaseParams.class, onSerializedThread = true)
    public void stopClient(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 496117)) {
            PatchProxy.accessDispatch(args, this, redirect, 496117);
            return;
        }
        PikeManager.getInstance().stopClient(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.sendMessage", request = PikeUploadMessage.class, onSerializedThread = true)
    public void sendMessage(PikeUploadMessage req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6354187)) {
            PatchProxy.accessDispatch(args, this, redirect, 6354187);
            return;
        }
        // The upload message and callback go straight to the manager; this class does no checking
        // of the payload.
        PikeManager.getInstance().sendMessage(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.releaseClient", request = PikeBaseParams.class, onSerializedThread = true)
    public void pikeReleaseClient(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16192031)) {
            PatchProxy.accessDispatch(args, this, redirect, 16192031);
            return;
        }
        // Unlike the aggregate API's release, no listener is passed here.
        PikeManager.getInstance().release(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.bindTag", request = PikeTagParam.class, onSerializedThread = true)
    public void bindTag(PikeTagParam req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 84268)) {
            PatchProxy.accessDispatch(args, this, redirect, 84268);
            return;
        }
        // bindTag and unbindTag take a PikeTagParam, and each call gets its own callback wrapper.
        PikeManager.getInstance().bindTag(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "Pike.unbindTag", request = PikeTagParam.class, onSerializedThread = true)
    public void unbindTag(PikeTagParam req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 527986)) {
            PatchProxy.accessDispatch(args, this, redirect, 527986);
            return;
        }
        PikeManager.getInstance().unbindTag(req, new CallbackWrapper<>(gContext));
    }

    /**
     * The lifecycle hooks other than onDestroy are empty.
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
        if (PatchProxy.isSupport(args, this, redirect, 9661004)) {
            PatchProxy.accessDispatch(args, this, redirect, 9661004);
            return;
        }
        // Hands the shared listener to the manager's dispatchListener; this is the only place the
        // listener goes back to the manager apart from addTagListener.
        PikeManager.getInstance().dispatchListener(eventListener);
    }

    @Override
    public void onPause() {

    }
}
