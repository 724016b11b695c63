package com.dianping.starman.listener;

import com.dianping.starman.DownloadTask;

/**
 * Progress passes bytes so far and total size; percent is bytes * 100 / total, e.g. 512 of 2048
 * gives 25. Guard against a total of zero.
 */
public interface DownloadListener {

    /**
     * 任务已进入队列，等待运行
     *
     * @param task 当前任务
     */
    void onTaskQueued(DownloadTask task);

    /**
     * 任务下载中
     *
     * @param task  当前任务
     * @param bytes 已经下载的字节数
     * @param total 文件总大小
     */
    void onTaskProgress(DownloadTask task, long bytes, long total);

    /**
     * 任务下载成功
     *
     * @param task 当前任务
     */
    void onTaskSuccess(DownloadTask task);

    /**
     * 任务下载失败
     *
     * @param task 当前任务
     */
    void onTaskFailed(DownloadTask task);

    /**
     * 任务已取消
     *
     * @param task 当前任务
     */
    void onTaskCancelled(DownloadTask task);
}
