/*
 * Carries upload progress for one task as an MSI event: the task id, a progress value, the bytes
 * sent so far and the total bytes expected.
 */
package com.meituan.android.mss.msi.upload;

import com.meituan.msi.annotations.MsiSupport;

/**
 * 表示mss云储存上传进度的事件
 * 该类用于返回上传进度
 *
 */
@MsiSupport
public class MssUploadProcessMsiEvent {
    /**
     * 上传任务的唯一taskId
     */
    public String taskId;

    /**
     * 上传进度
     */
    public double progress;

    /**
     * totalBytesSent 已完成的 bytes
     */
    public long totalBytesSent;

    /**
     * totalBytesExpectedToSend 总的 bytes
     */
    public long totalBytesExpectedToSend;

    static {
        com.meituan.android.paladin.a.c(-5892972067994657363L);
    }
}
