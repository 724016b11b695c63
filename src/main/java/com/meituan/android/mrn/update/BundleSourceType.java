package com.meituan.android.mrn.update;

/**
 * 一个 bundle 从哪里来, 以及上报时的下载时机值
 */
public enum BundleSourceType {
    DOWNLOAD_DEFAULT(0),
    DOWNLOAD_TAG_HOMEPAGE(1),
    DOWNLOAD_TAG_OTHER(2),
    DOWNLOAD_REMOTE(3),
    DOWNLOAD_ASYNC_UPDATE(4),
    DOWNLOAD_OTHER(5),
    DOWNLOAD_LOCAL(6);

    private final int downloadType;

    BundleSourceType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadType() {
        return downloadType;
    }
}
