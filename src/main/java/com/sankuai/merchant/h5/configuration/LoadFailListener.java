package com.sankuai.merchant.h5.configuration;

/**
 * Told when the web page could not be loaded, with the WebView's error code and description.
 */
public interface LoadFailListener {

    void onLoadFail(int errorCode, String description, String failingUrl);
}
