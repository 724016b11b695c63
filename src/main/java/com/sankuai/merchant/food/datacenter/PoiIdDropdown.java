/*
 * A drop-down with a parent list and a children list, both placed in the popup by
 * getDropDownContent. The caller supplies the parent adapter through setAdapter, which also
 * scrolls to the stored parent position. bindChildren fills the children list from one CityPoi
 * through a CityAdapter kept per instance. The poi id, poi name and city id are stored only for
 * callers to read back.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.home.data.CityPoi;

public class PoiIdDropdown extends MTDropDown {

    private ListView parentListView;
    private ListView childrenListView;
    private int poiId;
    private String poiName;
    private int cityId;
    private int selectCityPosition;
    private CityAdapter cityAdapter;

    public ListView getChildrenListView() {
        return childrenListView;
    }

    public PoiIdDropdown(Context context) {
        super(context);
        // Created after the super constructor has run, so it does not exist yet while
        // getDropDownContent runs.
        cityAdapter = new CityAdapter(context, this);
    }

    public PoiIdDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        cityAdapter = new CityAdapter(context, this);
    }

    @Override
    protected View getDropDownContent() {
        View layout = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.biz_mt_dropdown_cascade_new, null);
        parentListView = (ListView) layout.findViewById(ResIds.IdRes.parent);
        childrenListView = (ListView) layout.findViewById(ResIds.IdRes.children);
        return layout;
    }

    /**
     * Scrolls to the position stored by setSelectParentPosition, so that value must be set before
     * this call to take effect.
     */
    public void setAdapter(ParentAdapter parentAdapter) {
        parentListView.setAdapter(parentAdapter);
        parentListView.setSelectionFromTop(selectCityPosition, 0);
    }

    /**
     * Each call reattaches the same adapter and gives it the new parent's data.
     */
    public void bindChildren(final CityPoi parentData) {
        childrenListView.setAdapter(cityAdapter);
        cityAdapter.setCityPoi(parentData);
    }

    @Override
    public void hide() {
        super.hide();
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getPoiId() {
        return poiId;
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

    public void setSelectParentPosition(int selectCityPosition) {
        this.selectCityPosition = selectCityPosition;
    }

    public int getSelectCityPosition() {
        return selectCityPosition;
    }
}
