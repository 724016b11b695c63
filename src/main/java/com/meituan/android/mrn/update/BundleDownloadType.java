package com.meituan.android.mrn.update;

/**
 * 下载一个 bundle 的时机: 打开页面时, 还是预下载
 */
public enum BundleDownloadType {
    LOAD_PAGE,
    PRE_DOWNLOAD
}
