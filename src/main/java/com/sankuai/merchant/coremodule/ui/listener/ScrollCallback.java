package com.sankuai.merchant.coremodule.ui.listener;

/**
 * Heard when a list is scrolled to its end. A list overrides the name it uses; each hands on to
 * the next, so whichever is overridden is called.
 */
public interface ScrollCallback {
    default void onBottomReached() {
        onScrolledToBottom();
    }

    default void onScrolledToBottom() {
        onLoadMore();
    }

    /** The list wants its next page. */
    default void onLoadMore() {
    }
}
