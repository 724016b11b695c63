package com.sankuai.merchant.home.modulemgr;

import com.sankuai.merchant.home.adapter.ModuleViewHolder;

/**
 * What a home-page list asks of each module it shows: the holder that puts the module in a row,
 * a load of its data for a refresh state, showing or collapsing it, re-checking what of it is on
 * screen, and letting go of what it holds when the page goes.
 */
public interface HomeModuleCallback {
    ModuleViewHolder getViewHolder();

    void loadData(int state);

    void showModule();

    void hideModule();

    void checkVisible();

    void release();
}
