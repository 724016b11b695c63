/*
 * Exposes the AggPike operations to the MSI bridge as annotated methods. Each one hands its
 * request and a CallbackWrapper around the caller's MsiContext to the AggPikeManager singleton.
 * Incoming messages travel the other way: the manager calls the one eventListener built in the
 * constructor, and that listener forwards the event name and data to the EventDispatcher5 captured
 * by the first onMessageListener call. releaseClient and the manager's onDestroy receive that same
 * listener object, so it links registration to teardown. Each non-empty method first offers the
 * call to a Robust patch and returns at once if the patch takes it.
 */
package com.meituan.msi.pike.aggPike;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.pike.AggPikeUploadMessage;
import com.meituan.msi.pike.PikeAggJoinParams;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeInitParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityLifecycle;
import unnamed.AggPikeManager;
import unnamed.CallbackWrapper;
import unnamed.ClientUtils;
import unnamed.EventDispatcher5;
import unnamed.MsiContext;

public class AggPikeApi implements IMsiApi, ActivityLifecycle {

    // Robust patch redirect; calls go to the patch when it supports them
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until aggPikeAddMessageListener stores the dispatcher of its context, and the
     * listener drops events while it is null. It is volatile so that a value written on the API
     * thread is seen by a listener callback running on another thread.
     */
    private volatile EventDispatcher5 eventDispatcher;

    /**
     * There is one listener per instance, built in the constructor and never replaced. The same
     * object is passed to registerListener, releaseClient and onDestroy.
     */
    private ClientUtils.EventListener2 eventListener;

    static {
        Paladin.record(3679573095892038318L);
    }

    public AggPikeApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust patch supports the constructor, the patch runs instead and both fields
        // keep their Java defaults, so eventListener stays null.
        if (PatchProxy.isSupport(args, this, redirect, 9516638)) {
            PatchProxy.accessDispatch(args, this, redirect, 9516638);
            return;
        }
        eventDispatcher = null;
        eventListener = new ClientUtils.EventListener2() {
            @Override
            public void onEvent(@NonNull String event, @NonNull Object data) {
                // The field is read on every event, so events that arrive before a dispatcher is
                // captured are dropped rather than queued.
                if (AggPikeApi.this.eventDispatcher != null)
                    AggPikeApi.this.eventDispatcher.dispatchEvent(event, data);
            }
        };
    }


    /**
     * Init is the only call that also passes the context's client context, because the manager's
     * initClient takes it alongside the callback.
     */
    @MsiApiMethod(name = "AggPike.initClient", request = PikeInitParams.class, onSerializedThread = true)
    public void AggPikeInitClient(PikeInitParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11776185)) {
            PatchProxy.accessDispatch(args, this, redirect, 11776185);
            return;
        }
        // The manager gets a fresh CallbackWrapper around this call's context rather than the
        // context itself; every other API method follows the same pattern.
        AggPikeManager.getInstance().initClient(req, gContext.getClientContext(), new CallbackWrapper<>(gContext));
    }


    @MsiApiMethod(name = "AggPike.joinClient", request = PikeAggJoinParams.class, onSerializedThread = true)
    public void aggPikeJoinClient(PikeAggJoinParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16441481)) {
            PatchProxy.accessDispatch(args, this, redirect, 16441481);
            return;
        }
        AggPikeManager.getInstance().joinAgg(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "AggPike.sendMessage", request = AggPikeUploadMessage.class, onSerializedThread = true)
    public void aggPikeSendMessage(AggPikeUploadMessage req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 884970)) {
            PatchProxy.accessDispatch(args, this, redirect, 884970);
            return;
        }
        AggPikeManager.getInstance().sendMessage(req, new CallbackWrapper<>(gContext));
    }


    @MsiApiMethod(name = "AggPike.releaseClient", request = PikeBaseParams.class, onSerializedThread = true)
    public void aggPikeReleaseClient(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16315704)) {
            PatchProxy.accessDispatch(args, this, redirect, 16315704);
            return;
        }
        // Hands over the same listener object that aggPikeAddMessageListener registered, together
        // with the release request.
        AggPikeManager.getInstance().releaseClient(req, new CallbackWrapper<>(gContext), eventListener);
    }

    @MsiApiMethod(name = "AggPike.leaveClient", request = PikeBaseParams.class, onSerializedThread = true)
    public void aggPikeLeaveClient(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4867622)) {
            PatchProxy.accessDispatch(args, this, redirect, 4867622);
            return;
        }
        AggPikeManager.getInstance().queryStatus(req, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "AggPike.onMessageListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void aggPikeAddMessageListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9916288)) {
            PatchProxy.accessDispatch(args, this, redirect, 9916288);
            return;
        }
        // Only the first call's dispatcher is kept. For example, if a later call comes with a
        // different context, events still go out through the dispatcher of the first context.
        if (eventDispatcher == null) {
            eventDispatcher = gContext.getEventDispatcher();
        }
        // Registration is keyed by req.bizId. Repeated calls, even for different bizIds, register
        // the same listener object, so all of their events meet in one dispatcher.
        AggPikeManager.getInstance().registerListener(req.bizId, eventListener, new CallbackWrapper<>(gContext));
    }

    @MsiApiMethod(name = "AggPike.offMessageListener", request = PikeBaseParams.class, onSerializedThread = true)
    public void aggPikeOffMessageListener(PikeBaseParams req, MsiContext gContext) {
        Object[] args = {req, gContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7533991)) {
            PatchProxy.accessDispatch(args, this, redirect, 7533991);
            return;
        }
        // Reports success at once with an empty string; it neither calls the manager nor clears
        // eventDispatcher.
        gContext.onSuccess("");
    }

    /**
     * None of the lifecycle hooks except onDestroy does any work.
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
        if (PatchProxy.isSupport(args, this, redirect, 8534305)) {
            PatchProxy.accessDispatch(args, this, redirect, 8534305);
            return;
        }
        // The manager's teardown receives the shared listener, the same object that was handed to
        // registerListener and releaseClient.
        AggPikeManager.getInstance().onDestroy(eventListener);
    }

    @Override
    public void onPause() {

    }

}
