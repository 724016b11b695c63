package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The shop's ROS score card on the home page: score, its icons, a description and where a tap goes.
 */
@Keep
public class HomeRos implements Serializable {
    private String score;
    private String rosIcon;
    private String iconUrl;
    private String content;
    private String jumpUrl;

    public String getScore() {
        return score;
    }

    public String getRosIcon() {
        return rosIcon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
