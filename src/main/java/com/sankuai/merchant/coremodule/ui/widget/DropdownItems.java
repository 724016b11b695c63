package com.sankuai.merchant.coremodule.ui.widget;

import java.util.List;

/**
 * The items of {@link MTDropdownView}'s two-level (cascade) list: a parent shows its text on the
 * left and, when chosen, its children on the right.
 */
public final class DropdownItems {

    private DropdownItems() {
    }

    /** A left-hand entry: its text and the entries shown under it. */
    public interface CascadeParentItem {
        String getString();

        List<CascadeChildItem> getChildren();
    }

    /** A right-hand entry: its text; the item itself goes to the click listener. */
    public interface CascadeChildItem {
        String getString();
    }
}
