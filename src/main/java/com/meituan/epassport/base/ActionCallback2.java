package com.meituan.epassport.base;

/**
 * A passport presenter's share of its screen's lifecycle: created, shown or hidden, destroyed.
 */
public interface ActionCallback2 {
    void onFragmentVisible(boolean visible);

    void onCreate();

    void onDestroy();

    /** The screen went to the background; presenters that keep nothing running ignore it. */
    default void onPause() {
    }

    /** The screen's hidden state, as fragments report it. */
    default void onHiddenChanged(boolean hidden) {
        onFragmentVisible(!hidden);
    }
}
