/*
 * Pairs an int file id with an int upload state. toString renders them as LocalCacheData{fileId=…,
 * uploadState=…}.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

/**
 * 描述：本地缓存数据模型
 */
@Keep
public class LocalCacheData {
    static {
        a.c(-731572615681094272L);
    }

    public int fileId;

    public int uploadState;


    @Override
    public String toString() {
        return "LocalCacheData{" +
                "fileId=" + fileId +
                ", uploadState=" + uploadState +
                '}';
    }
}
