package com.sankuai.merchant.platform.base.net.base;

import android.support.annotation.Keep;

/**
 * The service's answer (data, or the error with its code and message) under the name the older
 * platform screens use: {@link com.sankuai.merchant.platform.net.ApiResponse}, whose
 * {@code Error} it shares.
 */
@Keep
public class ApiResponse<T> extends com.sankuai.merchant.platform.net.ApiResponse<T> {
}
