/*
 * Supplies one point of a line chart through the XAxisItem interface: display and detail labels
 * for the x axis, a y value with dp and mt variants, and a ring value. getDisplayX replaces an
 * empty label with "", and getGridLength uses that result to pick one of two dimension resources
 * for the point's grid. getDisplayX, getGridLength and setRing each first offer the call to
 * PatchProxy and use the dispatched path when it accepts.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.ui.widget.linechart.XAxisItem;

@Keep
public class History implements XAxisItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String detailX;
    private String displayX;
    /**
     * The three y values stay as Number and are returned unchanged, so they can be null.
     */
    private Number dpY;
    private Number mtY;
    /**
     * Primitive double, so an unset ring reads as 0.0 rather than null.
     */
    private double ring;
    private Number y;

    public History() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0340d3a4dd50fba7739894e64ef393ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0340d3a4dd50fba7739894e64ef393ae", new Class[0], Void.TYPE);
        }
    }

    public Number getMtY() {
        return this.mtY;
    }

    public void setMtY(Number mtY) {
        this.mtY = mtY;
    }

    public Number getDpY() {
        return this.dpY;
    }

    public void setDpY(Number dpY) {
        this.dpY = dpY;
    }

    public Number getY() {
        return this.y;
    }

    public void setY(Number y) {
        this.y = y;
    }

    @Override
    public String getDisplayX() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ee7bc7c7aa8a6d95d5edd8ddfb8f9e0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ee7bc7c7aa8a6d95d5edd8ddfb8f9e0", new Class[0], String.class);
        }
        // When StringUtil.isEmpty flags the label, the method returns the literal "" in place of
        // the stored field.
        if (StringUtil.isEmpty(this.displayX)) {
            return "";
        }
        return this.displayX;
    }

    public void setDisplayX(String displayX) {
        this.displayX = displayX;
    }

    /**
     * Unlike getDisplayX, this returns the detail label exactly as stored.
     */
    @Override
    public String getDetailX() {
        return this.detailX;
    }

    /**
     * Tests the label through getDisplayX rather than the field, so a dispatched getDisplayX also
     * decides which size is used.
     */
    @Override
    public float getGridLength() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a937936e934569904fac9980f4c84b7b", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a937936e934569904fac9980f4c84b7b", new Class[0], Float.TYPE)).floatValue();
        }
        // a shorter grid when there is no x label to show
        if (StringUtil.isEmpty(getDisplayX())) {
            return ChartFormatUtils.getDimension(R.dimen.dp_2);
        }
        // dp_4 comes from com.sankuai.merchant.R, while dp_2 above comes from the imported R
        // class; both are resolved through ChartFormatUtils.getDimension.
        return ChartFormatUtils.getDimension(com.sankuai.merchant.R.dimen.dp_4);
    }

    public void setDetailX(String detailX) {
        this.detailX = detailX;
    }

    public double getRing() {
        return this.ring;
    }

    public void setRing(double ring) {
        // Boxes the primitive into a Double for the dispatch arguments. When the call is
        // dispatched, the method returns early and the field is left untouched.
        if (PatchProxy.isSupport(new Object[]{new Double(ring)}, this, changeQuickRedirect, false, "328c3fdd173800fb8103251a0d7adc31", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(ring)}, this, changeQuickRedirect, false, "328c3fdd173800fb8103251a0d7adc31", new Class[]{Double.TYPE}, Void.TYPE);
            return;
        }
        this.ring = ring;
    }
}
