/*
 * Holds a named flow row with four numeric values: a total, an overall percentage, and dp and mt
 * percentages. Values are stored as Number but read back as int. Each int getter first offers the
 * call to PatchProxy; otherwise it calls intValue on the stored Number. Fractions are therefore
 * cut toward zero, and reading a value that was never set throws NullPointerException.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class FlowItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as Number so any numeric type can be set; only the getter narrows it.
     */
    private Number dpPercentage;
    private Number mtPercentage;
    private String name;
    private Number percentage;
    private Number totalValue;

    public FlowItemInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c163da94f55117362d5b3e96170f8dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c163da94f55117362d5b3e96170f8dc", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns dpPercentage.intValue(), which truncates: a stored 37.8 reads as 37, and -2.5 reads
     * as -2.
     */
    public int getDpPercentage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f7bebda45c1b4d4410f67326d97372e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            // A dispatched result arrives boxed as an Integer and is unboxed here to match the int
            // return type.
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f7bebda45c1b4d4410f67326d97372e", new Class[0], Integer.TYPE)).intValue();
        }
        return this.dpPercentage.intValue();
    }

    public void setDpPercentage(Number dpPercentage) {
        this.dpPercentage = dpPercentage;
    }

    /**
     * Applies the same conversion as getDpPercentage, to mtPercentage.
     */
    public int getMtPercentage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bb1c0d2ca4248b22e011dadf433277f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bb1c0d2ca4248b22e011dadf433277f", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mtPercentage.intValue();
    }

    public void setMtPercentage(Number mtPercentage) {
        this.mtPercentage = mtPercentage;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Applies the same conversion to the overall percentage, which is read from its own field and
     * is not the sum of the dp and mt shares.
     */
    public int getPercentage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08ff3782e5d8e7fd72dc300c2efccf80", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08ff3782e5d8e7fd72dc300c2efccf80", new Class[0], Integer.TYPE)).intValue();
        }
        return this.percentage.intValue();
    }

    public void setPercentage(Number percentage) {
        this.percentage = percentage;
    }

    /**
     * Narrows totalValue to int; a long above Integer.MAX_VALUE wraps around, so 2147483648L reads
     * as -2147483648.
     */
    public int getTotalValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0422acd4c2395937427d0ada4c025b88", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0422acd4c2395937427d0ada4c025b88", new Class[0], Integer.TYPE)).intValue();
        }
        return this.totalValue.intValue();
    }

    public void setTotalValue(Number totalValue) {
        this.totalValue = totalValue;
    }
}
