package com.sankuai.merchant.platform.base.component.jsBridge.customaction.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

/**
 * Common base for bridge answers: the status of the call, as the page reads it.
 */
@NoProGuard
public class BaseResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
