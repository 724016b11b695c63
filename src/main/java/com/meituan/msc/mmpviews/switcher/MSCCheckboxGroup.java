package com.meituan.msc.mmpviews.switcher;

import android.content.Context;
import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.msc.uimanager.events.EventDispatcher;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import unnamed.WeakViewHolder;

/**
 * The checkbox-group component: the checkboxes inside it register their value and state by view
 * id, and when the user toggles one the group sends "onChange" with the values of all checked
 * boxes, in the order the boxes registered.
 */
public class MSCCheckboxGroup extends MPBaseViewGroup {

    private final SparseArray<String> values = new SparseArray<>();
    private final SparseBooleanArray checkedItems = new SparseBooleanArray();

    public MSCCheckboxGroup(Context context) {
        super(context);
    }

    @UiThread
    public void setItemValue(int id, String value) {
        values.put(id, value == null ? "" : value);
    }

    @UiThread
    public void setItemChecked(int id, boolean checked) {
        if (values.indexOfKey(id) < 0) {
            values.put(id, "");
        }
        checkedItems.put(id, checked);
    }

    @UiThread
    public void removeItem(int id) {
        values.remove(id);
        checkedItems.delete(id);
    }

    /** The values of the checked boxes, in registration order. */
    public WritableArray getCheckedValues() {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < values.size(); i++) {
            int id = values.keyAt(i);
            if (checkedItems.get(id, false)) {
                array.pushString(values.valueAt(i));
            }
        }
        return array;
    }

    /** A box of the group was toggled by the user: tells the page the new selection. */
    @UiThread
    public void onCheckedChanged() {
        if (!(getContext() instanceof ReactContext)) {
            return;
        }
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.getUIManagerModule() == null) {
            return;
        }
        EventDispatcher eventDispatcher = reactContext.getUIManagerModule().getEventDispatcher();
        if (eventDispatcher == null) {
            return;
        }
        eventDispatcher.dispatchEvent(new CheckboxGroupChangeEvent(getId(), this, getCheckedValues()));
    }

    /** "onChange" of a checkbox group, with the values of the checked boxes. */
    public static class CheckboxGroupChangeEvent extends WeakViewHolder<CheckboxGroupChangeEvent> {
        private final WritableArray value;

        public CheckboxGroupChangeEvent(int viewTag, View view, WritableArray value) {
            super(viewTag, view);
            this.value = value;
        }

        @Override
        public String getEventName() {
            return "onChange";
        }

        @Override
        public WritableMap getEventData() {
            WritableMap event = Arguments.createMap();
            event.putArray("value", value);
            return event;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
        }
    }
}
