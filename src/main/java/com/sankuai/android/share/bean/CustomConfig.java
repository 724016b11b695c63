package com.sankuai.android.share.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The custom config a share asks for: its id (one id, or several joined by commas) and the
 * parameters handed on with it.
 */
public class CustomConfig implements Serializable {
    private String id;
    private HashMap<String, String> params;

    public CustomConfig() {
    }

    public CustomConfig(String id, HashMap<String, String> params) {
        this.id = id;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
