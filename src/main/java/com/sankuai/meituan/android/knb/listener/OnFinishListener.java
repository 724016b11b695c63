package com.sankuai.meituan.android.knb.listener;

/**
 * Told that a web container is closing its page; unlike {@link OnFinishHandler} it does not take
 * the close over.
 */
public interface OnFinishListener {
    void onFinish();
}
