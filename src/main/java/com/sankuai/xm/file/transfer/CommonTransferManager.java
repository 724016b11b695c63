package com.sankuai.xm.file.transfer;

import android.text.TextUtils;

import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.transfer.upload.CommonUploadTask;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;

/**
 * Uploads files such as logs and database dumps to the common file service (CommonUploadTask),
 * one pool task each, keyed by local path.
 */
public class CommonTransferManager extends TransferManager {

    /**
     * Starts uploading filePath under fileName for owner insId. Returns the task id, or
     * TASK_INVALID_PARAM for a missing file and TASK_CONFLICT when that file is already being
     * uploaded.
     */
    public int uploadCommonFile(String filePath, String fileName, int insId) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return FileConstants.TASK_INVALID_PARAM;
        }
        final String key = filePath;
        final AbstractTask task;
        int taskId;
        synchronized (this) {
            if (isContainTask(key)) {
                return FileConstants.TASK_CONFLICT;
            }
            taskId = ++sTaskId;
            task = new CommonUploadTask(filePath, fileName, insId);
            task.prepareContext();
            task.getContext().setKey(key);
            task.getContext().setTaskId(taskId);
            addTask(key, task);
        }
        onStateChanged(task.getContext(), FileConstants.STATE_INIT);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, new Runnable() {
            @Override
            public void run() {
                task.registerCallback(CommonTransferManager.this);
                task.start();
                if (task.getContext().getState() != FileConstants.STATE_SUSPENDED) {
                    task.unRegisterCallback(CommonTransferManager.this);
                    removeTask(key);
                }
            }
        });
        return taskId;
    }
}
