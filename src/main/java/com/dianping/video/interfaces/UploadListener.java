/*
 * Called when an upload ends, with the video data and a success flag.
 */
package com.dianping.video.interfaces;

import com.dianping.video.model.UploadVideoData;

public interface UploadListener {
    void onUploadFinished(UploadVideoData data, boolean isOk);
}
