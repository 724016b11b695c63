package com.meituan.android.mrn.utils.worker;

import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 执行任务的工人: 同一 key 的任务在完成前只排一个; 关闭后不再接任务
 */
public abstract class Worker {

    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();
    private volatile boolean mShutDown;

    /**
     * Queues the task unless one with the same key is waiting or running.
     */
    public void addTask(@NonNull Task task) {
        if (mShutDown || task == null) {
            return;
        }
        if (mTasks.putIfAbsent(task.mKey, task) != null) {
            return;
        }
        task.setState(TaskState.WAITING);
        task.mAddTime = System.currentTimeMillis();
        executeTask(task);
    }

    public abstract void addDelayedTask(@NonNull Task task, long delayInMillis);

    public boolean hasTask(String key) {
        return key != null && mTasks.containsKey(key);
    }

    public void executeTask(final Task task) {
        if (mShutDown) {
            mTasks.remove(task.mKey);
            return;
        }
        task.setState(TaskState.RUNNING);
        task.executeAsync(new Callback() {
            @Override
            public void onSuccess() {
                task.setState(TaskState.SUCCESS);
                mTasks.remove(task.mKey);
            }

            @Override
            public void onFailure(Throwable throwable) {
                task.setState(TaskState.FAILED);
                mTasks.remove(task.mKey);
                FLog.e("Worker", "task " + task.mKey + " failed", throwable);
            }
        });
    }

    public void shutDown() {
        mShutDown = true;
        mTasks.clear();
    }
}
