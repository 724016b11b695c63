/*
 * Callback reporting new and previous scroll positions as four coordinates.
 */
package com.meituan.mmp.lib.web;

public interface ScrollCallback {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
