/*
 * Supplies a concurrency cap, a raw comparator, and a per-request test of whether to download.
 */
package com.sankuai.xm.im.transfer.download;

import java.util.Comparator;

public interface IDownloadStrategy {

    int getMaxConcurrentCount();

    Comparator getComparator();

    boolean needDownload(DownloadRequest downloadRequest);
}
