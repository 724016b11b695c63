package com.meituan.android.bizpaysdk.adapter;

import org.json.JSONObject;

/**
 * 支付回调
 */
public interface PayResultCallback {

    /**
     * @param statusCode 结果码
     * @param extras     <p>
     *                   error_code
     *                   <p>
     *                   error_msg
     *                   <p>
     *                   cashier_error_code
     *                   <p>
     *                   cashier_error_msg
     */
    void onResult(int statusCode, JSONObject extras);
}
