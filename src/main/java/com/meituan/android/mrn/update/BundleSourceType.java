package com.meituan.android.mrn.update;

/**
 * 一个 bundle 从哪里来: 默认下载、首页标签预下载、其他下载、或本地 (内置)
 */
public enum BundleSourceType {
    DOWNLOAD_DEFAULT,
    DOWNLOAD_TAG_HOMEPAGE,
    DOWNLOAD_OTHER,
    DOWNLOAD_LOCAL
}
