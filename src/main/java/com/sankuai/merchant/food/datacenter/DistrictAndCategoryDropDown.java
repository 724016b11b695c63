/*
 * A drop-down button for picking a district or a category, built on MTDropDown. It supplies a list
 * layout as the drop-down content, and its label depends on its view id. While open it shows a
 * generic prompt string, and when closed it shows the stored chosen name. The remaining fields
 * only hold ids, names and selected positions that callers set and read back; this class reads
 * none of them except the two names.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds;

/**
 * 行政区和品类下拉
 */
public class DistrictAndCategoryDropDown extends MTDropDown {

    public DistrictAndCategoryDropDown(Context context) {
        super(context);
    }

    public DistrictAndCategoryDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ListView listView;

    /**
     * Inflated without a parent, and the list is kept for setAdapter. setAdapter therefore works
     * only after this has run.
     */
    @Override
    protected View getDropDownContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.biz_mt_dropdown_simple,null);
        listView = (ListView) contentView.findViewById(ResIds.IdRes.list);
        return contentView;
    }

    /**
     * After closing, category ids show categoryName and district ids show districtName. Any other
     * id keeps its current text.
     */
    @Override
    public void hide() {
        super.hide();
        if (getId() == ResIds.IdRes.category || getId() == ResIds.IdRes.category_con) {
            setText(getCategoryName());
        } else if (getId() == ResIds.IdRes.district || getId() == ResIds.IdRes.district_con) {
            setText(getDistrictName());
        }
    }

    /**
     * While open, the label switches to the prompt string for category or district, chosen by the
     * same id checks as hide.
     */
    @Override
    public void show() {
        super.show();
        if (getId() == ResIds.IdRes.category || getId() == ResIds.IdRes.category_con) {
            setText(ResIds.StringRes.competitor_category);
        } else if (getId() == ResIds.IdRes.district || getId() == ResIds.IdRes.district_con) {
            setText(ResIds.StringRes.competitor_district);
        }
    }

    /**
     * Delegates straight to the list built in getDropDownContent.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    private int bareaId;

    public void setBareaId(int bareaId) {
        this.bareaId = bareaId;
    }

    public int getBareaId() {
        return bareaId;
    }

    private int classId;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }

    private int categoryId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    private int typeId;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    //行政区选择的position
    private int districtSelectPos;
    //品类
    private int categorySelectPos;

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
