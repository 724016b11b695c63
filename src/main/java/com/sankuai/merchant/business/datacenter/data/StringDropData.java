/*
 * Wraps one string as a flat dropdown entry with no parent or children, and the same name serves
 * as its label, data and unique tag.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownOnClickListener;

import java.util.List;

@Keep
public class StringDropData implements DropdownOnClickListener<String, Void> {
    private String name;

    public StringDropData(String name) {
        this.name = name;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    @Override
    public List<Void> getChildList() {
        // Returns null, not an empty list, which matches hasChild returning false.
        return null;
    }

    @Override
    public boolean hasChild() {
        return false;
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
        // Two entries built from equal names therefore share the same tag.
        return name;
    }
}
