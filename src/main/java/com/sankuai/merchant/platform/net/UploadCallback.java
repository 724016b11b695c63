/*
 * Single-method callback that receives a FileUploadInfo for an uploaded file.
 */
package com.sankuai.merchant.platform.net;

import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

/**
 * 上传处理
 */
public interface UploadCallback {
    void onFileUploaded(FileUploadInfo info);
}
