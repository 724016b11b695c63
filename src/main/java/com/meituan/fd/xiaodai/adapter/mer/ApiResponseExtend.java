/*
 * Extends ApiResponse with a status string. A response counts as successful only when status is
 * exactly "success" and the data is non-null.
 */
package com.meituan.fd.xiaodai.adapter.mer;

import com.sankuai.merchant.platform.net.ApiResponse;

public class ApiResponseExtend<T> extends ApiResponse<T> {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isSuccess() {
        boolean isSuccess = false;
        // The constant comes first so a null status yields false instead of throwing.
        if ("success".equals(this.status) && this.getData() != null) {
            isSuccess = true;
        }
        return isSuccess;
    }
}
