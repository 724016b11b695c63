package com.meituan.android.mss;

/**
 * @Description 异步事件回调，需要被调方提供，用于将异步事件的结果返回
 *              T 成功结果的泛型
 *              U 失败错误的泛型
 */
public interface MssCallback<T, U> {

    /**
     * @Description 异步结果返回接口，异步事件结束，且成功时被调用
     * @param data 回调回来的结果
     */
    void onSuccess(T data);

    /**
     * @Description 异步结果返回接口，异步事件结束，且失败时被调用
     * @param error 回调回来的错误信息
     */
    void onFailure(U error);
}
