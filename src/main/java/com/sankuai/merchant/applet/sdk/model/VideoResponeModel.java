/*
 * Wraps a list of VideoInfoModel entries as the single field of a response, stored and returned as
 * given.
 */
package com.sankuai.merchant.applet.sdk.model;

import com.sankuai.merchant.applet.model.VideoInfoModel;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class VideoResponeModel {
    /**
     * Stays null until setVideoList is called.
     */
    private List<VideoInfoModel> videoList;

    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }

}
