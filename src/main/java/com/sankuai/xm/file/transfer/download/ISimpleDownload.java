/*
 * Same boolean-result download steps as IDownload, without a getDownloadUrl step.
 */
package com.sankuai.xm.file.transfer.download;

public interface ISimpleDownload {

    boolean prepare();

    boolean downloadFile();

    boolean checkFileLength();

    boolean finishDownload();

    boolean removeCache();
}
