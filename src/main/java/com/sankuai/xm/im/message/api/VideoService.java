package com.sankuai.xm.im.message.api;

import android.app.Activity;

import com.sankuai.xm.video.PlayCallback;
import com.sankuai.xm.video.RecordCallback;

/**
 * The video tools the IM library gets from the app (ServiceManager): recording a video to send,
 * and playing a video file.
 */
public interface VideoService {

    void recordVideo(Activity activity, RecordCallback callback);

    void playVideo(Activity activity, String path, String title, PlayCallback callback);
}
