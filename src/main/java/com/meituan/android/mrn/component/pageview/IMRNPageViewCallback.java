package com.meituan.android.mrn.component.pageview;

/**
 * Single-method callback, so one implementation receives every status change of the page view.
 */
public interface IMRNPageViewCallback {

    /**
     * IMRNPageView 回调方法
     *
     * @param status 回调的消息类别 加载前、加载中、加载成功、加载失败。
     * @param statusCode 状态码
     * @param msg 返回的消息提示
     */
    void onStatusChanged(MRNPageViewStatus status, int statusCode, String msg);
}
