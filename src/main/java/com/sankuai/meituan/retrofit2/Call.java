package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> extends Cloneable {

    /**
     * 同步的获取返回内容
     */
    Response<T> execute() throws IOException;

    /**
     * 异步的方式获取返回
     */
    void enqueue(Callback2<T> callback);

    /**
     * 是否被执行
     */
    boolean isExecuted();

    /**
     * 取消执行
     */
    void cancel();

    /**
     * 是否被取消
     */
    boolean isCanceled();

    /**
     * This returns a Call with the same type argument, unlike the untyped Object result of clone.
     */
    Call<T> duplicate();

    /**
     * A new, unexecuted call of the same request, like duplicate().
     */
    Call<T> clone();

    /**
     * 获取请求
     */
    Request request();
}
