package com.sankuai.xm.file.transfer;

import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.util.FileLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the running transfer tasks by key, numbers them, and passes their events on to the
 * registered TransferCallbacks. The kinds of transfer a manager offers are the methods its
 * subclass overrides; the others answer FileConstants.TASK_INVALID_PARAM.
 */
public abstract class TransferManager implements TransferCallback {

    protected static int sTaskId = 0;

    protected final Map<String, AbstractTask> mTasks = new ConcurrentHashMap<>();

    private final CopyOnWriteArrayList<TransferCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public void registerCallback(TransferCallback callback) {
        if (callback != null) {
            mCallbacks.addIfAbsent(callback);
        }
    }

    public void unRegisterCallback(TransferCallback callback) {
        mCallbacks.remove(callback);
    }

    protected void addTask(String key, AbstractTask task) {
        mTasks.put(key, task);
    }

    public void removeTask(String key) {
        if (key != null) {
            mTasks.remove(key);
        }
    }

    public boolean isContainTask(String key) {
        return key != null && mTasks.containsKey(key);
    }

    @Override
    public void onStateChanged(TransferContext context, int state) {
        for (TransferCallback callback : mCallbacks) {
            callback.onStateChanged(context, state);
        }
    }

    @Override
    public void onProgress(TransferContext context, double current, double total) {
        for (TransferCallback callback : mCallbacks) {
            callback.onProgress(context, current, total);
        }
    }

    @Override
    public void onError(TransferContext context, int errCode, String errMsg) {
        for (TransferCallback callback : mCallbacks) {
            callback.onError(context, errCode, errMsg);
        }
    }

    public int download(String url, FileInfoBean fileInfo) {
        return unsupported("download");
    }

    public int download(String key, int businessType, long userId, String ticket) {
        return unsupported("download");
    }

    public int downloadShareLink(String key, String url, FileInfoBean fileInfo) {
        return unsupported("downloadShareLink");
    }

    public int downloadFileWithUrl(String key, long userId, String url, String dir, String fileName) {
        return unsupported("downloadFileWithUrl");
    }

    public int upload(String filePath, int businessType, long userId, String key) {
        return unsupported("upload");
    }

    public int upload(String filePath, int businessType, long userId, String key, int sdkType, int terminal) {
        return unsupported("upload");
    }

    private int unsupported(String operation) {
        FileLogUtil.w("%s::%s => not offered by this manager", getClass().getSimpleName(), operation);
        return FileConstants.TASK_INVALID_PARAM;
    }

    /** Stops the task; a suspended one is dropped at once. TASK_NOT_FOUND when there is none. */
    public synchronized int stop(int taskId) {
        if (taskId <= 0) {
            return FileConstants.TASK_INVALID_PARAM;
        }
        for (Map.Entry<String, AbstractTask> entry : mTasks.entrySet()) {
            AbstractTask task = entry.getValue();
            if (task.getContext().getTaskId() == taskId) {
                int state = task.getContext().getState();
                task.stop();
                if (state == FileConstants.STATE_SUSPENDED) {
                    task.unRegisterCallback(this);
                    mTasks.remove(entry.getKey());
                }
                return FileConstants.TASK_OK;
            }
        }
        return FileConstants.TASK_NOT_FOUND;
    }

    public synchronized int suspend(int taskId) {
        if (taskId <= 0) {
            return FileConstants.TASK_INVALID_PARAM;
        }
        for (AbstractTask task : mTasks.values()) {
            if (task.getContext().getTaskId() == taskId) {
                task.suspend();
                return FileConstants.TASK_OK;
            }
        }
        return FileConstants.TASK_NOT_FOUND;
    }

    /** Resumes a suspended task on the calling thread. */
    public int resume(int taskId) {
        if (taskId <= 0) {
            return FileConstants.TASK_INVALID_PARAM;
        }
        AbstractTask found = null;
        String foundKey = null;
        synchronized (this) {
            for (Map.Entry<String, AbstractTask> entry : mTasks.entrySet()) {
                if (entry.getValue().getContext().getTaskId() == taskId) {
                    found = entry.getValue();
                    foundKey = entry.getKey();
                    break;
                }
            }
        }
        if (found == null) {
            return FileConstants.TASK_NOT_FOUND;
        }
        if (found.getContext().getState() != FileConstants.STATE_SUSPENDED) {
            return FileConstants.TASK_INVALID_STATE;
        }
        found.resume();
        if (found.getContext().getState() != FileConstants.STATE_SUSPENDED) {
            found.unRegisterCallback(this);
            removeTask(foundKey);
        }
        return FileConstants.TASK_OK;
    }

    public synchronized int stop(String key) {
        int taskId = getTaskId(key);
        return taskId > 0 ? stop(taskId) : taskId;
    }

    public synchronized int suspend(String key) {
        int taskId = getTaskId(key);
        return taskId > 0 ? suspend(taskId) : taskId;
    }

    public int resume(String key) {
        int taskId = getTaskId(key);
        return taskId > 0 ? resume(taskId) : taskId;
    }

    /** The id of the task under key, or TASK_NOT_FOUND. */
    public synchronized int getTaskId(String key) {
        AbstractTask task = key == null ? null : mTasks.get(key);
        return task != null ? task.getContext().getTaskId() : FileConstants.TASK_NOT_FOUND;
    }

    /** Stops every task and forgets them. */
    public synchronized void unInit() {
        for (AbstractTask task : mTasks.values()) {
            task.unRegisterCallback(this);
            task.stop();
        }
        mTasks.clear();
    }
}
