package com.sankuai.merchant.h5.configuration;

/**
 * Told the title of the web page once it has loaded.
 */
public interface TitleListener {

    void onReceivedTitle(String title);
}
