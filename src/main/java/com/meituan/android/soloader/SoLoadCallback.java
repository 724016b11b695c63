package com.meituan.android.soloader;

/**
 * description: 加载so文件回调
 */

public interface SoLoadCallback {
    /**
     * @param filePath 已经加载过的文件名
     */
    void onLoaded(String filePath);
}
