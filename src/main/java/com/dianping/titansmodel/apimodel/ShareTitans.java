package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTShare;

import org.json.JSONObject;

/**
 * Parameters of the share bridge call: what to share and on which channel.
 */
public final class ShareTitans implements InitAPIModel {
    public String title;
    public String desc;
    public String url;
    public String image;
    public String content;
    public String extra;
    public String miniProgramId;
    public String miniProgramPath;
    public String miniProgramImage;
    /** The channel asked for; 0 lets the user choose. */
    public int shareType;

    public TTShare apiReturn;

    public ShareTitans() {
    }

    public ShareTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Null input keeps the defaults; an absent key gives "" (or 0).
        if (json != null) {
            title = json.optString("title");
            desc = json.optString("desc");
            url = json.optString("url");
            image = json.optString("image");
            content = json.optString("content");
            extra = json.optString("extra");
            miniProgramId = json.optString("miniProgramId");
            miniProgramPath = json.optString("miniProgramPath");
            miniProgramImage = json.optString("miniProgramImage");
            shareType = json.optInt("channel", json.optInt("shareType"));
        }
    }
}
