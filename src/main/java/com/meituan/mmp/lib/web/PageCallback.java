/*
 * Callback for page events: a received favicon, or a changed URL.
 */
package com.meituan.mmp.lib.web;

import android.graphics.Bitmap;

public interface PageCallback {
    void onFaviconReceived(String url, Bitmap favicon);

    void onUrlChanged(String url);
}
