package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTBind;

import org.json.JSONObject;

/**
 * Parameters of the bind bridge call: the account kind to bind.
 */
public final class BindTitans implements InitAPIModel {
    /** The account kind to bind (e.g. weixin, qq). */
    public String type;

    public TTBind apiReturn;

    public BindTitans() {
    }

    public BindTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Null input keeps the defaults; an absent key gives "" (or 0).
        if (json != null) {
            type = json.optString("type");
        }
    }
}
