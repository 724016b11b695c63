package com.sankuai.meituan.android.knb.listener;

/**
 * Asked by a web container before it closes its page; true when the handler took care of the
 * close, so the container does not finish by itself.
 */
public interface OnFinishHandler {
    boolean onFinish();
}
