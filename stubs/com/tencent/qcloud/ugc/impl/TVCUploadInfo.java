/*
 * Stand-in for Tencent Cloud's UGC video upload SDK (com.tencent.qcloud.ugc), which no registry
 * serves: the files of one upload, the cover and the video with their extensions.
 */
package com.tencent.qcloud.ugc.impl;

public class TVCUploadInfo {
    private final String coverType;
    private final String coverPath;
    private final String fileType;
    private final String filePath;

    public TVCUploadInfo(String coverType, String coverPath, String fileType, String filePath) {
        this.coverType = coverType;
        this.coverPath = coverPath;
        this.fileType = fileType;
        this.filePath = filePath;
    }

    public String getCoverType() {
        return coverType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }
}
