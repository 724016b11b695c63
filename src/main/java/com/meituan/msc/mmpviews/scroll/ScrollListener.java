/*
 * Receives scroll begin and end notifications, each tagged with a target string.
 */
package com.meituan.msc.mmpviews.scroll;

public interface ScrollListener {

    void onScrollBegin(String target);

    void onScrollEnd(String target);
}
