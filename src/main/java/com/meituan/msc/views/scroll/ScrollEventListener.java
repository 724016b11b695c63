/*
 * Notified with a string when scrolling starts and again when it ends.
 */
package com.meituan.msc.views.scroll;

public interface ScrollEventListener {
    void onScrollEnd(String str);

    void onScrollStart(String str);
}
