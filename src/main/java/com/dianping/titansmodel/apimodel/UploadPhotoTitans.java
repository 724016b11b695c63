package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTUploadPhoto;

import org.json.JSONObject;

/**
 * Parameters of the uploadPhoto bridge call: the local ids of photos chosen before.
 */
public final class UploadPhotoTitans implements InitAPIModel {
    /** The local ids of the photos to upload, as a JSON array of strings. */
    public String localIds;

    public TTUploadPhoto apiReturn;

    public UploadPhotoTitans() {
    }

    public UploadPhotoTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Null input keeps the defaults; an absent key gives "" (or 0).
        if (json != null) {
            Object ids = json.opt("localIds");
            localIds = ids == null ? "" : ids.toString();
        }
    }
}
