package com.sankuai.meituan.mtlive.init;

/**
 * Source of the short-video licence URL and key, read once the libraries load.
 */
public interface UgcLicense {
    /**
     * UGC LicenseUrl
     *
     * @return ugc 短视频 licence 下载地址
     */
    String getLicenceUrl();

    /**
     * UGC LicenseKey
     *
     * @return ugc 短视频 licence key
     */
    String getLicenceKey();
}
