package com.sankuai.merchant.platform.fast.widget.newdropdown;

/**
 * Hears a {@link DropDownPopup}: the positions chosen (one per level for a multi-level list, every
 * checked one for a multi-select list, else the one chosen), and the popup opening and closing.
 */
public interface DropDownSelectListener {
    void onSelected(int[] selectedIndex);

    void onOpened();

    void onClosed();
}
