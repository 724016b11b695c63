package com.sankuai.meituan.ipredownload;

/**
 * The pre-download contract of the dynamic-delivery (DDD) resource loader, found through the
 * service loader under "ddd". It takes the same requests as IPreDownload.
 */
public interface IPreDownloadDDD extends IPreDownload {
}
