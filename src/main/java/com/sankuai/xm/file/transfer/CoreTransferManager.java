/*
 * Runs file downloads and uploads as tasks on a thread pool and keeps each active task in an
 * inherited table keyed by a string. Each entry method validates its arguments, then, under the
 * instance lock, rejects duplicate keys, takes the next task id, builds and prepares the task, and
 * adds it to the table. It then reports state 3 and queues a runnable that registers this manager
 * as the task's callback and runs it. When the run returns, the task leaves the table unless its
 * state is 4, so stop, suspend and resume can still find paused tasks by id or key.
 */
package com.sankuai.xm.file.transfer;

import android.text.TextUtils;

import com.sankuai.xm.file.bean.FileInfoBean;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.transfer.download.im.FileDownloadTask;
import com.sankuai.xm.file.transfer.download.rhino.DownloadShareTask;
import com.sankuai.xm.file.transfer.download.rhino.DownloadTask;
import com.sankuai.xm.file.transfer.upload.rhino.RhinoPartUploadTask;
import com.sankuai.xm.file.transfer.upload.rhino.RhinoSingleUploadTask;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;

/**
 * 核心文件传输管理器
 */
public class CoreTransferManager extends TransferManager {

    /**
     * The task's state is read as soon as start returns. A task left in state 4 keeps both its
     * table entry and its callback registration so a later resume or stop can act on it.
     */
    private class DownloadRunnable implements Runnable {
        private AbstractTask mTask;
        private String mKey;

        public DownloadRunnable(String key, final AbstractTask task) {
            this.mKey = key;
            this.mTask = task;
        }

        @Override
        public void run() {
            mTask.registerCallback(CoreTransferManager.this);
            mTask.start();
            // 如果不是暂停状态，则移除任务
            if (mTask.getContext().getState() != 4) {
                mTask.unRegisterCallback(CoreTransferManager.this);
                CoreTransferManager.this.removeTask(mKey);
            }
        }
    }

    /**
     * Has the same lifecycle as DownloadRunnable but is queued only by the upload methods.
     */
    private class UploadRunnable implements Runnable {
        private AbstractTask mTask;
        private String mKey;

        public UploadRunnable(String key, AbstractTask task) {
            this.mKey = key;
            this.mTask = task;
        }

        @Override
        public void run() {
            mTask.registerCallback(CoreTransferManager.this);
            mTask.start();
            // 如果不是暂停状态，则移除任务
            if (mTask.getContext().getState() != 4) {
                mTask.unRegisterCallback(CoreTransferManager.this);
                CoreTransferManager.this.removeTask(mKey);
            }
        }
    }

    /**
     * Does not register the callback itself. It relies on the registration left in place when the
     * first runnable saw the task in state 4. If resume ends in state 4 again, the task stays in
     * the table for a later resume.
     */
    private class ResumeRunnable implements Runnable {
        private String mKey;
        private AbstractTask mTask;

        public ResumeRunnable(String key, AbstractTask task) {
            this.mKey = key;
            this.mTask = task;
        }

        @Override
        public void run() {
            mTask.resume();
            // 如果不是暂停状态，则移除任务
            if (mTask.getContext().getState() != 4) {
                mTask.unRegisterCallback(CoreTransferManager.this);
                CoreTransferManager.this.removeTask(mKey);
            }
        }
    }

