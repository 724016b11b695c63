/*
 * Base class for a Runnable unit of work that reports its state changes and errors to an optional
 * listener. run sets state 1 and calls doWork. If doWork throws, it calls onFailure, logs the
 * stack trace and sets state 3. Either way it then calls onFinish and sets state 2, so a failed
 * run reports 1, 3, then 2.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TaskWorker implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public TaskWorkerListener listener;
    public int state;

    public interface TaskWorkerListener {
        void onLog(String str, String str2);

        void onStateChanged(TaskWorker taskWorker, int i);
    }

    public abstract void doWork();

    public abstract void onFailure();

    public abstract void onFinish();

    public TaskWorker(Context context, TaskWorkerListener taskWorkerListener) {
        Object[] objArr = {context, taskWorkerListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12439181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12439181);
            return;
        }
        this.state = 0;
        if (context != null) {
            // The application context is stored rather than the one passed in; a null context
            // leaves the field null.
            this.context = context.getApplicationContext();
        }
        this.listener = taskWorkerListener;
    }

    public Context getContext() {
        return this.context;
    }

    public void logError(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2174264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2174264);
        } else if (this.listener != null) {
            this.listener.onLog(str, str2);
        }
    }

    public void setState(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8991856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8991856);
            return;
        }
        this.state = i;
        if (this.listener != null) {
            this.listener.onStateChanged(this, i);
        }
    }

    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16053602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16053602);
            return;
        }
        // Only Exception is caught; an Error propagates out and skips onFinish and the final state
        // change.
        try {
            setState(1);
            doWork();
        } catch (Exception e) {
            onFailure();
            logError(getClass().getSimpleName(), ExceptionUtils2.getStackTrace(e));
            setState(3);
        }
        // Runs after both success and failure, before the final state 2.
        onFinish();
        setState(2);
    }
}
