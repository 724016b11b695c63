package com.sankuai.meituan.retrofit2.downloader;

/**
 * On which networks a download may run: any (ALL) or only over Wi-Fi (WIFI_ONLY). GLOBAL_OFF
 * means the app-wide network restriction is off, and the downloader treats it as ALL.
 */
public enum NetworkType {
    ALL,
    WIFI_ONLY,
    GLOBAL_OFF
}
