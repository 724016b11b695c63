/*
 * Represents one flat time option in a dropdown: the same name string serves as display text, data
 * and unique tag, and the item has neither parent nor children.
 */
package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdowndata.DropDownItem;

import java.util.List;

@Keep
public class OrderFilterTimeModel implements DropDownItem<String, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable; changing it changes the name, data and tag at once, and two items with
     * equal names share a tag.
     */
    public String name;

    static {
        b.a("953ade12c69750a6c52a700604ef423b");
    }

    public OrderFilterTimeModel(String name) {
        Object[] os = {name};
        ChangeQuickRedirect changeQuickRedirect = OrderFilterTimeModel.changeQuickRedirect;
        // If a patch handles the constructor, it returns early and name stays null unless the
        // patch sets it.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b1fbf6b5ef0f7e058117be73d24caac8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "b1fbf6b5ef0f7e058117be73d24caac8");
            return;
        }
        this.name = name;
    }

    @Override
    public String nameString() {
        return name;
    }

    @Override
    public String getData() {
        return name;
    }

    @Override
    public Object getUniqueTag() {
        return name;
    }

    @Override
    public List<Object> getChildList() {
        // Returns null rather than an empty list, in line with hasChild returning false.
        return null;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public boolean hasChild() {
        return false;
    }
}
