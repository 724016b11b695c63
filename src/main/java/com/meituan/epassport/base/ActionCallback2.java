package com.meituan.epassport.base;

/**
 * A passport presenter's share of its screen's lifecycle: created, shown or hidden, destroyed.
 */
public interface ActionCallback2 {
    void onFragmentVisible(boolean visible);

    void onCreate();

    void onDestroy();
}
