package com.dianping.titansmodel;

import org.json.JSONObject;

public interface ReadWriteJSON {

    /**
     * Implementations here return a new JSONObject on each call.
     */
    public JSONObject writeToJSON();

}
