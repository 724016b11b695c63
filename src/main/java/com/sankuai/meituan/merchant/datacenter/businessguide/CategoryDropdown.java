/*
 * A two-column dropdown built on MTDropDown. getDropDownContent inflates a layout holding a parent
 * list of cities and a child list of categories. setAdapter fills the parent column, and
 * setChildCategories fills the child column through one CategoryChildListAdapter. The adapters
 * call back into it to read and write the selected cityId, city name, categoryId and parent
 * position, and setTitle and setSelectParentPosition pass those values to LoanStatus. Both list
 * fields are assigned only in getDropDownContent, so it must run before setAdapter or
 * setChildCategories.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.datacenter.MTDropDown;
import com.sankuai.meituan.merchant.model.CityCategory;

import unnamed.LoanStatus;

public class CategoryDropdown extends MTDropDown {

    private ListView parentListView;

    /**
     * 子分类cell列表
     */
    private ListView childListView;

    private CategoryChildListAdapter childAdapter;

    /**
     * Index of the chosen city row; setAdapter scrolls the parent list to it.
     */
    private int selectedParentPosition;

    /**
     * 一级城市Id
     */
    private int cityId;

    /**
     * 一级城市名
     */
    private String cityName;

    /**
     * 二级分类id
     */
    private int categoryId;

    public ListView getChildrenListView(){
        return this.childListView;
    }


    public CategoryDropdown(Context paramContext) {
        super(paramContext);
        // One child adapter per dropdown, created here and reused for every city chosen later.
        this.childAdapter = new CategoryChildListAdapter(paramContext, this);
    }

    public CategoryDropdown(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.childAdapter = new CategoryChildListAdapter(paramContext, this);
    }


    @Override
    protected View getDropDownContent() {
        // Inflated with no parent, so the root layout params are not applied here; the two list
        // references are kept for the setters.
        View localView = LayoutInflater.from(this.getContext()).inflate(R.layout.mt_dropdown_cascade_new, null);
        this.parentListView = (ListView) localView.findViewById(R.id.parent);
        this.childListView = (ListView) localView.findViewById(R.id.children);
        return localView;
    }

    public void setAdapter(CategoryParentListAdapter paramListAdapter) {
        this.parentListView.setAdapter(paramListAdapter);
        // Puts the stored row at the top with offset 0; position 5, for example, shows the sixth
        // city first.
        this.parentListView.setSelectionFromTop(this.selectedParentPosition, 0);
    }

    public void setChildCategories(CityCategory cityCategory) {
        //First! set the adapter
        this.childListView.setAdapter(childAdapter);
        // setCategory calls notifyDataSetChanged, which only reaches a list the adapter is already
        // attached to.
        childAdapter.setCategory(cityCategory);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String titleName) {
        // Saves the current cityId and categoryId along with the combined title, so callers set
        // those first. With city name A and title B, the text saved and shown is AB.
        LoanStatus.saveCityId(this.getContext(), cityId);
        LoanStatus.saveCategoryId(this.getContext(), categoryId);
        LoanStatus.saveTitle(this.getContext(), cityName + titleName);
        this.setText(cityName + titleName);
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setSelectParentPosition(int position) {
        this.selectedParentPosition = position;
        // The position is saved through LoanStatus as well as kept in the field.
        LoanStatus.saveParentPosition(this.getContext(), selectedParentPosition);
    }

    public int getSelectCityPosition(){
        return this.selectedParentPosition;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
