/*
 * Single-list drop-down for choosing a time option. getDropDownContent inflates a simple layout
 * and captures its ListView. setTimeAdapter then binds the first adapter it receives, and
 * setOnItemClickListener passes a TimeSelectListener to that adapter, so it has an effect only
 * after setTimeAdapter. selectTime is a plain field that callers store and read back; nothing here
 * sets it. showPopup shows the popup just under this view when it is hosted in a FragmentActivity
 * that is not finishing.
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
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.MTDropDown;

public class TimeDropDown extends MTDropDown {
    public static ChangeQuickRedirect patchRedirect;
    private ListView listView;
    private String selectTime;
    /**
     * Null until setTimeAdapter runs; after that it is never replaced.
     */
    private TimeAdapter timeAdapter;

    /**
     * None of the constructors create an adapter, unlike PoiDropDown, so one must be supplied
     * through setTimeAdapter.
     */
    public TimeDropDown(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "39d5953140fa6235eb4d735f74ac09b0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "39d5953140fa6235eb4d735f74ac09b0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public TimeDropDown(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "810e6350d09fd540bfaf89bb27d8ec88", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "810e6350d09fd540bfaf89bb27d8ec88", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TimeDropDown(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "9f56fc6d30f9c9990aa7f6439b9babd7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "9f56fc6d30f9c9990aa7f6439b9babd7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Does nothing if called before setTimeAdapter, because the listener is stored on the adapter
     * and not on this view.
     */
    public void setOnItemClickListener(TimeSelectListener timeSelectListener) {
        if (PatchProxy.isSupport(new Object[]{timeSelectListener}, this, patchRedirect, false, "98360a79301e8db8a6bdb850d3778d11", 4611686018427387904L, new Class[]{TimeSelectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeSelectListener}, this, patchRedirect, false, "98360a79301e8db8a6bdb850d3778d11", new Class[]{TimeSelectListener.class}, Void.TYPE);
        } else if (this.timeAdapter != null) {
            this.timeAdapter.setOnItemClickListener(timeSelectListener);
        }
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e30a5b261e60ef966ac595b2ab0df5f7", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e30a5b261e60ef966ac595b2ab0df5f7", new Class[0], View.class);
        }
        // Each call inflates a fresh layout and repoints listView, so setTimeAdapter binds to
        // whichever list was captured most recently.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.biz_mt_dropdown_simple_food, null);
        this.listView = (ListView) inflate.findViewById(com.sankuai.merchant.h5.R.id.list);
        return inflate;
    }

    /**
     * Requires getDropDownContent to have run, since listView is assigned there. Only the first
     * adapter is kept: if adapter A was set earlier, a call with adapter B rebinds the list to A
     * and discards B.
     */
    public void setTimeAdapter(TimeAdapter timeAdapter) {
        if (PatchProxy.isSupport(new Object[]{timeAdapter}, this, patchRedirect, false, "2849d6def2098276d8fa75e007e3dbf5", 4611686018427387904L, new Class[]{TimeAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeAdapter}, this, patchRedirect, false, "2849d6def2098276d8fa75e007e3dbf5", new Class[]{TimeAdapter.class}, Void.TYPE);
            return;
        }
        if (this.timeAdapter == null) {
            this.timeAdapter = timeAdapter;
        }
        this.listView.setAdapter(this.timeAdapter);
    }

    public String getSelectTime() {
        return this.selectTime;
    }

    public void setSelectTime(String str) {
        this.selectTime = str;
    }

    @Override
    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e21c34f8c09f87f7bb7234fd62418d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e21c34f8c09f87f7bb7234fd62418d8", new Class[0], Void.TYPE);
        } else if (this.context instanceof FragmentActivity) {
            // Marked selected even when the following checks stop the popup from showing.
            setSelected(true);
            if (this.popupWindow == null || this.popupWindow.isShowing() || ((FragmentActivity) this.context).isFinishing()) {
                return;
            }
            // Shown under this view and moved 2 pixels down, where PoiDropDown uses no offset.
            this.popupWindow.showAsDropDown(this, 0, 2);
        }
    }

    /**
     * Callback the adapter invokes with the chosen time string; it returns a boolean to that
     * adapter.
     */
    public interface TimeSelectListener {
        boolean onTimeSelected(String str);
    }
}
