/*
 * A dropdown entry whose identity is its text alone: getName, getUniqueTag, equals, hashCode and
 * checkEquals all read text. The data field holds optional child entries, and getSubList returns
 * that list unchanged, which can be null.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.NamedItem;

/**
 * 可以用作Dropdown的默认接口实现类
 */
@Keep
public class DefaultDropdownData implements NamedItem<DefaultDropdownData> {
    /**
     * Each non-trivial method below first passes its arguments to PatchProxy.isSupport with this
     * field and its own id. When that reports support, the result of accessDispatch is returned
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7738862157684963122L);
    }

    public String text;
    public List<DefaultDropdownData> data;

    /**
     * Compares by name only, so entries with equal text but different children match. A null name
     * never matches, not even another null name, which differs from equals.
     */
    public boolean checkEquals(NamedItem other) {
        Object[] objArr = {other};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13457714) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13457714)).booleanValue() : getName() != null && getName().equals(other.getName());
    }

    @Override // unnamed.NamedItem
    public String getName() {
        return this.text;
    }

    public List<DefaultDropdownData> getSubList() {
        return this.data;
    }

    public Object getUniqueTag() {
        return this.text;
    }

    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1379032)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1379032)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            String str = this.text;
            String str2 = ((DefaultDropdownData) o).text;
            // Null text equals only null text, which matches hashCode returning 0 for null text,
            // so equal objects always hash alike.
            return str != null ? str.equals(str2) : str2 == null;
        }
        return false;
    }

    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11130977)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11130977)).intValue();
        }
        String str = this.text;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6072395) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6072395) : "DefaultDropdownData{text='" + this.text + "'}";
    }
}
