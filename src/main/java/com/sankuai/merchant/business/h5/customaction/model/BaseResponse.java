package com.sankuai.merchant.business.h5.customaction.model;


import java.io.Serializable;

/**
 * Common base for bridge answers: the status of the call, as the page reads it.
 */
public class BaseResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
