package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

/**
 * The official video shown as the head video: its address, the address of its cover frame and its
 * length in seconds.
 */
@Keep
public class OfficialVideo {
    public String url;
    public String frameUrl;
    public long duration;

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
