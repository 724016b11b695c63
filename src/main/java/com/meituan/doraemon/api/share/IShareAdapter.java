package com.meituan.doraemon.api.share;

import android.app.Activity;

import com.meituan.doraemon.api.basic.IModuleResultCallback;

public interface IShareAdapter {

    /**
     * 分享
     *
     * @param activity     当前activity
     * @param shareInfo    小程序分享所需的信息
     * @param resultCallback 分享回调
     */
    void toShare(Activity activity, MCShareInfo shareInfo, IModuleResultCallback resultCallback);
}
