package com.meituan.android.downloadmanager.model;

/**
 * One download of the download manager, as its listeners are told of its start, pause and
 * success.
 */
public class DownloadInfo {
}
