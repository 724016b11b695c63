package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTFingerprint;

import org.json.JSONObject;

/**
 * Parameters of the getFingerprint bridge call: it takes none.
 */
public final class GetFingerprintTitans implements InitAPIModel {

    public TTFingerprint apiReturn;

    public GetFingerprintTitans() {
    }

    public GetFingerprintTitans(JSONObject json) {
        initParamWithJSON(json);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // The call has no parameters.
    }
}
