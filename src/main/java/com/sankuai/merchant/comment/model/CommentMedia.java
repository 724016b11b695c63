package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

/**
 * One picture or video of a comment: the image shown in the grid (a video's cover) and whether
 * it is a video.
 */
@Keep
public class CommentMedia {
    private String imageUrl;
    private boolean video;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
