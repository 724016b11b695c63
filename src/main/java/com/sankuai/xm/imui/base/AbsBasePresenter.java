/*
 * Holds the view a presenter drives, from construction until destroy releases it.
 */
package com.sankuai.xm.imui.base;

/**
 * Presenter基类，实现输出控件绑定控制
 *
 * @param <V> 控件界面类
 */
public abstract class AbsBasePresenter<V> implements BasePresenter {

    public V mView;

    public AbsBasePresenter(V view){
        mView = view;
    }

    @Override
    public void destroy() {
        // getView returns null after this.
        mView = null;
    }

    public V getView(){
        return mView;
    }
}
