/*
 * Describes an offline resource bundle for one business and version. It covers queries for the
 * bundle's identity and local paths, validity checks, and operations that prepare, download or
 * load it, each reporting through a listener or callback.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.OfflineLoadListener;
import unnamed.RecceOfflineCallback;

public interface RecceOfflineFile {
    /**
     * The outcome is reported asynchronously through loadListener as one boolean, not through a
     * return value.
     */
    void prepare(Context appContext, LoadListener loadListener);

    interface LoadListener {
        void onResult(boolean result);
    }

    /**
     * 返回业务名
     */
    String getBusinessId();

    /**
     * 返回版本号
     */
    String getVersion();

    /**
     * 返回资源解压后的文件夹绝对路径
     */
    String getLocalDir(Context appContext);

    /**
     * 返回资源入口文件的绝对路径
     */
    String getLocalPath(Context appContext);

    /**
     * 是否已经下载好
     */
    boolean isValid();

    boolean isAvailable(Context appContext);

    /**
     * 下载资源文件
     *
     * @param isForce 是否强制下载
     */
    void download(Context appContext, String businessId, boolean isForce, OfflineLoadListener loadLoadLister);

    /**
     * 执行文件下载
     */
    void load(Context appContext, boolean isForce, RecceOfflineCallback loadCallback);
}
