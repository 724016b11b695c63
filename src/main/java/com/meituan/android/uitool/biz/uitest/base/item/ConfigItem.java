package com.meituan.android.uitool.biz.uitest.base.item;

import com.meituan.android.uitool.biz.uitest.base.ItemOwner;

/**
 * A named row that edits an attribute of the picked view (its owner, also called the target).
 */
public abstract class ConfigItem extends UiItem {

    private final String name;
    private final ItemOwner itemOwner;

    public ConfigItem(String name, ItemOwner itemOwner) {
        this.name = name;
        this.itemOwner = itemOwner;
    }

    public String getName() {
        return name;
    }

    public ItemOwner getItemOwner() {
        return itemOwner;
    }

    public ItemOwner getTarget() {
        return itemOwner;
    }
}
