package com.meituan.android.common.weaver.interfaces.ffp;

import com.sankuai.meituan.merchant.R;

/**
 * View tag keys the first-frame (FFP) detector reads: the virtual node a root view stands for,
 * and the mark of a view it inspects.
 */
public class Constants {
    public static final int FFP_ROOT_VIRTUAL_NODE_KEY = R.id.ffp_root_virtual_node_key;
    public static final int INSPECT_VIEW_KEY = R.id.ffp_inspect_view_key;
}
