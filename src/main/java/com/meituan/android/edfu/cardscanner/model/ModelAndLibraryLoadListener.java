package com.meituan.android.edfu.cardscanner.model;

/**
 * Told when loading of the card model and its native library starts and how it ended.
 */
public interface ModelAndLibraryLoadListener {

    void onStartLoadModelAndLibrary();

    void onModelAndLibraryLoad(boolean success);
}
