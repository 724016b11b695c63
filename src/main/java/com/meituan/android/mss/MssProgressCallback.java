package com.meituan.android.mss;

/**
 * @Description 异步事件回调，需要被调方提供，用于将异步事件的结果返回
 * T 成功结果的泛型
 * U 失败、错误的泛型
 */
public interface MssProgressCallback<T, U> extends MssCallback<T, U> {

    /**
     * @Description 进度通知接口，用于回传某个异步事件的执行情况
     * @param uploadedSize 当前已经上传的字节数
     * @param totalSize 总字节数
     */
    void onProgress(long uploadedSize, long totalSize);
}
