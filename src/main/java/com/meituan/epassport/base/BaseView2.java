package com.meituan.epassport.base;

/**
 * The lifecycle of a debug screen's presenter: the screen starts it, tells it when loading shows
 * or hides, and destroys it with itself.
 */
public interface BaseView2 {

    void onStart();

    void onLoadingChanged(boolean show);

    void onDestroy();
}
