/*
 * A drop-down whose content is a single list, used as either a category or a district picker
 * depending on the view id it was given. The title shows the stored category or district name once
 * a choice is made, and a fixed category or district label otherwise. The widget also holds
 * selection state the caller sets and reads: list positions, names and several ids. Of that state,
 * only the two names are read by its own code. getDropDownContent must run before setAdapter,
 * because only it assigns the list.
 */
package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.MTDropDown;
import com.sankuai.merchant.h5.R;

public class DistrictAndCategoryDropDown extends MTDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    /**
     * Selected row positions kept for the caller; this class only stores them and never reads
     * them.
     */
    private int districtSelectPos;
    private int categorySelectPos;
    private int cityId;
    private int bareaId;
    /**
     * Names shown as the title by showSelectedName; whichever one matches the view id is used.
     */
    private String districtName;
    private String categoryName;

    /**
     * Ids kept only through their getters and setters; no code here reads them.
     */
    private int classId;
    private int categoryId;
    private int typeId;


    public DistrictAndCategoryDropDown(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f056a1c78d53b6309c632b6fb20d8999", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f056a1c78d53b6309c632b6fb20d8999", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public DistrictAndCategoryDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "08ee773fbfeb53ffb6b73129262f013e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "08ee773fbfeb53ffb6b73129262f013e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8a85a58e14aa62f9eb76f7c50a0dc3d", 4611686018427387904L, new Class[0], View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8a85a58e14aa62f9eb76f7c50a0dc3d", new Class[0], View.class);
        }
        // Inflating with a null parent means the root's layout parameters are not applied; the
        // caller of getDropDownContent decides how the view is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_mt_dropdown_simple, null);
        // setAdapter uses this list, so it stays null until getDropDownContent has run.
        listView = (ListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void showSelectedName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "896bd1390783a74dbb9c5b256b850413", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "896bd1390783a74dbb9c5b256b850413", new Class[0], Void.TYPE);
            return;
        }
        super.showSelectedName();
        // The view id chooses the role: the two category ids show the category name and the two
        // district ids show the district name. Any other id keeps whatever text
        // super.showSelectedName set.
        if (getId() == com.sankuai.meituan.merchant.R.id.category || getId() == com.sankuai.meituan.merchant.R.id.category_con) {
            setText(getCategoryName());
        } else if (getId() == com.sankuai.meituan.merchant.R.id.district || getId() == com.sankuai.meituan.merchant.R.id.district_con) {
            setText(getDistrictName());
        }
    }

    @Override
    public void showDefaultTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "336acbe9af15a014a4ae5cd141626cb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "336acbe9af15a014a4ae5cd141626cb2", new Class[0], Void.TYPE);
            return;
        }
        super.showDefaultTitle();
        // Uses the same id test as showSelectedName, but shows fixed string resources instead of
        // the stored names.
        if (getId() == com.sankuai.meituan.merchant.R.id.category || getId() == com.sankuai.meituan.merchant.R.id.category_con) {
            setText(com.sankuai.merchant.R.string.competitor_category);
        } else if (getId() == com.sankuai.meituan.merchant.R.id.district || getId() == com.sankuai.meituan.merchant.R.id.district_con) {
            setText(com.sankuai.merchant.R.string.competitor_district);
        }
    }


    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "a884745d1dbd7c026351039e61b9cf22", 4611686018427387904L, new Class[]{BaseAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "a884745d1dbd7c026351039e61b9cf22", new Class[]{BaseAdapter.class}, Void.TYPE);
            return;
        }
        // The caller builds the adapter's rows; selection positions are not applied to the list
        // here.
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
