package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTChooseImage;

import org.json.JSONObject;

/**
 * Parameters of the chooseImage bridge call: camera or gallery, and how many photos.
 */
public final class ChooseImageTitans implements InitAPIModel {
    /** camera, or gallery when empty. */
    public String type;
    /** How many photos may be chosen. */
    public int count;
    /** How the photos are handed back (e.g. localId or base64). */
    public String returnType;

    public TTChooseImage apiReturn;

    public ChooseImageTitans() {
    }

    public ChooseImageTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Null input keeps the defaults; an absent key gives "" (or 0).
        if (json != null) {
            type = json.optString("type");
            count = json.optInt("count");
            returnType = json.optString("returnType");
        }
    }
}
