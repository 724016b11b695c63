package com.sankuai.xm.integration.mediapicker;

import android.app.Activity;

import com.sankuai.xm.im.message.api.VideoService;
import com.sankuai.xm.video.PlayCallback;
import com.sankuai.xm.video.RecordCallback;
import com.sankuai.xm.video.VideoAgent;

/**
 * VideoService over the SDK's video module (VideoAgent): its record screen and the device's
 * player.
 */
public class VideoServiceDPImpl implements VideoService {

    @Override
    public void recordVideo(Activity activity, RecordCallback callback) {
        VideoAgent.getInstance().recordVideo(activity, callback);
    }

    @Override
    public void playVideo(Activity activity, String path, String title, PlayCallback callback) {
        VideoAgent.getInstance().playLocalVideo(activity, path, title, callback);
    }
}
