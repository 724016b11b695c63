/*
 * Plain result fields for one image upload, which ImgMonitorEvent turns into JSON. uploadStatus
 * holds SUCCESS or FAIL.
 */
package com.sankuai.merchant.media.video.datacollect;

import android.support.annotation.Keep;

/**
 * 图片上传信息
 */
@Keep
public class PicUploadInfo {
    // 上传成功
    public static final int SUCCESS = 0;
    // 上传失败
    public static final int FAIL = 1;

    public String errorMessage;

    public int uploadSize;

    // 上传时长
    public int uploadDuration;

    public int uploadStatus; // 0:上传成功  1:上传失败
}
