/*
 * Groups two interfaces for labelled data. A TreeNode has a string and a list of Labeled children,
 * each of which has a string of its own.
 */
package com.sankuai.merchant.platform.fast.widget;

import java.util.List;
import com.sankuai.merchant.platform.fast.widget.TreeItems.TreeNode;

public class TreeItems {
    public interface TreeNode {
        String getString();

        List<Labeled> getChildren();
    }

    public interface Labeled {
        String getString();
    }

    static {
        com.meituan.android.paladin.b.a("ef9376290c4937377a9135c681d064a9");
    }
}
