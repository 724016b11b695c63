/*
 * Wraps a named event from an MSI component into a React Native event aimed at one view. The
 * constructor turns the name into its "top"-prefixed form, and dispatch hands the view tag, that
 * name and the payload map to RCTEventEmitter.receiveEvent. MSIViewManager.dispatch builds one of
 * these for each broadcast it can route to a view.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSIComponentEvent extends Event<MSIComponentEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1993185344004172675L);
    }

    public String eventName;
    public int viewTag;
    public WritableMap eventData;

    public MSIComponentEvent(String name, int viewTag, WritableMap eventData) {
        super(viewTag);
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // field setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{name, new Integer(viewTag), eventData}, this, changeQuickRedirect, 7850306)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(viewTag), eventData}, this, changeQuickRedirect, 7850306);
            return;
        }
        // For example "onPlay" becomes "topPlay", "ended" becomes "topEnded", and "topPlay" is
        // kept unchanged.
        eventName = transformEventName(name);
        this.viewTag = viewTag;
        this.eventData = eventData;

    }

    /**
     * Maps an event name to its "top"-prefixed form: "onXxx" becomes "topXxx", other names get "top" plus a capitalized first letter.
     */
    private String transformEventName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 15904562)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 15904562);
        }
        // Null and empty names are returned as they are, so the substring calls below always have
        // at least one character to work on.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.startsWith("on")) {
            // replaceFirst replaces the first match, and startsWith has just confirmed that match
            // is the leading "on".
            name = name.replaceFirst("on", "top");
        } else if (!name.startsWith("top")) {
            String head = name.substring(0, 1);
            String tail = name.substring(1);
            name = "top" + head.toUpperCase() + tail;
        }
        return name;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 11799513)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 11799513);
            return;
        }
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData);
    }

    @Override
    public String getEventName() {
        // Returns the transformed name, so it is the same name that dispatch passes to
        // receiveEvent.
        return eventName;
    }
}
