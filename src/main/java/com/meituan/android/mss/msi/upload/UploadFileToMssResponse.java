/*
 * Result of a finished upload, echoing the path, name, task id and type; UploadRunnable fills
 * either sThreeUrl or venusUrl, depending on which result the client returned.
 */
package com.meituan.android.mss.msi.upload;

import com.meituan.msi.annotations.MsiSupport;

/**
 *
 * 表示云存储上传的返回数据
 *
 */
@MsiSupport
public class UploadFileToMssResponse {
    /**
     * 文件地址
     */
    public String filePath;

    /**
     * 上传后的 S3 地址
     */
    public String sThreeUrl;

    /**
     * 上传的文件名
     */
    public String name;
    /**
     * 上传任务taskId唯一
     */
    public String taskId;

    /**
     * 上传方式
     */
    public String uploadType;

    /**
     * 上传后的 venus 地址
     */
    public String venusUrl;

    static {
        com.meituan.android.paladin.a.c(-2984222502863985721L);
    }
}
