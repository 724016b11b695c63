/*
 * Base view that stores the presenter passed to setPresenter, for subclasses to use.
 */
package com.sankuai.xm.imui.base;

public class AbsBaseView<T extends AbsBasePresenter> implements BaseView<T> {
    protected T mPresenter;

    @Override
    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }
}
