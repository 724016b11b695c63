package com.sankuai.xm.imui.base;

/**
 * Presenter side of an IM UI page (model-view-presenter); destroy lets go of the view and of
 * anything loading for it when the page goes.
 */
public interface BasePresenter {
    void destroy();
}
