/*
 * A flat dropdown entry in which one string is the label, the data and the unique tag. It has no
 * parent, and getChildList returns null.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class StringDropData implements DropDownItem<String, Void>{
    private String name;

    public StringDropData(String name){
        this.name = name;
    }

    @Override
    public boolean hasParent() {
        return false;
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
    public List<Void> getChildList() {
        return null;
    }

    @Override
    public Object getUniqueTag() {
        return name;
    }
}
