package com.sankuai.xm.imui.base;

/**
 * View side of an IM UI page (model-view-presenter), bound to its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
