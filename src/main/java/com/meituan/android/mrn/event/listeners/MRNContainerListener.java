/*
 * Base class for container listeners whose four callbacks, from will-create through will-release,
 * are all empty, so subclasses override just the stages they care about. getEventGroup is final
 * and returns the literal "MRNContainerListener" rather than a constant, so no subclass can change
 * the group it listens on.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.MRNListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MRNContainerListener extends MRNListener implements IMRNContainerListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String getEventGroup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4019204)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4019204);
        }
        return "MRNContainerListener";
    }

    @Override
    public void onContainerWillCreate(WillCreateEventObject eventObject) {

    }

    @Override
    public void onContainerDidAppear(DidAppearEventObject eventObject) {

    }

    @Override
    public void onContainerWillDisappear(WillDisappearEventObject eventObject) {

    }

    @Override
    public void onContainerWillRelease(WillReleaseEventObject eventObject) {

    }
}
