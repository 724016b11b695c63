package com.sankuai.meituan.ditto.base.bridges.impl.switchaccount;

import android.support.annotation.Keep;

/**
 * The request of the bridge api as the page sends it: the action type and its body (a JSON string
 * the business implementation reads).
 */
@Keep
public class SwitchAccountParams {

    public String type;
    public String body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
