/*
 * Defines the bundle-fetch event: a listener callback, the event object it receives, and one event
 * constant that routes each dispatch to that callback. Every event built on
 * IMRNBundleListenerEvent reports the group "MRNBundleListener", which is how this event and its
 * listeners find each other. The event object carries two flags: whether the bundle came from the
 * network or the sandbox, and whether it was a preload.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.MRNEvent;
import com.meituan.android.mrn.event.MRNEventObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IMRNBundleListener {

    String EVENT_GROUP = "MRNBundleListener";

    abstract class IMRNBundleListenerEvent<O> extends MRNEvent<IMRNBundleListener, O> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getEventGroup() {
            // When PatchProxy reports a redirect for this method, the value it dispatches is
            // returned and EVENT_GROUP is skipped; the same guard opens most methods in these
            // files.
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1209536)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1209536);
            }
            return EVENT_GROUP;
        }
    }

    class EventObject extends MRNEventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    class DidFetchEventObject extends EventObject {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean mIsRemoteBundle;//从沙盒加载还是从网络加载(包更新) true;网络加载 false;沙盒加载
        public boolean mIsPreLoadBundle;//是否是预加载bundle

        public DidFetchEventObject() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7388486)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7388486);
                return;
            }
            // Both flags start false, meaning a sandbox load that is not a preload, until the
            // setters change them.
            mIsRemoteBundle = false;
            mIsPreLoadBundle = false;
        }

        public boolean isPreLoadBundle() {
            return mIsPreLoadBundle;
        }

        public boolean isRemoteBundle() {
            return mIsRemoteBundle;
        }

        public void setPreLoadBundle(boolean mIsPreLoadBundle) {
            this.mIsPreLoadBundle = mIsPreLoadBundle;
        }

        public void setRemoteBundle(boolean mIsRemoteBundle) {
            this.mIsRemoteBundle = mIsRemoteBundle;
        }
    }

    void onBundleDidFetch(DidFetchEventObject eventObject);

    /**
     * This is the only bundle event here; handleEvent just forwards the event object to
     * onBundleDidFetch on the listener it is given.
     */
    IMRNBundleListenerEvent<DidFetchEventObject> EVENT_BUNDLE_DID_FETCH = new IMRNBundleListenerEvent<DidFetchEventObject>() {

        @Override
        public void handleEvent(String eventGroup, IMRNBundleListener listener, DidFetchEventObject eventObject) {
            listener.onBundleDidFetch(eventObject);
        }
    };

}
