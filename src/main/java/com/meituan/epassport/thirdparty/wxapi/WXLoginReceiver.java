/*
 * Broadcast receiver that turns an authorization result into a callback. A result of 0 with a
 * non-empty code calls onResult, and a result of 0 with an empty or missing code calls onFinish.
 */
package com.meituan.epassport.thirdparty.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paladin.a;

import unnamed.ResultCallback6;

/**
 * 接收微信授权登录结果广播，拿到用户的 code 后回调给 callback。
 */

public class WXLoginReceiver extends BroadcastReceiver {

    static{a.c(-1336275341473301823L);}


    public ResultCallback6 callback;

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        // Broadcasts without the result extra are ignored, and so are results other than 0, so
        // neither callback method runs for them.
        if (intent.hasExtra("result")) {
            int result = intent.getIntExtra("result", -2);
            String code = intent.getStringExtra("code");
            if (result == 0) {
                if (TextUtils.isEmpty(code)) {
                    // setCallback must run before any broadcast arrives, since callback starts as
                    // null and is used here without a check.
                    callback.onFinish();
                } else {
                    callback.onResult(code);
                }
            }
        }
    }

    /**
     * @param callback An ResultCallback reference
     */
    public void setCallback(ResultCallback6 callback) {
        this.callback = callback;
    }
}
