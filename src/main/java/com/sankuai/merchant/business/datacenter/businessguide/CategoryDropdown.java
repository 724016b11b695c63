/*
 * Drop-down selector whose popup shows a parent list and a children list, and whose label joins a
 * city name with a chosen category name. getDropDownContent inflates the popup and captures both
 * ListViews. setAdapter and setCategory then fill those lists, so that method must run before
 * them. Callers store the city id, category id, city name and parent position through setters, and
 * setTitle reads them later to save the selection through RequestParamUtil and update the shown
 * text. Methods that open with a PatchProxy.isSupport check hand the call to an installed patch
 * when one supports it, and then skip their own body.
 */
package com.sankuai.merchant.business.datacenter.businessguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.merchant.coremodule.tools.util.RequestParamUtil;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.MTDropDown;

public class CategoryDropdown extends MTDropDown {
    /**
     * Patch hook shared by all instances. When a method's isSupport check passes, accessDispatch
     * runs the patch in place of that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Adapter for the children list. Each constructor creates it once and passes this dropdown in.
     * It is attached to the children list only in setCategory.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Both lists stay null until getDropDownContent inflates the popup layout.
     * getChildrenListView, setAdapter and setCategory depend on that call having happened.
     */
    private ListView parentListView;
    private ListView childrenListView;
    private int categoryId;
    private int cityId;
    /**
     * Row index of the parent list to bring to the top. setSelectParentPosition sets it, and it is
     * applied only when setAdapter runs.
     */
    private int selectCityPosition;
    private String cityName;

    public ListView getChildrenListView() {
        return this.childrenListView;
    }

    public CategoryDropdown(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "bb06b88999fa42e02bc98719e5448012", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "bb06b88999fa42e02bc98719e5448012", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Only the unpatched path creates the adapter. If a patch takes the constructor,
            // categoryAdapter stays null here.
            this.categoryAdapter = new CategoryAdapter(context, this);
        }
    }

    public CategoryDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "306620c818e1696a4fae5a261d1e09ec", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "306620c818e1696a4fae5a261d1e09ec", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.categoryAdapter = new CategoryAdapter(context, this);
        }
    }

    @Override
    public View getDropDownContent() {
        View inflate;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a51174696be4622469aa5081b58d1174", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a51174696be4622469aa5081b58d1174", new Class[0], View.class);
        }
        // A new view is inflated on each call, and the list fields are replaced with its lists.
        // List references taken before this call no longer point at the lists now shown.
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.biz_mt_dropdown_cascade_new, null);
        this.parentListView = (ListView) inflate.findViewById(com.sankuai.merchant.h5.R.id.parent);
        this.childrenListView = (ListView) inflate.findViewById(com.sankuai.merchant.h5.R.id.children);
        return inflate;
    }

    public void setAdapter(ParentAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, "dc8b964d8e6d21a0f287faf7e55c3650", 4611686018427387904L, new Class[]{ParentAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, "dc8b964d8e6d21a0f287faf7e55c3650", new Class[]{ParentAdapter.class}, Void.TYPE);
            return;
        }
        this.parentListView.setAdapter(adapter);
        // Scrolls so the remembered parent row sits at the top with zero offset; for example,
        // position 3 puts row 3 at the top edge. Call setSelectParentPosition before this for a
        // new position to take effect.
        this.parentListView.setSelectionFromTop(this.selectCityPosition, 0);
    }

    public void setCategory(CityCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "69b49e558e14fc6a99208dd4a8646962", 4611686018427387904L, new Class[]{CityCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "69b49e558e14fc6a99208dd4a8646962", new Class[]{CityCategory.class}, Void.TYPE);
            return;
        }
        // The same adapter instance is set again on every call and then given the new category
        // data.
        this.childrenListView.setAdapter(this.categoryAdapter);
        this.categoryAdapter.setCategory(category);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d24ba0be7e26eb7415bb4231e1a30138", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d24ba0be7e26eb7415bb4231e1a30138", new Class[0], Void.TYPE);
            return;
        }
        super.dismissPopup();
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String cdName) {
        if (PatchProxy.isSupport(new Object[]{cdName}, this, patchRedirect, false, "58357b8eb823aeda3a1968d6474ff2ac", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cdName}, this, patchRedirect, false, "58357b8eb823aeda3a1968d6474ff2ac", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Reads the current cityId, categoryId and cityName fields, so their setters must run
        // first. Ids that were never set are saved as 0.
        RequestParamUtil.saveCityId(getContext(), this.cityId);
        RequestParamUtil.saveCategoryId(getContext(), this.categoryId);
        // The title is plain string concatenation: cityName "X" and cdName "Y" give "XY". A null
        // cityName gives text that starts with "null".
        RequestParamUtil.saveTitle(getContext(), this.cityName + cdName);
        setText(this.cityName + cdName);
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setSelectParentPosition(int selectParentPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectParentPosition)}, this, patchRedirect, false, "e632a3aaaa62bf4a762ef79fa03e0dc7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectParentPosition)}, this, patchRedirect, false, "e632a3aaaa62bf4a762ef79fa03e0dc7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectCityPosition = selectParentPosition;
        // Besides being kept in the field, the position is saved through RequestParamUtil.
        RequestParamUtil.saveParentPosition(getContext(), selectParentPosition);
    }

    public int getSelectCityPosition() {
        return this.selectCityPosition;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
