/*
 * Defines the container lifecycle events: three callbacks (did appear, will disappear, will
 * release), an event-object type for each, and one event constant per callback. Every event
 * reports the group "RNContainerListener"; emitters can narrow that group to one container, as
 * LifecycleEventListenerAdapter does with a root view tag. Each event's handleEvent only calls the
 * matching listener method. Each one also answers true to allowToReceiveSynchronously for any
 * group, sender and receiver.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.RNEvent;
import com.meituan.android.mrn.event.RNEventObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IRNContainerListener {
    String EVENT_GROUP = "RNContainerListener";

    abstract class IRNContainerListenerEvent<O> extends RNEvent<IRNContainerListener, O> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getEventGroup() {
            // A PatchProxy redirect, when present, supplies the group; otherwise the shared
            // EVENT_GROUP constant is returned.
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3550075)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3550075);
            }
            return EVENT_GROUP;
        }
    }

    class EventObject extends RNEventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The three event-object types add no fields and carry only what RNEventObject provides, such
     * as the root tag read on release. Their distinct types are what tie each one to its own event
     * constant and callback.
     */
    class DidAppearEventObject extends EventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    class WillDisappearEventObject extends EventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    class WillReleaseEventObject extends EventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    void onContainerDidAppear(DidAppearEventObject eventObject);
    void onContainerWillDisappear(WillDisappearEventObject eventObject);
    void onContainerWillRelease(WillReleaseEventObject eventObject);

    IRNContainerListenerEvent<DidAppearEventObject> EVENT_DID_APPEAR = new IRNContainerListenerEvent<DidAppearEventObject>() {

        @Override
        public void handleEvent(String eventGroup, IRNContainerListener listener, DidAppearEventObject eventObject) {
            listener.onContainerDidAppear(eventObject);
        }

        // Answering true for any group, sender and receiver allows this event to be received
        // synchronously; the other two container events answer the same way.
        @Override
        public boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver) {
            return true;
        }
    };

    IRNContainerListenerEvent<WillDisappearEventObject> EVENT_WILL_DISAPPEAR = new IRNContainerListenerEvent<WillDisappearEventObject>() {

        @Override
        public void handleEvent(String eventGroup, IRNContainerListener listener, WillDisappearEventObject eventObject) {
            listener.onContainerWillDisappear(eventObject);
        }

        @Override
        public boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver) {
            return true;
        }
    };

    IRNContainerListenerEvent<WillReleaseEventObject> EVENT_WILL_RELEASE = new IRNContainerListenerEvent<WillReleaseEventObject>() {

        @Override
        public void handleEvent(String eventGroup, IRNContainerListener listener, WillReleaseEventObject eventObject) {
            listener.onContainerWillRelease(eventObject);
        }

        @Override
        public boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver) {
            return true;
        }
    };
}
