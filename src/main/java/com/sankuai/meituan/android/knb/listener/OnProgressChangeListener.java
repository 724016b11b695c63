package com.sankuai.meituan.android.knb.listener;

/**
 * Told how far the web container's page has loaded, from 0 to 100.
 */
public interface OnProgressChangeListener {
    void onProgressChanged(int newProgress);
}
