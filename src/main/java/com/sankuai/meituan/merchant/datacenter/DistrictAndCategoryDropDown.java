/*
 * Provides a drop-down label whose popup holds a single list, and stores the choice that the list
 * makes. Adapters such as DistrictListAdapter write the selected ids, names and row position into
 * it through its setters while they draw rows. The view reads the names back when the popup
 * closes. Its own widget id decides its role. With the category ids the label shows a fixed
 * category prompt while open and the chosen category name when closed, with the district ids it
 * does the same for districts, and any other id leaves the label unchanged.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sankuai.meituan.merchant.R;

/**
 * 商圈下拉菜单 ui组件
 */
public class DistrictAndCategoryDropDown extends MTDropDown {
    private int cityId;
    private int bareaId;
    private int classId;
    private int categoryId;
    private int typeId;
    private String districtName;
    private String categoryName;
    private ListView listView;
    private int categorySelectPos;
    /**
     * Row index that DistrictListAdapter highlights and copies the district ids from; an int field
     * defaults to 0, so the first row counts as selected until a caller sets it.
     */
    private int districtSelectPos;

    public DistrictAndCategoryDropDown(Context context) {
        super(context);
    }

    public DistrictAndCategoryDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getDropDownContent() {
        // This runs from the base-class constructor; listView has no field initializer, so the
        // value assigned here is not overwritten once this subclass's construction continues.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.mt_dropdown_simple, null);
        listView = (ListView) popupView.findViewById(R.id.list);
        return popupView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (getId() == R.id.category || getId() == R.id.category_con) {
            setText(getCategoryName());
        } else if (getId() == R.id.district || getId() == R.id.district_con) {
            setText(getDistrictName());
        }
    }

    @Override
    public void show() {
        super.show();
        if (getId() == R.id.category || getId() == R.id.category_con) {
            // While open, the label shows a prompt string resource instead of the current choice;
            // dismiss puts the stored name back.
            setText(R.string.competitor_category);
        } else if (getId() == R.id.district || getId() == R.id.district_con) {
            setText(R.string.competitor_district);
        }

    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
    public int getCityId() {
        return cityId;
    }

    public void setBareaId(int bareaId) {
        this.bareaId = bareaId;
    }

    public int getBareaId() {
        return bareaId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategorySelectPos() {
        return categorySelectPos;
    }

    public void setCategorySelectPos(int categorySelectPos) {
        this.categorySelectPos = categorySelectPos;
    }

    public int getDistrictSelectPos() {
        return districtSelectPos;
    }

    public void setDistrictSelectPos(int districtSelectPos) {
        this.districtSelectPos = districtSelectPos;
    }
}
