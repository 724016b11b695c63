package com.meituan.met.mercury.load.core;

import android.support.annotation.Nullable;

/**
 * 加载单个资源的回调接口
 */
public interface DDResourceCallback {

    /**
     * 加载成功后的回调
     */
    void onSuccess(@Nullable DDResource res);

    /**
     * 加载过程中遇到异常
     */
    void onFail(Exception e);
}
