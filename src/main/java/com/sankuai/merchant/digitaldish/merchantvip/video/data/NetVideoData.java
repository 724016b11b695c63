package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The poi's uploaded videos and how many it may have in all (limitCount).
 */
@Keep
public class NetVideoData {
    public int limitCount;
    public List<VideosBean> videos;

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * One video: id, name, address and cover frame, length in seconds, review status (2 being
     * checked, with onCheckingDesc; 3 refused, with the reasons in failReason), and addVideo for
     * the "add a video" tile of the list.
     */
    @Keep
    public static class VideosBean {
        public int id;
        public String name;
        public String url;
        public String frameUrl;
        public int duration;
        public int status;
        public String onCheckingDesc;
        public List<String> failReason;
        public boolean addVideo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFrameUrl() {
            return frameUrl;
        }

        public void setFrameUrl(String frameUrl) {
            this.frameUrl = frameUrl;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOnCheckingDesc() {
            return onCheckingDesc;
        }

        public void setOnCheckingDesc(String onCheckingDesc) {
            this.onCheckingDesc = onCheckingDesc;
        }

        public List<String> getFailReason() {
            return failReason;
        }

        public void setFailReason(List<String> failReason) {
            this.failReason = failReason;
        }

        public boolean isAddVideo() {
            return addVideo;
        }

        public void setAddVideo(boolean addVideo) {
            this.addVideo = addVideo;
        }
    }
}
