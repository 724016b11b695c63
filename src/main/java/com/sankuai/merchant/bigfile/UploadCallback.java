package com.sankuai.merchant.bigfile;

import com.sankuai.merchant.coremodule.net.base.ApiResponse;

/**
 * Hears how a file upload ended: the parsed data, or the error of the answer (or of the request).
 */
public interface UploadCallback<T> {
    void onSuccess(T t);

    void onFailure(ApiResponse.Error error);
}
