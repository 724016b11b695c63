/*
 * Callback that receives the uploaded video data together with a flag for whether the upload
 * succeeded.
 */
package com.dianping.video.interfaces;

import com.dianping.video.model.UploadVideoData;

public interface VideoUploadCallback {
    void onUploadVideoData(UploadVideoData uploadVideoData, boolean success);
}
