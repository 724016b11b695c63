package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.coremodule.ui.widget.DropdownItems;

/**
 * One store under a {@link City} of the comment overview: its id and name, shown by name in the
 * store dropdown.
 */
@Keep
public class Poi implements DropdownItems.CascadeChildItem {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getString() {
        return name;
    }
}
