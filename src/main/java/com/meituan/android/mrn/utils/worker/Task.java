/*
 * Base for a keyed unit of work whose priority and add time decide its order in a worker's queue.
 * Subclasses implement execute. executeAsync wraps execute and reports success or any throwable
 * through a Callback. compareTo puts higher priority first and, for equal priority, the earlier
 * add time, so setAddTime should be called before tasks are compared. The hooks onPause and
 * onResume return false, onCancel returns true, and onTaskExisted does nothing, unless a subclass
 * overrides them.
 */
package com.meituan.android.mrn.utils.worker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Task implements Comparable<Task> {
    public static final int DEFAULT_PRIORITY = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mKey;

    public int mPriority;

    public TaskState mState;

    /**
     * Zero until setAddTime is called; used only as the tie-breaker in compareTo.
     */
    public long mAddTime;

    public Task(@NonNull String key) {
        // Delegates with priority 0, so the fields are already set before this constructor's own
        // redirect check runs.
        this(key, DEFAULT_PRIORITY);
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2734562)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2734562);
        }
    }

    /**
     * 执行这个任务，并通过回调告知调用方执行结果。
     *
     * @param callback 回调
     */
    public void executeAsync(Callback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8929204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8929204);
            return;
        }
        // onSuccess sits inside the try, so if onSuccess itself throws, onFailure is called as
        // well.
        try {
            execute();
            callback.onSuccess();
        } catch (Throwable e) {
            callback.onFailure(e);
        }
    }

    public void throwException(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3169383)) {
            // Unchecked exceptions are rethrown unchanged; anything else, such as an IOException
            // or an Error, is wrapped as the cause of a new RuntimeException.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3169383);
    }

    public Task(@NonNull String key, int priority) {
        Object[] objArr = {key, new Integer(priority)};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10229601)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10229601);
            return;
        }
        mKey = key;
        mPriority = priority;
    }

    public abstract void execute();

    public int compareTo(Task other) {
        Object[] objArr = {other};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11003059)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11003059)).intValue();
        }
        // The result is negative when this task has the higher priority, so it sorts first. For
        // example, this at 5 and other at 2 gives 2 - 5 = -3.
        int diffOfPriority = other.getPriority() - getPriority();
        if (diffOfPriority != 0) {
            return diffOfPriority;
        }
        // For equal priorities, an earlier add time sorts first. For example, 100 against 250
        // gives -1.
        return Long.compare(mAddTime, other.mAddTime);
    }

    public void setAddTime(long time) {
        Object[] objArr = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect = Task.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14678840)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14678840);
        } else {
            mAddTime = time;
        }
    }

    @Nullable
    public String getKey() {
        return mKey;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Does nothing by default; a subclass may override it to react to an existing task passed in.
     */
    public void onTaskExisted(Task existedTask) {
    }

    public TaskState getState() {
        return mState;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public boolean onResume() {
        return false;
    }

    public boolean onPause() {
        return false;
    }

    /**
     * Returns true by default, unlike onPause and onResume, which return false.
     */
    public boolean onCancel() {
        return true;
    }

    /**
     * No check on transitions; any state may replace any other.
     */
    public void setState(TaskState state) {
        mState = state;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
