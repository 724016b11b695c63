package com.meituan.msc.common.lib;

import android.content.Context;

/**
 * The single cleanup method is keyed by business name; each implementation decides what gets
 * removed.
 */
public interface ICleanMMPBizResource {
    /**
     * 清理业务资源接口
     *
     * @param context 上下文
     * @param bizName 业务名
     */
    void cleanBizResource(Context context, String bizName);
}
