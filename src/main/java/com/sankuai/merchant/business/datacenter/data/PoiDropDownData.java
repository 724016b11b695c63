package com.sankuai.merchant.business.datacenter.data;

import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;
import android.support.annotation.Keep;

import java.util.List;

/**
 * A shop (or deal) entry of the data center drop-downs: its id and name; the id tells entries apart.
 */
@Keep
public class PoiDropDownData implements DropDownItem<PoiDropDownData, Object>{
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean hasParent() {
        return true;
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
    public PoiDropDownData getData() {
        return this;
    }

    @Override
    public List<Object> getChildList() {
        return null;
    }

    /**
     * The tag is the id, not the name, so entries with the same name stay distinct.
     */
    @Override
    public Object getUniqueTag() {
        return id;
    }
}
