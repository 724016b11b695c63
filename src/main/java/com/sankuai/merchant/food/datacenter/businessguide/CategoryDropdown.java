/*
 * Shows a dropdown whose content is a two-list cascade inflated in getDropDownContent, with parent
 * entries in one list and children in the other. A caller sets the parent adapter through
 * setAdapter and fills the child list for a chosen CityCategory through showChildCategories, which
 * reuses one child adapter. Selection state (city id, category id, parent position, city name) is
 * kept in fields and written to DropdownPrefs by setTitle and setSelectParentPosition.
 * getDropDownContent must run before setAdapter or showChildCategories, because the two list
 * fields are assigned only there.
 */
package com.sankuai.merchant.food.datacenter.businessguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.MTDropDown;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.merchant.food.util.DropdownPrefs;

public class CategoryDropdown extends MTDropDown{
    private ListView parentListView;
    private ListView childListView;
    private int categoryId;
    private int cityId;
    private int selectedParentPosition;
    private CategoryAdapter childAdapter;
    public ListView getChildrenListView(){
        return this.childListView;
    }

    private String cityName;
    public CategoryDropdown(Context context) {
        super(context);
        // One child adapter is built per dropdown and given this dropdown; showChildCategories
        // points it at each newly chosen parent instead of creating a new one.
        childAdapter = new CategoryAdapter(context, this);
    }

    public CategoryDropdown(Context context, AttributeSet attrs){
        super(context, attrs);
        childAdapter = new CategoryAdapter(context, this);
    }

    @Override
    protected View getDropDownContent() {
        View v = LayoutInflater.from(getContext()).
                inflate(ResIds.LayoutRes.biz_mt_dropdown_cascade_new, null);
        parentListView = (ListView)v.findViewById(ResIds.IdRes.parent);
        childListView = (ListView)v.findViewById(ResIds.IdRes.children);
        return v;
    }

    public void setAdapter(ParentAdapter adapter){
        parentListView.setAdapter(adapter);
        // Scrolls the parent list so the stored selectedParentPosition sits at offset 0, so
        // setSelectParentPosition should be called before this to restore a selection.
        parentListView.setSelectionFromTop(selectedParentPosition, 0);
    }

    public void showChildCategories(CityCategory parent){
        childListView.setAdapter(childAdapter);
        childAdapter.setCategory(parent);
    }

    @Override
    public void hide(){
        super.hide();
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title){
        // Saves the current city id, category id and combined title, so setCityId, setCategoryId
        // and setCityName must be called first. With cityName "A" and title "B", the label is
        // "AB"; a null cityName becomes the text "null" through string concatenation.
        DropdownPrefs.saveCityId(getContext(), this.cityId);
        DropdownPrefs.saveCategoryId(getContext(), this.categoryId);
        DropdownPrefs.saveTitle(getContext(), cityName + title);
        setText(cityName + title);
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setSelectParentPosition(int parentPosition){
        this.selectedParentPosition = parentPosition;
        // The position is kept in the field for setAdapter and also saved in preferences.
        DropdownPrefs.saveParentPosition(getContext(), parentPosition);
    }

    /**
     * Returns the parent-list position stored by setSelectParentPosition.
     */
    public int getSelectCityPosition(){
        return selectedParentPosition;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
