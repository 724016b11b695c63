/*
 * Handle for one download task that exposes its configuration and status, a callback setter and a
 * resource release call.
 */
package com.dianping.starman2;

public interface Starman2Client {

    /**
     * 获取当前任务的配置
     */
    DownloadConfig getConfig();

    /**
     * 设置当前任务的回调
     */
    void setCallback(Starman2Callback callback);

    /**
     * 获取当前任务的状态
     */
    DownloadStatus getStatus();

    /**
     * 释放当前任务所占资源
     */
    void release();
}
