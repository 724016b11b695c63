package com.sankuai.meituan.merchant.mylib;

import android.view.View;

/**
 * Told by MTDropdownView which item was picked (a simple row's item, or a cascade's child).
 * Returns whether the pick changed the selection the screen shows; the dropdown closes either way.
 */
public interface ItemSelectListener {
    public boolean onItemSelected(View view, Object item);
}
