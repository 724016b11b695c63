package com.meituan.met.mercury.load.core;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * 加载多个资源的回调接口
 */
public interface DDResourceListCallback {

    /**
     * 加载成功后的回调
     */
    void onSuccess(@Nullable List<DDResource> res);

    /**
     * 加载过程中遇到异常
     */
    void onFail(Exception e);
}
