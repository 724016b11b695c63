package com.sankuai.meituan.ditto.base.bridges.impl.relatedaccount;

import android.support.annotation.Keep;

/**
 * The request of the bridge api as the page sends it: the action type and its params (a JSON string
 * the business implementation reads).
 */
@Keep
public class RelatedAccountParams {

    public String type;
    public String params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
