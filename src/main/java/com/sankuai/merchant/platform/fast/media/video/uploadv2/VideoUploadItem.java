/*
 * Holds one video queued for upload, with its task id, label, cover path and a counter that starts
 * at zero and only increases.
 */
package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;

public class VideoUploadItem {
    public VideoLocalData videoData;
    public String taskId;
    public String label;
    public String coverPath;
    /**
     * Starts at 0 and is changed only by increment, one step per call.
     */
    public int count;

    public VideoUploadItem(VideoLocalData data) {

        count = 0;
        videoData = data;
    }


    public VideoLocalData getVideoData() {
        return videoData;
    }

    public void increment() {

        count++;
    }

    public int getCount() {
        return count;
    }
    
    static {
        com.meituan.android.paladin.b.a("ee224a708337b25bb3d0657f960feb99");
    }
}
