/*
 * Runs the part-upload tasks of one multipart upload with at most two in flight, collecting
 * finished Parts into one CompleteMultipartUpload. Callers add tasks, set the listener, then call
 * startTask. Each finished part returns through completeTask, which records it, lowers the running
 * count and either reports success or calls startTask to fill the freed slot. A failed part
 * reaches abortTask, which empties the queue and calls onFailure while mHasAbortUpload is still
 * false. getInstance returns a new queue on each call, so each upload holds its own state.
 */
package com.meituan.doraemon.api.net.upload;

import android.support.annotation.UiThread;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.Part;
import com.meituan.android.paladin.a;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.NetworkError;

public class UploadMultipartTaskQueue {
    /**
     * startTask stops polling once mCurrentRunningTaskCount reaches this limit.
     */
    public static final int TASK_EXECUTING_MAX_SIZE = 2;
    public ConcurrentLinkedQueue<UploadMultipartTask> mTaskList;
    public UploadMultipartListener mListener;
    public AtomicInteger mCurrentRunningTaskCount;
    public AtomicBoolean mHasAbortUpload;
    public CompleteMultipartUpload mCompleteMultipartUpload;

    static {
        a.c(1645261576192432704L);
    }

    public interface UploadMultipartListener {
        void onSuccess(CompleteMultipartUpload result);

        void onFailure(NetworkError error);
    }

    public UploadMultipartTaskQueue() {
        mCurrentRunningTaskCount = new AtomicInteger(0);
        mHasAbortUpload = new AtomicBoolean(false);
        mCompleteMultipartUpload = new CompleteMultipartUpload();
        mTaskList = new ConcurrentLinkedQueue<>();
    }

    public static UploadMultipartTaskQueue getInstance() {
        return new UploadMultipartTaskQueue();
    }

    public void setListener(UploadMultipartListener listener) {
        this.mListener = listener;
    }

    public void addTask(UploadMultipartTask task) {
        if (task != null) {
            mTaskList.add(task);
        }
    }

    public void abortTask(NetworkError error) {
        // The flag is set after the listener call; any call that finds it already set does
        // nothing.
        if (!mHasAbortUpload.get()) {
            mTaskList.clear();
            if (mListener != null) {
                mListener.onFailure(error);
            }
            mHasAbortUpload.set(true);
        }
    }

    public void startTask() {
        // With five queued tasks and none running, this starts two and leaves three; each
        // completeTask frees one slot and calls back in here to start one more.
        while (!mTaskList.isEmpty() && mCurrentRunningTaskCount.get() < TASK_EXECUTING_MAX_SIZE) {
            UploadMultipartTask task = mTaskList.poll();
            if (task != null) {
                task.uploadMultipart(this);
                mCurrentRunningTaskCount.incrementAndGet();
            }
        }

    }

    @UiThread
    public void completeTask(Part part) {

        // Parts are appended in completion order, not partNumber order.
        mCompleteMultipartUpload.parts.add(part);
        mCurrentRunningTaskCount.decrementAndGet();
        // Success needs both no running task and an empty queue; otherwise startTask runs, doing
        // nothing if the queue is empty while other parts finish.
        if (mCurrentRunningTaskCount.get() == 0 && mTaskList.isEmpty()) {
            if (mListener != null) {
                mListener.onSuccess(mCompleteMultipartUpload);
            }
        } else {
            startTask();
        }

    }

}
