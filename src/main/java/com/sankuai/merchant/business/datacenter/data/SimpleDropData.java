/*
 * Wraps a single IdAndName as a leaf entry of a dropdown: it has no parent and no children,
 * displays the name, and uses that name as its unique tag. The name is read once in the
 * constructor, so later changes to the wrapped object's name do not reach nameString or
 * getUniqueTag.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownOnClickListener;

import java.util.List;

@Keep
public class SimpleDropData implements DropdownOnClickListener<IdAndName, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IdAndName data;
    private String name;

    @Override
    public boolean hasParent() {
        return false;
    }

    public SimpleDropData(IdAndName idAndName) {
        if (PatchProxy.isSupport(new Object[]{idAndName}, this, changeQuickRedirect, false, "8c5c82df6ff4de8717d0182beb8c31d8", 4611686018427387904L, new Class[]{IdAndName.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{idAndName}, this, changeQuickRedirect, false, "8c5c82df6ff4de8717d0182beb8c31d8", new Class[]{IdAndName.class}, Void.TYPE);
            // When the call is dispatched, this early return skips both assignments below, so data
            // and name stay null.
            return;
        }
        this.data = idAndName;
        // A null idAndName throws NullPointerException here.
        this.name = idAndName.getName();
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public String nameString() {
        return this.name;
    }

    @Override
    public IdAndName getData() {
        return this.data;
    }

    /** The wrapped choice, as the store screen reads it. */
    public IdAndName getIdAndName() {
        // Returns the same object as getData.
        return this.data;
    }

    @Override
    public List<Void> getChildList() {
        // Returns null rather than an empty list, matching hasChild returning false.
        return null;
    }

    @Override
    public Object getUniqueTag() {
        // Two entries whose wrapped items have equal names share one tag.
        return this.name;
    }
}
