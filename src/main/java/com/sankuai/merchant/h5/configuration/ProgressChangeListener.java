package com.sankuai.merchant.h5.configuration;

/**
 * Told how far the web page has loaded, from 0 to 100.
 */
public interface ProgressChangeListener {

    void onProgress(int progress);
}
