package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

/**
 * Where an appeal stands: its status id (as the result page matches it), name and description.
 */
@Keep
public class AppealStatus {
    private int statusId;
    private String statusName;
    private String statusDesc;

    public int getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
