/*
 * A flat dropdown entry with no parent or children that wraps an IdAndName and labels itself with
 * its name.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class SimpleDropData implements DropDownItem<IdAndName, Void>{
    private String name;
    private IdAndName data;
    /**
     * data must be non-null, or data.getName() throws. The name is copied once here and does not
     * follow later changes to data.
     */
    public SimpleDropData(IdAndName data){
        this.data = data;
        this.name = data.getName();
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
    public IdAndName getData() {
        return data;
    }

    @Override
    public List<Void> getChildList() {
        return null;
    }

    @Override
    public Object getUniqueTag() {
        // The tag is the name, not the id, so entries with equal names match.
        return name;
    }
}
