/*
 * Signals a refresh request from a native view to JavaScript. emitEvent builds an event carrying
 * the view's id as its tag and queues it on the UI manager's event dispatcher. The dispatcher
 * later calls dispatch, which delivers an empty payload under the name "onRefresh" to the
 * component with that tag.
 */
package com.meituan.android.mrn.component.pullrefresh;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnRefreshEvent extends Event<OnRefreshEvent> {

    static {
        Paladin.register(4340449884528659970L);
    }

    public static final String EVENT_NAME = "onRefresh";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view's context must be a ReactContext or the cast throws; the view id is used as the
     * React tag that routes the event to the matching component.
     */
    public static void emitEvent(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = OnRefreshEvent.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, the call is handed to it and
        // the normal body is skipped; every method in these files opens with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3857339)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3857339);
            return;
        }
        ((ReactContext) view.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnRefreshEvent(view.getId()));
    }

    public OnRefreshEvent(int viewTag) {
        super(viewTag);
        Object[] objArr = {new Integer(viewTag)};
        ChangeQuickRedirect changeQuickRedirect = OnRefreshEvent.changeQuickRedirect;
        // Unlike the other guards there is no return here, and the tag is already stored by super
        // before the check runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12444872)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12444872);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnRefreshEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16238870)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16238870);
        }
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter eventEmitter) {
        Object[] objArr = {eventEmitter};
        ChangeQuickRedirect changeQuickRedirect = OnRefreshEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7472662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7472662);
            return;
        }
        // The payload map is empty, so the receiver gets only the event name and the target tag.
        WritableMap event = Arguments.createMap();
        eventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
