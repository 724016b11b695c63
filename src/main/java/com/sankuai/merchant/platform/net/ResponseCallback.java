/*
 * Reports a failure either as an error object from the service or as a thrown cause.
 */
package com.sankuai.merchant.platform.net;

public interface ResponseCallback {
    void onError(ApiResponse.Error error);

    void onFailure(Throwable t);
}
