/*
 * Wraps a React Native view event that carries a type and an optional data map, and sends it to
 * JavaScript. Callers build it with obtain, which stores the type and data and then calls init
 * with the view tag. The event dispatcher later calls dispatch, which passes that tag, the type's
 * JS event name and the map to the emitter. Each method first asks PatchProxy whether a
 * replacement is registered under its numeric id, and if so runs that instead of its own body.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.elsa.editor.mrn.view.ElsaTemplateEventType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElsaTemplateEvent extends Event<ElsaTemplateEvent> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WritableMap eventData;
    public ElsaTemplateEventType eventType;

    static {
        com.meituan.android.paladin.a.c(1622040544688856026L);
    }

    public ElsaTemplateEvent(ElsaTemplateEventType eventType2, WritableMap eventData2) {
        Object[] objArr = {eventType2, eventData2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14693864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14693864);
            return;
        }
        this.eventType = eventType2;
        this.eventData = eventData2;
    }

    /**
     * The constructor does not call init, so this is the path that sets the view tag that dispatch
     * later reads through getViewTag.
     */
    public static ElsaTemplateEvent obtain(int viewTag, ElsaTemplateEventType eventType2, @Nullable WritableMap eventData2) {
        Object[] objArr = {new Integer(viewTag), eventType2, eventData2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5532095)) {
            return (ElsaTemplateEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5532095);
        }
        ElsaTemplateEvent event = new ElsaTemplateEvent(eventType2, eventData2);
        event.init(viewTag);
        return event;
    }

    @Override
    public boolean canCoalesce() {
        // Returning false keeps the dispatcher from merging this event with a queued one of the
        // same name and view, so each event reaches JavaScript separately.
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2536026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2536026);
        } else {
            // eventData is null here when obtain was given null.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), this.eventData);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6530328)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6530328);
        }
        // The name comes from the type, so a null eventType throws here and in dispatch.
        return this.eventType.getJSEventName();
    }
}
