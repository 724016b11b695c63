package com.sankuai.merchant.coremodule.ui.widget.dropdowndata;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

/**
 * The data of a drop-down entry, under the name some screens use: a {@link TreeNode}.
 */
public interface DropdownData<T, R> extends TreeNode<T, R> {
}
