/*
 * Boolean-result download steps; adds getDownloadUrl to the steps ISimpleDownload declares.
 */
package com.sankuai.xm.file.transfer.download;

/**
 * 文件下载接口
 */

public interface IDownload {

    boolean getDownloadUrl();

    boolean prepare();

    boolean downloadFile();

    boolean checkFileLength();

    boolean finishDownload();

    boolean removeCache();
}