    @Override
    public int download(String url, FileInfoBean fileInfo) {
        // 返回值：-2 参数错误，-1 任务已存在，否则为任务id
        if (TextUtils.isEmpty(url) || fileInfo == null) {
            return -2;
        }

        int taskId = 0;
        String key = fileInfo.getServerPath();
        AbstractTask task = null;
        // Holding the lock makes the duplicate check, the id increment and the insert one step, so
        // two calls with the same server path cannot both create a task or share an id.
        synchronized (this) {
            if (isContainTask(key)) {
                return -1;
            }
            taskId = ++sTaskId;
            task = new DownloadTask(url, fileInfo);
            task.prepareContext();
            task.getContext().setKey(key);
            task.getContext().setTaskId(taskId);
            addTask(key, task);
        }
        // Called outside the lock, before the task is handed to the pool.
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new DownloadRunnable(key, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    @Override
    public int download(String key, int businessType, long userId, String ticket) {
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(key)) {
            return -2;
        }

        int taskId = 0;
        AbstractTask task = null;
        synchronized (this) {
            if (isContainTask(key)) {
                return -1;
            }
            taskId = ++sTaskId;
            task = new DownloadTask(businessType, userId, ticket, key);
            task.prepareContext();
            task.getContext().setKey(key);
            task.getContext().setTaskId(taskId);
            addTask(key, task);
        }
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new DownloadRunnable(key, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    /**
     * Keyed by the caller's key and also requires a non-empty type, which is passed to the share
     * task.
     */
    public int downloadShareLink(String key, int businessType, long userId, String ticket, String type) {
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(type) || TextUtils.isEmpty(key)) {
            return -2;
        }

        int taskId = 0;
        AbstractTask task = null;
        synchronized (this) {
            if (isContainTask(key)) {
                return -1;
            }
            taskId = ++sTaskId;
            task = new DownloadShareTask(businessType, userId, ticket, type, key);
            task.prepareContext();
            task.getContext().setKey(key);
            task.getContext().setTaskId(taskId);
            addTask(key, task);
        }
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new DownloadRunnable(key, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    @Override
    public int downloadShareLink(String key, String url, FileInfoBean fileInfo) {
        if (TextUtils.isEmpty(url) || fileInfo == null || TextUtils.isEmpty(key)) {
            return -2;
        }
        // The table key joins url and server path, for example "u/" and "f1" give "u/f1". The
        // caller's key is only passed into the task.
        String taskKey = url + fileInfo.getServerPath();
        int taskId = 0;
        AbstractTask task = null;
        synchronized (this) {
            if (isContainTask(taskKey)) {
                return -1;
            }
            taskId = ++sTaskId;
            task = new DownloadShareTask(url, fileInfo, key);
            task.prepareContext();
            task.getContext().setKey(taskKey);
            task.getContext().setTaskId(taskId);
            addTask(taskKey, task);
        }
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new DownloadRunnable(taskKey, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    @Override
    public int downloadFileWithUrl(String key, long userId, String url, String dir, String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return -2;
        }

        int taskId = 0;
        AbstractTask task = null;
        synchronized (this) {
            // The table key is the url, not the key parameter, so a second request for the same
            // url returns -1 while the first is still in the table, even with a different file
            // name.
            if (isContainTask(url)) {
                return -1;
            }
            taskId = ++sTaskId;
            task = new FileDownloadTask(key, userId, url, dir, fileName);
            task.prepareContext();
            task.getContext().setKey(url);
            task.getContext().setTaskId(taskId);
            addTask(url, task);
        }
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new DownloadRunnable(url, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    @Override
    public int upload(String filePath, int businessType, long userId, String key) {
        // Uses 1 for both sdkType and terminal.
        return upload(filePath, businessType, userId, key, 1, 1);
    }

    @Override
    public int upload(String filePath, int businessType, long userId, String key, int sdkType, int terminal) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(filePath)) {
            return -2;
        }

        File uploadFile = new File(filePath);
        //判断文件是否存在
        if (!uploadFile.exists()) {
            // A missing file gives the same -2 as empty arguments.
            return -2;
        }
        int taskId = 0;
        AbstractTask task = null;
        synchronized (this) {
            if (isContainTask(key)) {
                return -1;
            }
            taskId = ++sTaskId;
            //判断文件大小超过20M，则使用断点续传，否则使用单次上传
            if(uploadFile.length() > 20971520L){
                task = new RhinoPartUploadTask(businessType, userId, key, filePath, sdkType, terminal);
                task.prepareContext();
                task.getContext().setKey(key);
                task.getContext().setTaskId(taskId);
            }else {
                task = new RhinoSingleUploadTask(businessType, userId, key, filePath, sdkType, terminal);
                task.prepareContext();
                task.getContext().setKey(key);
                task.getContext().setTaskId(taskId);
            }


            addTask(key, task);
        }
        onStateChanged(task.getContext(), 3);
        Runnable runnable = new UploadRunnable(key, task);
        ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);

        return taskId;
    }

    @Override
    public synchronized int stop(int taskId) {
        if (taskId <= 0) {
            return -2;
        }
        boolean found = false;
        for (String key : mTasks.keySet()) {
            AbstractTask task = mTasks.get(key);
            if (taskId == task.getContext().getTaskId()) {
                int state = task.getContext().getState();
                // The state is read before stop, since stop may change it. A task in state 4 has
                // no runnable left that would remove it, so it is removed here.
                task.stop();
                // 暂停状态的任务没有运行中的线程负责移除，此处直接移除
                if (state == 4) {
                    task.unRegisterCallback(this);
                    mTasks.remove(key);
                }
                found = true;
                // Breaking right after removing from the map means the key-set iterator is not
                // advanced past the change.
                break;
            }
        }
        // -4 means no task in the table has that id.
        return found ? 0 : -4;
    }

    @Override
    public synchronized int suspend(int taskId) {
        if (taskId <= 0) {
            return -2;
        }
        boolean found = false;
        for (String key : mTasks.keySet()) {
            AbstractTask task = mTasks.get(key);
            if (taskId == task.getContext().getTaskId()) {
                // Only asks the task to suspend. Whether it leaves the table is decided by its
                // runnable when start or resume returns.
                task.suspend();
                found = true;
                break;
            }
        }
        return found ? 0 : -4;
    }

    @Override
    public int resume(int taskId) {
        if (taskId <= 0) {
            return -2;
        }
        boolean found = false;
        TransferContext context = null;
        // Keeps the value 3 only when the table is empty. Otherwise it is overwritten on every
        // pass, and after the break it holds the matched task's state.
        int stateBeforeResume = 3;
        synchronized (this) {
            AbstractTask task = null;
            for (String key : mTasks.keySet()) {
                task = mTasks.get(key);
                context = task.getContext();
                stateBeforeResume = context.getState();
                if (taskId == context.getTaskId()) {
                    // 线程池中防止重复恢复任务
                    if (stateBeforeResume != 4) {
                        // -3 is returned for a task that exists but is not in state 4, so only a
                        // paused task is queued for resume.
                        return -3;
                    }
                    found = true;
                    Runnable runnable = new ResumeRunnable(key, task);
                    // Queued while still holding the lock, so the task cannot be removed between
                    // the match and the hand-off to the pool.
                    ThreadPoolScheduler.getInstance().runOnPoolThread(1, 5, runnable);
                    break;
                }
            }
        }

        // Reported outside the lock and only for the matched task, whose context and state were
        // the last ones read before the break.
        if (found && context != null && stateBeforeResume == 4) {
            onStateChanged(context, 3);
        }
        return found ? 0 : -4;
    }

    @Override
    public synchronized int stop(String key) {
        // The id-based methods are also synchronized on this instance. The lock is reentrant, so
        // the nested call proceeds. The -4 from getTaskId is returned unchanged.
        int taskId = getTaskId(key);
        if (taskId > 0) {
            return stop(taskId);
        }
        return taskId;
    }

    @Override
    public synchronized int suspend(String key) {
        // Resolves the key to an id the same way stop does and passes -4 through when the key is
        // not in the table.
        int taskId = getTaskId(key);
        if (taskId > 0) {
            return suspend(taskId);
        }
        return taskId;
    }

    @Override
    public synchronized int resume(String key) {
        // Because this whole method holds the lock, the state-3 report made by resume(int) also
        // runs under it on this path.
        int taskId = getTaskId(key);
        if (taskId > 0) {
            return resume(taskId);
        }
        return taskId;
    }

    /**
     * 获取taskid，任务不存在时返回-4
     *
     * @param key 任务的key
     * @return 任务id，不存在时为-4
     */
    @Override
    public synchronized int getTaskId(String key) {
        // Scans the keys one by one, and compareTo returns 0 only for an equal string, so this
        // behaves as an exact lookup and returns the first match.
        for (String curKey : mTasks.keySet()) {
            if (curKey.compareTo(key) == 0) {
                return mTasks.get(curKey).getContext().getTaskId();
            }
        }
        return -4;
    }
}
