/*
 * Callback that receives either a typed success value or an ApiResponse error.
 */
package com.sankuai.merchant.platform.fast.media.bigfile;

import com.sankuai.merchant.platform.net.ApiResponse;

public interface BigFileCallback<T> {

    void onSuccess(T t);

    void onError(ApiResponse.Error error);
}
