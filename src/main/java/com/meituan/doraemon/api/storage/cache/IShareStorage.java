package com.meituan.doraemon.api.storage.cache;

import android.support.annotation.NonNull;

public interface IShareStorage {

    int LEVEL_MEMORY = 0;
    int LEVEL_DISK = 1;

    /**
     * 获取小程序全局缓存
     * @param ket
     * @return
     */
    String getShareStorage(String ket);

    /**
     * 设置小程序全局缓存，默认缓存到内存
     * @param key
     * @param value
     * @return
     */
    String setShareStorage(@NonNull String key, String value);

    /**
     * 设置小程序缓存到指定的存储层级LevelFlushBelow，如值为 {@link #LEVEL_MEMORY} 或者 {@link #LEVEL_DISK}
     * @param key
     * @param value
     * @param levelFlushBelow
     * @return
     */
    String setShareStorage(@NonNull String key, String value, int levelFlushBelow);

    boolean removeShareStorage(String key);
}
