package com.sankuai.merchant.coremodule.ui.widget.dropdowndata;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

/**
 * A node of a cascading drop-down, under the name some screens use: a {@link TreeNode}.
 */
public interface DropdownNode<T, R> extends TreeNode<T, R> {
}
