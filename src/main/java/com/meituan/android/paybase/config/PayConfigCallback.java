package com.meituan.android.paybase.config;

import android.app.Activity;

/**
 * Description: 接口回调
 */

public interface PayConfigCallback {

    /**
     * 错误回调
     * @param errorCode     错误code
     * @param errorMessage  错误message
     */
    void onConfigResult(Activity activity, int errorCode, String errorMessage);
}
