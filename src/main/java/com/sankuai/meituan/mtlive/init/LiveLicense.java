package com.sankuai.meituan.mtlive.init;

/**
 * Source of the live licence URL and key, read once the libraries load.
 */
public interface LiveLicense {
    /*
     * 直播 LicenseUrl
     */
    String getLicenceUrl();
    /*
     * 直播 LicenseKey
     */
    String getLicenceKey();
}
