/*
 * Two-level drop-down for picking a POI, with a parent list of cities and a child list of the
 * chosen city's POIs inside its popup. The caller supplies the parent adapter. Clicking a city
 * stores its id and position here and calls showChildren, which hands the city to the child
 * adapter created in the constructor. While drawing, the child adapter reads poiId to highlight
 * the selected POI and writes its name back. refresh redraws the children and closes the popup,
 * and reloadPois redraws the cities and scrolls back to the stored city position.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;

/**
 * POI 下拉菜单 ui 组件
 */
public class PoiIdDropdown extends MTDropDown {
    private ListView parentListView;
    private ListView childrenListView;
    private int poiId;
    private int cityId;
    private String poiName;
    private PoiChildListAdapter childAdapter;
    private int selectParentPosition;  //主party城市位置

    public ListView getChildrenListView() {
        return childrenListView;
    }

    public PoiIdDropdown(Context context) {
        super(context);
        childAdapter = new PoiChildListAdapter(context,this);
    }

    public PoiIdDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        childAdapter = new PoiChildListAdapter(context,this);
    }

    @Override
    protected View getDropDownContent() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.mt_dropdown_cascade_new, null);
        parentListView = (ListView) popupView.findViewById(R.id.parent);
        childrenListView = (ListView) popupView.findViewById(R.id.children);
        return popupView;
    }

    public void setAdapter(PoiParentListAdapter parentAdapter) {
        parentListView.setAdapter(parentAdapter);
         // Puts the stored city position at the top of the parent list; it is 0 until a city is
         // chosen, so the first city stays on top.
         parentListView.setSelectionFromTop(selectParentPosition,0);
    }

    public void showChildren(CityPoi cityPoi) {
        // The same child adapter instance is attached on each call; setPois then replaces its rows
        // and notifies the list.
        childrenListView.setAdapter(childAdapter);
        childAdapter.setPois(cityPoi);
    }

    /** After a shop was chosen: redraws the shop rows with the new choice and closes the list. */
    public void refresh() {
        childAdapter.notifyDataSetChanged();
        dismiss();
    }

    /** Redraws the city rows and scrolls back to the selected city (the shop rows follow it). */
    public void reloadPois() {
        if (parentListView != null && parentListView.getAdapter() instanceof PoiParentListAdapter) {
            ((PoiParentListAdapter) parentListView.getAdapter()).notifyDataSetChanged();
            parentListView.setSelectionFromTop(selectParentPosition, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setSelectParentPosition(int position) {
        selectParentPosition = position;
    }

    public int getSelectCityPosition() {
        return selectParentPosition;
    }
}
