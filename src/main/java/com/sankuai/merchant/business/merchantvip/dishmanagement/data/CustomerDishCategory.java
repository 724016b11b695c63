/*
 * A dish category holding an int id and a name. It defines value equality on both fields, so
 * instances can serve as keys in hash-based collections; equals and hashCode first defer to
 * PatchProxy when a replacement is registered.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CustomerDishCategory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 19233, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 19233, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // Comparing getClass, rather than using instanceof, means a subclass instance never equals
        // a plain CustomerDishCategory.
        if (o == null || getClass() != o.getClass()) return false;

        CustomerDishCategory that = (CustomerDishCategory) o;

        if (id != that.id) return false;
        // This object's name must be non-null, because equals and hashCode both call methods on
        // it; the other object's null name just compares unequal.
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19234, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19234, new Class[0], Integer.TYPE)).intValue();
        }
        // The hash combines both fields that equals compares. For example, id 3 with a name hash
        // of h gives 31 × 3 + h = 93 + h.
        int result = id;
        result = 31 * result + name.hashCode();
        return result;
    }
}
