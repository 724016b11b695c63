package com.meituan.android.mrn.event.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.meituan.android.mrn.container.IMRNScene;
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
        /**
         * The container's activity: the container itself when it is one, else the activity its
         * root view shows in; null once the container is gone.
         */
        public Activity getActivity() {
            IMRNScene container = getContainer();
            if (container instanceof Activity) {
                return (Activity) container;
            }
            View rootView = container == null ? null : container.getReactRootView();
            Context context = rootView == null ? null : rootView.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }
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
