/*
 * An upload list item that adds a position, progress, status text, URLs, a path and a thumbnail
 * bitmap to the inherited local video fields.
 */
package com.sankuai.merchant.media.video;

import android.graphics.Bitmap;

public class VideoData extends VideoLocalData {
    public int position;
    public int progress;
    public String statusText;
    public String url;
    public String thumbnailUrl;
    public String path;
    public Bitmap thumbnail;

    /**
     * Starts with fileId -1, empty file path and name, zero duration and size, a fixed initial
     * status text and no thumbnail.
     */
    public VideoData(int position) {
        this.fileId = -1;
        this.filePath = "";
        this.fileName = "";
        this.statusText = "等待上传中...";
        this.position = position;
        this.duration = 0L;
        this.size = 0L;
        this.thumbnail = null;
    }
}
