/*
 * Callback interface that receives a single string result.
 */
package com.sankuai.meituan.merchant.mylib;

public interface StringCallback {
    public void onResult(String result);
}
