package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * The parameters of one web bridge API, filled from the JSON the page sends.
 */
public interface InitAPIModel {
    void initParamWithJSON(JSONObject jsonObject);
}
