package com.sankuai.xm.im.download2;

import java.util.List;

/**
 * How downloads run on one kind of network: whether they start by themselves, how many run at
 * once, which requests are worth downloading and which goes next.
 */
public interface IDownloadStrategy {
    boolean isAutoDownload();

    int getMaxConcurrentCount();

    boolean needDownload(DownloadRequest request);

    DownloadRequest getNextDownloadItem(List<DownloadRequest> requestList);
}
