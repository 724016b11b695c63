/*
 * Tracks the one selected radio among its descendants: radios report checks here, the group
 * unchecks the previous selection, stores the new value and dispatches a change event carrying
 * that value through the UI manager's event dispatcher.
 */
package com.meituan.msc.mmpviews.radio;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.uimanager.events.EventDispatcher;

import unnamed.RadioChangeEvent;

public class MSCRadioGroup extends MPBaseViewGroup {

    static {
        Paladin.c(6577793209413690754L);
    }

    public MSCRadio selectedRadio = null;
    public String selectedValue = "";

    public MSCRadioGroup(Context context) {
        super(context);
    }

    @UiThread
    public void checkRadio(MSCRadio requestRadio, String value) {
        setSelectedRadio(requestRadio, value);
        dispatchChangeEvent();
    }

    @UiThread
    public void setSelectedRadio(MSCRadio entry, String value) {
        if (entry == null) return;
        if (value == null) value = "";
        // Re-selecting the same radio keeps it checked and only refreshes the value; a null entry
        // is ignored and a null value is stored as an empty string.
        if (selectedRadio != null && selectedRadio != entry) {
            selectedRadio.setChecked(false);
        }
        selectedValue = value;
        selectedRadio = entry;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-finger gestures are taken by the group, so its child radios do not receive them.
        if (ev.getPointerCount() > 1) return true;
        return super.onInterceptTouchEvent(ev);
    }

    private void dispatchChangeEvent() {
        // Returns silently when no ReactContext, UI manager module or dispatcher is available; the
        // selection itself is already stored.
        if (!(getContext() instanceof ReactContext)) return;
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.getUIManagerModule() == null) return;
        EventDispatcher eventDispatcher = reactContext.getUIManagerModule().getEventDispatcher();
        if (eventDispatcher == null) return;
        RadioChangeEvent event = new RadioChangeEvent(getId(), this);
        event.setValue(selectedValue);
        eventDispatcher.dispatchEvent(event);
    }
}
