/*
 * Carries the outcome of one file upload as plain public fields: a status meant to hold SUCCESS or
 * FAIL, the file size, the time taken and an error message.
 */
package com.sankuai.merchant.platform.net.adapter;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class FileUploadInfo {

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;


    /**
     * 文件上传状态
     */
    public int uploadStatus;
    /**
     * 文件大小
     */
    public int uploadSize;
    /**
     * 上传耗时
     */
    public int uploadDuration;

    /**
     * 错误信息
     */
    public String errorMessage;

    static {
        a.c(-1580622892593855843L);
    }

}
