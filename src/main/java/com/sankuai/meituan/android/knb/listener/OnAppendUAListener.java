package com.sankuai.meituan.android.knb.listener;

/**
 * Asked for the marks that the web container appends to its web view's user agent; null or empty
 * appends nothing.
 */
public interface OnAppendUAListener {
    String onAppendUA();
}
