/*
 * Declares video transfer operations: download reports through a DownloadCallback, while upload
 * and uploadSyn take the same video, screenshot, duration, size and dimension arguments plus an
 * UploadCallback, and uploadSyn also returns an UploadVideoResult.
 */
package com.sankuai.xm.video;

public interface IVideoLoader {
    void download(String url, String savePath, DownloadCallback downloadCallback);

    void upload(String videoPath, String screenshotPath, long duration, long size, int width, int height, UploadCallback uploadCallback);

    UploadVideoResult uploadSyn(String videoPath, String screenshotPath, long duration, long size, int width, int height, UploadCallback uploadCallback);
}
