/*
 * Two-level drop-down that lists cities in a parent ListView and the POIs of the chosen city in a
 * child ListView. getDropDownContent inflates the cascade layout and captures both lists, so
 * setParentAdapter and setCity work only after it has run. The PoiAdapter made in the constructor
 * is the only child adapter: setCity feeds it a City, and setOnItemClickListener forwards a
 * PoiSelectListener to it. The POI id, POI name, city name and city position are plain fields that
 * callers write and read back; only the city position is used here, to scroll the city list.
 */
package com.sankuai.merchant.business.datacenter.businessdata;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.data.City;
import com.sankuai.merchant.business.main.data.Poi;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.MTDropDown;
import com.sankuai.merchant.h5.R;

public class PoiDropDown extends MTDropDown {
    public static ChangeQuickRedirect patchRedirect;
    private String cityName;
    private PoiAdapter poiAdapter;
    private String poiId;
    private String poiName;
    private ListView parentList;
    private ListView childList;
    /**
     * Row index that setParentAdapter scrolls to the top of the city list; it is not checked
     * against the adapter's item count.
     */
    private int selectCityPosition;

    /**
     * The one- and two-argument constructors delegate here, so this is where the shared PoiAdapter
     * is created. The adapter receives this drop-down as well as the context.
     */
    public PoiDropDown(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "5c283afaa680d3d27241b1c664f202d5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, patchRedirect, false, "5c283afaa680d3d27241b1c664f202d5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.poiAdapter = new PoiAdapter(context, this);
        }
    }

    public PoiDropDown(Context context) {
        // Chains through the two-argument constructor to this(context, null, 0). Its own patch
        // check runs only after the chained body has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fa22ae7e3e2badf198fe6d205dff0ff7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fa22ae7e3e2badf198fe6d205dff0ff7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PoiDropDown(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "ffe03493f73fd4bc547ed7f25a8037dd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "ffe03493f73fd4bc547ed7f25a8037dd", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public int getLayoutId() {
        return com.sankuai.meituan.merchant.R.layout.biz_business_cascade_food;
    }

    public String getPoiId() {
        return this.poiId;
    }

    public void setPoiId(String str) {
        this.poiId = str;
    }

    public void setPoiName(String str) {
        this.poiName = str;
    }

    public String getPoiName() {
        return this.poiName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String str) {
        this.cityName = str;
    }

    /**
     * Takes effect only at the next setParentAdapter call, because only that method scrolls to
     * this position.
     */
    public void setSelectParentPosition(int i) {
        this.selectCityPosition = i;
    }

    public int getSelectCityPosition() {
        return this.selectCityPosition;
    }

    /**
     * Installs the adapter only the first time; later calls keep the first adapter and just
     * scroll. For example, with selectCityPosition 3, row 3 is placed flush with the list's top
     * edge.
     */
    public void setParentAdapter(CityAdapter cityAdapter) {
        if (PatchProxy.isSupport(new Object[]{cityAdapter}, this, patchRedirect, false, "3d4ca159e4f78de677857b79e4f34a6f", 4611686018427387904L, new Class[]{CityAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityAdapter}, this, patchRedirect, false, "3d4ca159e4f78de677857b79e4f34a6f", new Class[]{CityAdapter.class}, Void.TYPE);
            return;
        }
        if (this.parentList.getAdapter() == null) {
            this.parentList.setAdapter(cityAdapter);
        }
        this.parentList.setSelectionFromTop(this.selectCityPosition, 0);
    }

    public void setCity(City city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, patchRedirect, false, "2bdffb43e931eaa5f8def3fda0ebbdbe", 4611686018427387904L, new Class[]{City.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, patchRedirect, false, "2bdffb43e931eaa5f8def3fda0ebbdbe", new Class[]{City.class}, Void.TYPE);
            return;
        }
        // The same PoiAdapter is reattached to the child list on every call, before it receives
        // the new city.
        this.childList.setAdapter(this.poiAdapter);
        this.poiAdapter.setCity(city);
    }

    public void setOnItemClickListener(PoiSelectListener poiSelectListener) {
        if (PatchProxy.isSupport(new Object[]{poiSelectListener}, this, patchRedirect, false, "0b134c352f43840d15785d4e184b18a0", 4611686018427387904L, new Class[]{PoiSelectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiSelectListener}, this, patchRedirect, false, "0b134c352f43840d15785d4e184b18a0", new Class[]{PoiSelectListener.class}, Void.TYPE);
        } else if (this.poiAdapter != null) {
            this.poiAdapter.setOnItemClickListener(poiSelectListener);
        }
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ecd0744817a14054e86f4a1660dad813", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ecd0744817a14054e86f4a1660dad813", new Class[0], View.class);
        }
        // Inflated with no parent. Each call creates new lists and repoints both fields to them,
        // so later setters act on the lists from the latest call.
        View inflate = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        inflate.setPadding(0, 0, 0, 0);
        this.parentList = (ListView) inflate.findViewById(R.id.parent);
        this.childList = (ListView) inflate.findViewById(R.id.children);
        return inflate;
    }

    @Override
    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a42b8b8ad098572100ae6f66efff1d84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a42b8b8ad098572100ae6f66efff1d84", new Class[0], Void.TYPE);
        } else if (this.context instanceof FragmentActivity) {
            // Marked selected before the checks, so the view stays selected even when the popup is
            // missing, already showing, or the activity is finishing.
            setSelected(true);
            if (this.popupWindow == null || this.popupWindow.isShowing() || ((FragmentActivity) this.context).isFinishing()) {
                return;
            }
            // Anchored directly below this view, with no x or y offset.
            this.popupWindow.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * Callback handed to PoiAdapter with the chosen Poi; it returns a boolean to the adapter that
     * calls it.
     */
    public interface PoiSelectListener {
        boolean onPoiSelected(Poi poi);
    }
}
