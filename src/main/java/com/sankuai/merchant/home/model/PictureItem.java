package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One picture of a home comment: its url, and whether it is a video's cover (shown with the video
 * tag).
 */
@Keep
public class PictureItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private boolean video;

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }
}
