/*
 * A two-level drop-down: a parent list of CityPoi entries on the left and a child list for the
 * chosen parent. The caller sets the parent adapter, and when a parent is picked, calls
 * showChildren to fill the child list through one ChildPoiAdapter made in the constructor. The
 * widget stores the chosen city id, poi id, poi name and parent position for the caller to read.
 * getDropDownContent must run first, since it is the only code that assigns both lists.
 */
package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.MTDropDown;

public class PoiIdDropdown extends MTDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView parentListView;
    private ListView childrenListView;
    /**
     * One child adapter is reused for every parent and built with a reference to this dropdown.
     */
    private ChildPoiAdapter childAdapter;
    private int selectParentPosition;
    private int cityId;
    private int poiId;
    private String poiName;

    public ListView getChildrenListView() {
        return childrenListView;
    }

    public PoiIdDropdown(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5af695a91a845ba6fbff81c30418d3d5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5af695a91a845ba6fbff81c30418d3d5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // This runs only when the constructor body is not redirected by the patch check above, in
        // which case childAdapter stays null.
        childAdapter = new ChildPoiAdapter(context, this);
    }

    public PoiIdDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4eedef7b1609b6b997b78aa534078d13", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4eedef7b1609b6b997b78aa534078d13", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        childAdapter = new ChildPoiAdapter(context, this);
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d390530fe086f7ef22bed1906e364d1c", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d390530fe086f7ef22bed1906e364d1c", new Class[0], View.class);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_mt_dropdown_cascade_new, null);
        parentListView = (ListView) view.findViewById(com.sankuai.merchant.h5.R.id.parent);
        childrenListView = (ListView) view.findViewById(com.sankuai.merchant.h5.R.id.children);
        return view;
    }

    public void setAdapter(ParentAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "92c888c9bae8216a8d80498e65557b26", 4611686018427387904L, new Class[]{ParentAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "92c888c9bae8216a8d80498e65557b26", new Class[]{ParentAdapter.class}, Void.TYPE);
            return;
        }
        // selectParentPosition must be set before this call to take effect; setting it afterwards
        // does not scroll the list.
        parentListView.setAdapter(adapter);
        // Scrolls so the remembered parent row sits at the top edge of the list with no offset.
        parentListView.setSelectionFromTop(selectParentPosition, 0);
    }

    public void showChildren(CityPoi parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "b64e737c4d309662f848e8a50de9cad4", 4611686018427387904L, new Class[]{CityPoi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "b64e737c4d309662f848e8a50de9cad4", new Class[]{CityPoi.class}, Void.TYPE);
            return;
        }
        // Attaches the same adapter again on each call and then swaps its data to the new parent.
        childrenListView.setAdapter(childAdapter);
        childAdapter.setCityPoi(parent);
    }

    @Override
    public void showSelectedName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7692147f99662ae757e99074fb79f576", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7692147f99662ae757e99074fb79f576", new Class[0], Void.TYPE);
            return;
        }
        // Shows only what the base class shows; poiName is stored here but this class never sets
        // it as the title.
        super.showSelectedName();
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

    public void setSelectParentPosition(int selectPosition) {
        this.selectParentPosition = selectPosition;
    }

    /**
     * Returns selectParentPosition, the same value setSelectParentPosition stores.
     */
    public int getSelectCityPosition() {
        return selectParentPosition;
    }
}
