package com.sankuai.meituan.android.knb.listener;

/**
 * Decides whether a url opened in the web container is wrapped (given the container's own
 * parameters) before loading.
 */
public interface NeedWrapUrlListener {
    boolean needWrapUrl(String url);
}
