/*
 * Runs actions on a background thread and delivers their results on the main thread. postAction
 * wraps a PageSession in a Message for the HandlerThread. ActionThreadHandler resolves the
 * session's ActionHandler, calls openActionInBackground with the session's name, and packs the
 * returned Bundle and the session's callback reference into an ActionResult. It posts that
 * ActionResult to MainThreadHandler, which calls RouteCallback.onResult if the callback is still
 * reachable. The constructor creates both handlers, so it must complete before postAction is used.
 */
package com.sankuai.merchant.enviroment.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActionHandler;
import unnamed.PageSession;
import unnamed.RouteCallback;

import java.lang.ref.WeakReference;

public class ActionRouter2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("61b46d2cc3f0715f9af69d9119c98fa4");
    }

    //acition线程是用来分发action的
    private HandlerThread actionThread;
    /**
     * Bound to actionThread's looper, so every posted request is handled on that single thread,
     * one at a time, in the order it was sent.
     */
    private ActionThreadHandler actionHandler;

    //主线程，回调结果
    private MainThreadHandler mainHandler;

    /**
     * Static accessor that the inner ActionThreadHandler uses to reach mainHandler; it does no
     * redirect check.
     */
    public static MainThreadHandler getMainHandler(ActionRouter2 router) {
        return router.mainHandler;
    }

    public ActionRouter2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the redirect is taken, none of the thread or handler fields are set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f906f5217cbfd7791f12a503253d858b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f906f5217cbfd7791f12a503253d858b");
            return;
        }
        // start() must come before getLooper(), because getLooper returns null for a thread that
        // has not started and otherwise blocks until the looper is ready.
        actionThread = new HandlerThread("MRouter_ActionThread");
        actionThread.start();
        actionHandler = new ActionThreadHandler(actionThread.getLooper());
        // Uses the main looper, so results arrive on the UI thread no matter which thread
        // constructed the router.
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
    }

    public void postAction(PageSession routeRequest) {
        Object[] objArr = {routeRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8da188c40e0f28852dead6a83a227bfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8da188c40e0f28852dead6a83a227bfd");
            return;
        }
        // A null request is dropped silently, and no callback is ever told.
        if (routeRequest == null) {
            return;
        }
        Message obtainMessage = actionHandler.obtainMessage();
        // The hash code is only a tag; both handlers decide by the type of obj, never by what, and
        // two messages may carry the same value.
        obtainMessage.what = routeRequest.hashCode();
        obtainMessage.obj = routeRequest;
        actionHandler.sendMessage(obtainMessage);
    }

    //在后台线程执行action，并把结果发送到主线程
    public final class ActionThreadHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActionThreadHandler(Looper looper) {
            super(looper);
            Object[] objArr = {ActionRouter2.this, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e2fa8b4f9576d2256003f8de566984c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5e2fa8b4f9576d2256003f8de566984c");
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72c4bb30dcd416f87061334b02419de7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72c4bb30dcd416f87061334b02419de7");
            } else if (message == null || !(message.obj instanceof PageSession)) {
            } else {
                //保证request有效
                PageSession routeRequest = (PageSession) message.obj;
                // A session with no listener reference, or one whose get() yields null, is
                // dropped, and its callback never hears back.
                if (routeRequest.listenerRef == null) {
                    return;
                }
                final ActionHandler actionRouter = routeRequest.listenerRef.get();
                if (actionRouter == null) {
                    return;
                }
                // Runs on the action thread, so a slow action delays every request queued behind
                // it; the result goes out even if it is null.
                Bundle openActionInBackground = actionRouter.openActionInBackground(routeRequest.name, routeRequest);
                ActionResult actionResult = new ActionResult();
                actionResult.setBundle(openActionInBackground);
                // Passes the session's reference object along unresolved; the callback is only
                // looked up later, on the main thread.
                actionResult.setCallback(routeRequest.tagRef);
                // Obtaining the message from the main handler targets it at the main looper, which
                // makes this the hand-off between the two threads.
                Message obtainMessage = getMainHandler(ActionRouter2.this).obtainMessage();
                obtainMessage.what = actionResult.hashCode();
                obtainMessage.obj = actionResult;
                getMainHandler(ActionRouter2.this).sendMessage(obtainMessage);
            }
        }
    }

    //在主线程把action的结果回调给调用方
    public final class MainThreadHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MainThreadHandler(Looper looper) {
            super(looper);
            Object[] objArr = {ActionRouter2.this, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f8efac22015866199c8541de12e8cf3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f8efac22015866199c8541de12e8cf3");
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "085fbe3cdc021e7ee0e7ed9f6f274da6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "085fbe3cdc021e7ee0e7ed9f6f274da6");
                return;
            }
            // Any message that does not carry an ActionResult is ignored.
            if (message != null && (message.obj instanceof ActionResult)) {
                ActionResult actionResult = (ActionResult) message.obj;
                WeakReference<RouteCallback> callback = actionResult.getCallback();
                // An absent or collected callback discards the result; otherwise onResult gets the
                // Bundle from openActionInBackground.
                if (callback != null && callback.get() != null) {
                    callback.get().onResult(actionResult.getBundle());
                }
            }
        }
    }
}
