/*
 * Hosts picker columns and relays state in both directions. Picker properties (mask style,
 * immediate change and selected indices) are stored and pushed into existing columns through bit
 * flags. Each newly added child gets every flag at its insertion index, which also makes this view
 * its container. Columns call back through the ColumnEventListener methods: a change rebuilds the
 * values list from each column's current index and dispatches onChange with that array, while pick
 * start and end dispatch empty events.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.MSCWritableArray;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.msiviews.pickerview.pickercolumn.PickerScrollView;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

import java.util.ArrayList;
import java.util.Map;

import unnamed.PickerEvent;

public class MSCPickerView extends MPBaseViewGroup implements PickerScrollView.ColumnEventListener {
    public MSCPickerView(Context context) {
        super(context);

        immediateChange = false;
        values = new ArrayList<>();
    }

    private Map<String, String> maskStyle;
    private boolean immediateChange;
    private ArrayList<Integer> values;
    public void setIndicatorStyle(Map<String, String> indicatorStyle) {

    }

    public void setMaskStyle(Map<String, String> maskStyle) {
        this.maskStyle = maskStyle;
        refreshColumns(0b1);
    }

    public void setImmediateChange(boolean val) {
        // An unchanged value skips the refresh of all columns.
        if (immediateChange == val) return;
        immediateChange = val;
        refreshColumns(0b10000);
    }

    public void setValues(ArrayList<Integer> values) {
        // A null list becomes empty, so no column is reselected and emitChange can still pad the
        // list later.
        this.values = values == null ? new ArrayList<>() : values;
        refreshColumns(0b1000);
    }

    private void refreshColumns(int flags) {
        // Children are visited in order and the walk stops at the first child that is not a picker
        // column.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof MSCPickerColumn) {
                applyColumnFlags(v, i, flags);
            } else return;
        }
    }

    // Flags: 0b1 mask style, 0b10 container, 0b1000 value, 0b10000 immediate change
    private void applyColumnFlags(View v, int idx, int flags) {
        // Example: with flags 0b1000 and values [3], the column at index 0 selects 3 without
        // notifying; with only 2 rows selectValue returns 1, and values becomes [1]. 0b11111
        // applies every flag.
        if (!(v instanceof MSCPickerColumn)) return;
        if (maskStyle != null && (flags & 0b1) > 0) ((MSCPickerColumn) v).setMaskStyle(maskStyle);
        if ((flags & 0b10000) > 0) ((MSCPickerColumn) v).setImmediateChange(immediateChange);
        if ((flags & 0b10) > 0) ((MSCPickerColumn) v).setContainer(this);
        if ((flags & 0b1000) > 0) {
            // Columns whose index lies beyond the list keep their current selection.
            if (values != null && values.size() > idx) {
                int result = ((MSCPickerColumn) v).selectValue(values.get(idx), false);
                values.set(idx, result);
            }
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        // Applying all flags hands the child this container, its immediate-change setting, any
        // mask style and its entry in values at the insertion index.
        applyColumnFlags(child, index, 0b11111);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyColumnFlags(child, index, 0b11111);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
        applyColumnFlags(child, index, 0b11111);
        return result;
    }

    private void sendEvent(String eventName, WritableMap content) {
        // Outside a ReactContext no event is dispatched.
        if (!(getContext() instanceof ReactContext)) { return; }
        int id = this.getId();
        ReactContext context = (ReactContext) getContext();
        PickerEvent event = new PickerEvent(eventName, id, content, this);
        context.getUIManagerModule().getEventDispatcher().dispatchEvent(event);
    }

    @Override
    public void onValueChanged(int index) {
        emitChange(index);
    }

    private void emitChange(int index) {
        // The index argument is not used: the list is padded with zeros to the child count and
        // then overwritten from each column, so the event reports every column. Example: values
        // [2] with columns at 2, 0 and 5 gives [2, 0, 5].
        int length = values.size();
        for (int i = 0; i < getChildCount() - length; i++) {
            values.add(0);
        }

        for (int i = 0; i < getChildCount(); i++) {
            values.set(i, ((MSCPickerColumn)getChildAt(i)).getValue());
        }

        WritableMap event = new MSCWritableMap();
        WritableArray valuesArray = new MSCWritableArray();
        for (int i = 0; i < values.size(); i++) {
            valuesArray.pushInt(values.get(i));
        }
        event.putArray("value", valuesArray);

        sendEvent("onChange", event);
    }

    @Override
    public void onPickEnd() {
        sendEvent("onPickEnd", new MSCWritableMap());
    }

    @Override
    public void onPickStart() {
        sendEvent("onPickStart", new MSCWritableMap());
    }
}
