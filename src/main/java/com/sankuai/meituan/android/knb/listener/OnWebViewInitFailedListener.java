package com.sankuai.meituan.android.knb.listener;

/**
 * Hears that the web view could not be made (no WebView provider on the device, for one).
 */
public interface OnWebViewInitFailedListener {

    void onFailed(Throwable t);
}
