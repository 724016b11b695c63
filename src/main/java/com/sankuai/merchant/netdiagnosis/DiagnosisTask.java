/*
 * Runs one diagnosis check on a worker thread and reports its state and log output to a listener.
 * run() moves the task through the status codes below: it sets RUNNING, calls the subclass's
 * runCheck(), and on an exception calls onError(), sends the stack trace as a log and sets ERROR.
 * After either path it calls onFinish() and sets FINISHED. Subclasses supply the three hooks and
 * may call reportLog() and setProgress() to push results through the same listener.
 */
package com.sankuai.merchant.netdiagnosis;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StackTraceUtil;

/**
 * Describe: 诊断任务基类
 * <p>
 * 这是一部抽象工具，主要使用在于诊断网络环境的工作中。通过该类，可以获取到当前的运行状态，并记录对应的阶段运行结果。
 * 外部接入时可以采用异步子线程运行，同时也可以结合线程池的方式，多个任务同时运行。
 * </p>
 */

public abstract class DiagnosisTask implements Runnable {
    /**
     * Patch redirect shared by all instances; each method first asks PatchProxy whether it takes
     * over the call, and if so the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status codes sent through setProgress(); an errored task passes ERROR and then FINISHED, so
     * FINISHED is the one status every completed run reports.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;

    private int progress;

    private Context context;
    private DiagnosisListener listener;

    /**
     * Both arguments may be null: a null context leaves getContext() returning null, and a null
     * listener makes reportLog() and setProgress() silent.
     */
    public DiagnosisTask(Context context, DiagnosisListener listener) {
        Object[] os = {context, listener};
        ChangeQuickRedirect changeQuickRedirect = DiagnosisTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "cdd618f4dfaa5c4c701895536aff429c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "cdd618f4dfaa5c4c701895536aff429c");
            return;
        }
        progress = STATUS_INIT;
        if (null != context) {
            // Keeps the application context rather than the caller's, so a long-running task does
            // not hold a shorter-lived context such as an Activity.
            this.context = context.getApplicationContext();
        }
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void run() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DiagnosisTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7d2c92e6813e2e8f89d9f064f78cdfaa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7d2c92e6813e2e8f89d9f064f78cdfaa");
            return;
        }
        // RUNNING is sent before runCheck() starts, so a listener sees it even if the check throws
        // at once.
        try {
            setProgress(STATUS_RUNNING);
            runCheck();
        } catch (Exception e) {
            onError();
            // The log key is the concrete subclass's simple name, so a later log under the same
            // prefix can replace this trace in a map keyed by prefix.
            reportLog(getClass().getSimpleName(), StackTraceUtil.stackTraceToString(e));
            setProgress(STATUS_ERROR);
        }

        // Reached on both the success and the error path, so listeners that count FINISHED count
        // failed tasks too.
        onFinish();
        setProgress(STATUS_FINISHED);
    }

    public abstract void runCheck();

    public abstract void onFinish();

    public abstract void onError();

    /**
     * Forwards one named log entry to the listener; this is the only path by which a task hands
     * results out.
     */
    public void reportLog(String prefix, String log) {
        Object[] os = {prefix, log};
        ChangeQuickRedirect changeQuickRedirect = DiagnosisTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a28c8df3dfec819083a1b5b6746a724c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a28c8df3dfec819083a1b5b6746a724c");
            return;
        }
        if (null != listener) {
            listener.onLog(prefix, log);
        }
    }

    public void setProgress(int progress) {
        Object[] os = {new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect = DiagnosisTask.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ad0c31371cff61f9243841ae4e4f6e03",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ad0c31371cff61f9243841ae4e4f6e03");
            return;
        }
        // The field is updated before the listener is told, so a listener that reads progress from
        // the task sees the new value.
        this.progress = progress;
        if (null != listener) {
            listener.onTaskProgress(this, this.progress);
        }
    }

    /**
     * Callbacks run on whichever thread calls setProgress() or reportLog(), usually the worker
     * running the task.
     */
    public interface DiagnosisListener {
        void onTaskProgress(DiagnosisTask task, int progress);

        void onLog(String prefix, String log);
    }
}
