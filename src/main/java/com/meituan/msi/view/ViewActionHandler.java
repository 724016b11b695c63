package com.meituan.msi.view;

/**
 * isViewBound reports whether a view is already bound. bindViewWithState also takes an initial
 * ViewState. Errors and completion go to ViewErrorListener.
 */
public interface ViewActionHandler {


    /**
     * 绑定一个存在于UI上的view
     *
     * @param view
     * @param listener
     */
    void bindView(BindableView view, ViewErrorListener listener);

    /**
     * 绑定一个存在于UI上的view
     *
     * @param view
     * @param state    视图更新
     * @param listener
     */
    void bindViewWithState(BindableView view, ViewState state, ViewErrorListener listener);

    /**
     * 是否已被绑定过
     *
     * @param view
     */
    boolean isViewBound(BindableView view);

    /**
     * @param key
     * @param defaultValue
     */
    boolean setViewAttribute(String key, int defaultValue);
}
