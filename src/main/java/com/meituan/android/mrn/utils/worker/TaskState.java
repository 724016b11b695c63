package com.meituan.android.mrn.utils.worker;

/**
 * 任务的状态
 */
public enum TaskState {
    WAITING,
    RUNNING,
    SUCCESS,
    FAILED
}
