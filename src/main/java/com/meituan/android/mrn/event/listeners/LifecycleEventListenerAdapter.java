/*
 * Bridges React Native's LifecycleEventListener onto the container events of a single root view.
 * addListener wraps the listener, registers the wrapper under the RNContainerListener group scoped
 * to that root, and calls onHostResume at once. After that, did-appear becomes onHostResume and
 * will-disappear becomes onHostPause. Will-release unregisters the wrapper and then calls
 * onHostDestroy, so the wrapper removes itself once its container is released.
 */
package com.meituan.android.mrn.event.listeners;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.utils.ThemedReactContextCompat;
import com.meituan.android.mrn.event.RNEventEmitter;
import com.meituan.android.mrn.utils.event.IEvent;
import com.meituan.android.mrn.utils.event.ISyncReceiveConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

public class LifecycleEventListenerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-409089034252760788L);
    }

    public static void addListener(ThemedReactContext reactContext, final LifecycleEventListener listener) {
        if (PatchProxy.isSupport(new Object[]{reactContext, listener}, null, changeQuickRedirect, 16670148)) {
            PatchProxy.accessDispatch(new Object[]{reactContext, listener}, null, changeQuickRedirect, 16670148);
            return;
        }
        // A null context or listener, or a context with no ReactRoot, is ignored silently: nothing
        // is registered and onHostResume is not called.
        if (reactContext == null || listener == null) {
            return;
        }
        ReactRoot reactRoot = ThemedReactContextCompat.getReactRoot(reactContext);
        if (reactRoot == null) {
            return;
        }
        // Scoping the group to the root view tag limits the wrapper to this container's events.
        // The release handler must rebuild the same key from the event's root tag, or removal will
        // not match this registration.
        String eventGroup = RNEventEmitter.buildEventGroupLimitedToContainer(
               reactRoot.getRootViewTag(),
                IRNContainerListener.EVENT_GROUP
        );
        RNEventEmitter.INSTANCE.addListener(eventGroup, new LifecycleEventListenerWrapper(listener));
        // The listener receives a resume as soon as it is registered, rather than waiting for the
        // next did-appear event.
        listener.onHostResume();
    }

    static class LifecycleEventListenerWrapper implements IRNContainerListener, ISyncReceiveConfig {

        public static ChangeQuickRedirect changeQuickRedirect;
        public LifecycleEventListener mListener;

        public LifecycleEventListenerWrapper(LifecycleEventListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 9936491)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 9936491);
                return;
            }
            mListener = listener;
        }

        @Override
        public void onContainerDidAppear(DidAppearEventObject eventObject) {

            if (PatchProxy.isSupport(new Object[]{eventObject}, this, changeQuickRedirect, 10794635)) {
                PatchProxy.accessDispatch(new Object[]{eventObject}, this, changeQuickRedirect, 10794635);
                return;
            }

            // addListener never passes null, but the constructor accepts null, so each callback
            // guards the field.
            if (mListener == null) {
                return;
            }

            mListener.onHostResume();
        }

        @Override
        public void onContainerWillDisappear(WillDisappearEventObject eventObject) {

            if (PatchProxy.isSupport(new Object[]{eventObject}, this, changeQuickRedirect, 12069059)) {
                PatchProxy.accessDispatch(new Object[]{eventObject}, this, changeQuickRedirect, 12069059);
                return;
            }

            if (mListener == null) {
                return;
            }

            mListener.onHostPause();
        }

        @Override
        public void onContainerWillRelease(WillReleaseEventObject eventObject) {
            if (PatchProxy.isSupport(new Object[]{eventObject}, this, changeQuickRedirect, 5590622)) {
                PatchProxy.accessDispatch(new Object[]{eventObject}, this, changeQuickRedirect, 5590622);
                return;
            }

            // Unregistering comes first and does not depend on mListener, so the wrapper is
            // removed even when it holds no listener. The key uses eventObject.getRootTag(), which
            // has to equal the root view tag used in addListener.
            String eventGroup = RNEventEmitter.buildEventGroupLimitedToContainer(
                    eventObject.getRootTag(),
                    IRNContainerListener.EVENT_GROUP);
            RNEventEmitter.INSTANCE.removeListener(eventGroup, this);

            if (mListener == null) {
                return;
            }

            mListener.onHostDestroy();
        }

        /**
         * Returns null rather than a collection of events; each of the three container events
         * already answers true to allowToReceiveSynchronously.
         */
        @Override
        public Collection<IEvent> getSyncEvents() {
            return null;
        }
    }
}
