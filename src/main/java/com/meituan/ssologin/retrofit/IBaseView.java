/*
 * Callbacks a view provides for progress display and the degraded screen.
 */
package com.meituan.ssologin.retrofit;

public interface IBaseView {

    void showProgress();

    void hideProgress();

    /**
     *  界面降级处理
     */
    void needDegraded();
}
