/*
 * A dropdown built on MTDropDown that shows a two-pane cascade: a parent ListView and a child
 * ListView of pois, both taken from the content view it inflates. The list view fields are
 * assigned only in getDropDownContent, so setCity and setParentAdapter depend on that having run
 * first. The chosen poi id, poi name, city name and parent position are kept here as plain values
 * for callers and are never read back from the lists.
 */
package com.sankuai.merchant.food.datacenter.businessdata;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.MTDropDown;
import com.sankuai.merchant.platform.base.net.model.City;
import com.sankuai.merchant.platform.base.net.model.Poi;

public class PoiDropDown extends MTDropDown {

    public interface OnPoiClickListener {
        public boolean onPoiClick(Poi poi);
    }

    private ListView parentListView;
    private ListView childListView;

    private int selectedParentPosition;
    private String poiId;
    private String poiName;
    private String cityName;

    private PoiDropDownAdapter poiAdapter;

    public PoiDropDown(Context context) {
        this(context, null);
    }

    public PoiDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so poiAdapter always exists once construction ends;
     * it receives this dropdown as its second argument.
     */
    public PoiDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        poiAdapter = new PoiDropDownAdapter(context, this);
    }

    /**
     * Forwards the listener to the adapter, which handles the child list's clicks.
     */
    public void setOnItemClickListener(OnPoiClickListener listener) {
        if (poiAdapter != null) {
            poiAdapter.setOnPoiClickListener(listener);
        }
    }

    /**
     * Reattaches the adapter to the child list on each call before handing it the city.
     */
    public void setCity(City city) {
        childListView.setAdapter(poiAdapter);
        poiAdapter.setCity(city);
    }

    @Override
    protected View getDropDownContent() {
        // Inflating with a null parent means layout attributes on the XML root are not applied,
        // and the padding is forced to zero.
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        content.setPadding(0, 0, 0, 0);
        parentListView = (ListView) content.findViewById(ResIds.IdRes.parent);
        childListView = (ListView) content.findViewById(ResIds.IdRes.children);
        return content;
    }

    /**
     * Subclasses may swap the layout, but it must still contain the parent and children ids that
     * getDropDownContent looks up.
     */
    protected int getLayoutId() {
        return ResIds.LayoutRes.biz_business_cascade_food;
    }

    /**
     * Only the first adapter passed in is attached; later calls keep it and just scroll back to
     * the stored parent position.
     */
    public void setParentAdapter(final ParentListAdapter parentAdapter) {

        if (parentListView.getAdapter() == null) {
            parentListView.setAdapter(parentAdapter);
        }

        parentListView.setSelectionFromTop(selectedParentPosition, 0);
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPoiName(String s) {
        poiName = s;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Only stores the position; it takes effect at the next setParentAdapter call.
     */
    public void setSelectParentPosition(final int selectParent) {
        this.selectedParentPosition = selectParent;
    }

    public int getSelectCityPosition() {
        return selectedParentPosition;
    }


    /**
     * Nothing shows unless the context is a FragmentActivity; setSelected(true) runs even when the
     * popup is already showing, null or the activity is finishing.
     */
    @Override
    public void show() {
        if (this.context instanceof FragmentActivity) {
            setSelected(true);

            if (popupWindow != null
                    && !popupWindow.isShowing()
                    && !((FragmentActivity) context).isFinishing()) {
                // Anchored directly under this view with no offset.
                popupWindow.showAsDropDown(PoiDropDown.this, 0, 0);
            }
        }
    }
}
