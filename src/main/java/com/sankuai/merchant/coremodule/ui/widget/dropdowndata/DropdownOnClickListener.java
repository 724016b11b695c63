package com.sankuai.merchant.coremodule.ui.widget.dropdowndata;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

/**
 * A drop-down entry that can be picked, under the name some screens use: a {@link TreeNode}.
 */
public interface DropdownOnClickListener<T, R> extends TreeNode<T, R> {
}
