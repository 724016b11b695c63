package com.sankuai.merchant.home.modulemgr;

import com.sankuai.merchant.home.model.HomeModuleIndex;

/**
 * Hears a module collapse because it has nothing to show, with the module's place in the list
 * (null when it was never placed).
 */
public interface OnDataEmptyListener {
    void onDataEmpty(HomeModuleIndex index);
}
