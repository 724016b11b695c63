package com.sankuai.merchant.home.modulemgr;

import com.sankuai.merchant.home.adapter.ModulePresenter;

/**
 * 功能模块接口
 */
public interface Module {

    /**
     * Presenter tied to this module, as used by the home adapter.
     */
    ModulePresenter getViewHolder();

    void update(int event);

    void setState(int state);

    void refresh();
}
