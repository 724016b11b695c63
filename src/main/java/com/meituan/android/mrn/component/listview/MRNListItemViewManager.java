/*
 * Exposes the list row to React as ListItemView and maps two props onto each new row. viewType is
 * stored unchanged, and itemPositionInfo makes the row visible again. It also registers
 * onUpdateItemPosition as a direct event, so row position events reach a JavaScript handler of
 * that name.
 */
package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.b;

import java.util.Map;

/**
 * MRN列表项的Manager
 */
public class MRNListItemViewManager extends ViewGroupManager<MRNListItemView> {
    static {
        b.a("0d01e3410ca7c75f71f72c1c830568fe");
    }

    @Override
    public String getName() {
        return "ListItemView";
    }

    @Override
    public MRNListItemView createViewInstance(ThemedReactContext reactContext) {
        return new MRNListItemView(reactContext);
    }

    @ReactProp(name = "itemPositionInfo")
    public void setItemPositionInfo(MRNListItemView itemView, ReadableMap positionInfo) {
        int position = positionInfo.getInt("position");
        // Passing false leaves the row's stored position unchanged. The following line reverses
        // the INVISIBLE state that setPosition sets when its flag is true.
        itemView.setPosition(position, false);
        itemView.setVisibility(View.VISIBLE);
    }

    @ReactProp(name = "viewType")
    public void setViewType(MRNListItemView itemView, int viewType) {
        itemView.setViewType(viewType);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.builder().put(MRNListItemView.UPDATE_ITEM_POSITION_EVENT_NAME, MapBuilder.of("registrationName", MRNListItemView.UPDATE_ITEM_POSITION_EVENT_NAME)).build();
    }

}
