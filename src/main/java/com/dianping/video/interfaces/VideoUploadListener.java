/*
 * Callback that receives an UploadVideoData and a boolean result for an upload.
 */
package com.dianping.video.interfaces;

import com.dianping.video.model.UploadVideoData;

public interface VideoUploadListener {
    void onUploadResult(UploadVideoData videoData, boolean result);
}
