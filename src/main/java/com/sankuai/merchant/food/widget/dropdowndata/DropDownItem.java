package com.sankuai.merchant.food.widget.dropdowndata;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

/**
 * An entry of a drop-down list: a {@link TreeNode} whose children are the next level's entries.
 */
public interface DropDownItem<T, R> extends TreeNode<T, R> {
}
