package com.meituan.android.common.weaver.impl.view;

import android.support.annotation.UiThread;

public interface FFPView {
    /**
     * 注册监听。注意，用户应该主动防止内存泄漏。
     * 可能的解决方案：
     * 推荐：{@link #unregisterListener(ViewRenderListener)}
     * 或者用{@link java.lang.ref.WeakReference}来引用Listener
     *
     * @param listener the listener to add
     */
    @UiThread
    void registerListener(ViewRenderListener listener);

    /**
     * 注销监听。一般建议手动调用即可，防止内存泄露
     *
     * @param listener the listener to remove
     */
    @UiThread
    void unregisterListener(ViewRenderListener listener);


    /**
     * @return 获取首渲染是否结束的状态，true则为结束了。
     */
    @UiThread
    boolean isRenderEnd();

    /**
     * Called on the UI thread with the finished view, so listeners must not block it.
     */
    interface ViewRenderListener {
        @UiThread
        void onRenderEnd(FFPView view);
    }
}
