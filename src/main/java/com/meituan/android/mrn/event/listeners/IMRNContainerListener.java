package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.MRNEvent;
import com.meituan.android.mrn.event.MRNEventObject;

/**
 * MRN 容器的生命周期事件: 将要创建、已显示、将要隐藏、将要释放. 这些事件都可同步接收.
 */
public interface IMRNContainerListener {
    String EVENT_GROUP = "MRNContainerListener";

    abstract class IMRNContainerListenerEvent<O> extends MRNEvent<IMRNContainerListener, O> {
        @Override
        public String getEventGroup() {
            return EVENT_GROUP;
        }

        @Override
        public boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver) {
            return true;
        }
    }

    class EventObject extends MRNEventObject {
    }

    class WillCreateEventObject extends EventObject {
    }

    class DidAppearEventObject extends EventObject {
    }

    class WillDisappearEventObject extends EventObject {
    }

    class WillReleaseEventObject extends EventObject {
    }

    void onContainerWillCreate(WillCreateEventObject eventObject);

    void onContainerDidAppear(DidAppearEventObject eventObject);

    void onContainerWillDisappear(WillDisappearEventObject eventObject);

    void onContainerWillRelease(WillReleaseEventObject eventObject);

    IMRNContainerListenerEvent<WillCreateEventObject> EVENT_WILL_CREATE = new IMRNContainerListenerEvent<WillCreateEventObject>() {
        @Override
        public void handleEvent(String eventGroup, IMRNContainerListener listener, WillCreateEventObject eventObject) {
            listener.onContainerWillCreate(eventObject);
        }
    };

    IMRNContainerListenerEvent<DidAppearEventObject> EVENT_DID_APPEAR = new IMRNContainerListenerEvent<DidAppearEventObject>() {
        @Override
        public void handleEvent(String eventGroup, IMRNContainerListener listener, DidAppearEventObject eventObject) {
            listener.onContainerDidAppear(eventObject);
        }
    };

    IMRNContainerListenerEvent<WillDisappearEventObject> EVENT_WILL_DISAPPEAR = new IMRNContainerListenerEvent<WillDisappearEventObject>() {
        @Override
        public void handleEvent(String eventGroup, IMRNContainerListener listener, WillDisappearEventObject eventObject) {
            listener.onContainerWillDisappear(eventObject);
        }
    };

    IMRNContainerListenerEvent<WillReleaseEventObject> EVENT_WILL_RELEASE = new IMRNContainerListenerEvent<WillReleaseEventObject>() {
        @Override
        public void handleEvent(String eventGroup, IMRNContainerListener listener, WillReleaseEventObject eventObject) {
            listener.onContainerWillRelease(eventObject);
        }
    };
}
