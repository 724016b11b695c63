/*
 * Base class for bundle listeners with an empty onBundleDidFetch, so subclasses override only what
 * they need. getEventGroup is final and reports IMRNBundleListener.EVENT_GROUP, so no subclass can
 * move to another group.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.MRNListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MRNBundleListener extends MRNListener implements IMRNBundleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String getEventGroup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2909317)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2909317);
        }
        return IMRNBundleListener.EVENT_GROUP;
    }

    @Override
    public void onBundleDidFetch(DidFetchEventObject eventObject) {

    }
}
