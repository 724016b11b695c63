/*
 * Wraps a display name, a tag and an int value as a leaf TreeNode for the dropdown widget. It
 * reports no parent and no children, shows the name, and uses the tag as its unique identity.
 */
package com.sankuai.merchant.user.data;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

import java.util.List;

public class DropdownItem implements TreeNode {

    private String name;

    private String tag;

    private int value;

    public DropdownItem(String name, String tag, int value) {
        this.name = name;
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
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
    public Object getData() {
        // Returns the item itself, so a caller reading the node's data gets back the whole item
        // with its tag and value.
        return this;
    }

    @Override
    public Object getUniqueTag() {
        return tag;
    }

    @Override
    public List getChildList() {
        // Every item returns null here rather than an empty list, which matches hasChild always
        // returning false.
        return null;
    }
}
