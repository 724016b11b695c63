/*
 * Contract for a home module: view holder access, event updates, state setting and refresh.
 */
package com.sankuai.merchant.home.modulemgr;

import com.sankuai.merchant.home.adapter.ModuleViewHolder;

/**
 * 功能模块接口
 */
public interface Module {

    ModuleViewHolder getViewHolder();

    void update(int event);

    void setState(int state);

    void refresh();
}
