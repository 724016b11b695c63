/*
 * Single callback reporting a big-image download result, keyed by message uuid and url.
 */
package com.sankuai.xm.ui.service;

public interface DownloadBigImageUIListener {
    /**
     * 下载大图回调
     */
    public void onDownloadBigImageUIRes(int code, String msgUuid, String url, short status);
}
