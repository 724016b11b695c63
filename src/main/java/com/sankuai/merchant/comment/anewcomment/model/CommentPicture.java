package com.sankuai.merchant.comment.anewcomment.model;

/**
 * One tile of a comment's media strip: a picture or a video (video true), with the address to
 * open and the thumbnail (a video's cover frame) to show.
 */
public class CommentPicture {
    public String url;
    public String thumbUrl;
    public boolean video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
