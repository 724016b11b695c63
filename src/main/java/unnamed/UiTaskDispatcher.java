/*
 * Runs work on the Android main thread or in a background AsyncTask, keeping pending items in
 * static maps keyed by an optional tag. runOnMainThread runs a Runnable at once when already on
 * the main thread. Otherwise it wraps the Runnable, records the wrapper under its tag and posts it
 * to mainHandler, and the wrapper removes itself after running. executeAsync uses the same
 * main-thread path to start a LoadTask, which records itself in asyncTasksByTag in onPreExecute
 * and removes itself in onPostExecute before calling back. Throwables from callbacks are caught
 * and passed to ignoreError, whose body is empty.
 */
package unnamed;

import android.os.AsyncTask;
import unnamed.UiTaskDispatcher.ResultCallback2;
import unnamed.UiTaskDispatcher.TaskCallback;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UiTaskDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marker type for entries in asyncTasksByTag; it declares no methods.
     */
    private interface PendingTask {
    }

    /**
     * Work without a result: runInBackground runs on the executor thread and onComplete, empty
     * unless overridden, runs on the main thread.
     */
    public static abstract class TaskCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void runInBackground();

        public void onComplete() {
        }
    }

    /**
     * Work with a result: compute runs in the background and its value is passed to onResult on
     * the main thread.
     */
    public static abstract class ResultCallback2<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract T compute();

        public abstract void onResult(T data);
    }

    /**
     * Runs one callback on ThreadPools.executor and reports back on the main thread. When both
     * callbacks are set, resultCallback takes priority in both phases and taskCallback is ignored.
     */
    private static final class LoadTask<T> extends AsyncTask<Void, Void, T> implements PendingTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        public String tag;
        @Nullable
        public TaskCallback taskCallback;
        @Nullable
        public ResultCallback2<T> resultCallback;

        public LoadTask(@NonNull TaskCallback callback, @Nullable String tag) {
            Object[] objArr = {callback, tag};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8224566)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8224566);
                return;
            }
            // Only the TaskCallback form is built here, so resultCallback stays null and
            // doInBackground falls through to runInBackground.
            this.resultCallback = null;
            this.taskCallback = callback;
            this.tag = tag;
        }

        public void execute() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14567380)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14567380);
            } else {
                // AsyncTask requires executeOnExecutor to be called on the main thread, which is
                // why executeAsync posts this call there.
                executeOnExecutor(ThreadPools.executor(), new Void[0]);
            }
        }

        @Override
        public void onPreExecute() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5126882)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5126882);
            } else {
                // Runs on the main thread before the background work, so the task is listed in
                // asyncTasksByTag for as long as it runs.
                UiTaskDispatcher.addTask(this, this.tag);
            }
        }

        @Override
        public T doInBackground(Void... voidArr) {
             Object[] objArr = {voidArr};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6839174)) {
                return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6839174);
            }
            ResultCallback2<T> resultCallback2 = this.resultCallback;
            if (resultCallback2 != null) {
                // The computed value is returned, and AsyncTask passes it to onPostExecute.
                return resultCallback2.compute();
            }
            TaskCallback taskCallback2 = this.taskCallback;
            if (taskCallback2 != null) {
                taskCallback2.runInBackground();
            }
            // The TaskCallback form yields null, and onPostExecute does not use it.
            return null;
        }

        @Override
        public void onPostExecute(T t) {
             Object[] objArr = {t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2097118)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2097118);
                return;
            }
            // The entry is dropped first, then exactly one callback runs. Any Throwable it throws
            // goes to handleError instead of reaching the main looper.
            UiTaskDispatcher.removeTask(this, this.tag);
            ResultCallback2<T> resultCallback2 = this.resultCallback;
            if (resultCallback2 != null) {
                try {
                    resultCallback2.onResult(t);
                } catch (Throwable th) {
                    UiTaskDispatcher.handleError(th);
                }
            } else {
                TaskCallback taskCallback2 = this.taskCallback;
                if (taskCallback2 != null) {
                    try {
                        taskCallback2.onComplete();
                    } catch (Throwable th2) {
                        UiTaskDispatcher.handleError(th2);
                    }
                }
            }
        }
    }

    /**
     * Appends under the tag and creates the list on first use. HashMap accepts a null key, so
     * untagged tasks share one list, and the same task added twice appears twice.
     */
    private static synchronized void addPendingTask(@NonNull PendingTask pendingTask, @Nullable String tag) {
         Object[] objArr = {pendingTask, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15492193)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15492193);
            return;
        }
        HashMap<String, List<PendingTask>> hashMap = asyncTasksByTag;
        List<PendingTask> list = hashMap.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            hashMap.put(tag, list);
        }
        list.add(pendingTask);
    }

    @NonNull
    public static final HashMap<String, List<PendingTask>> asyncTasksByTag = new HashMap<>();

    /**
     * Runs the Runnable and swallows anything it throws, so a failing callback cannot end the
     * thread it runs on.
     */
    private static void runSafely(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11277566)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11277566);
            return;
        }
        try {
            runnable.run();
        } catch (Throwable th) {
            ignoreError(th);
        }
    }

    public static void postToMain(@NonNull final Runnable runnable, boolean z, @Nullable final String str) {
         Object[] objArr = {runnable, new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13957291)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13957291);
            return;
        }
        // The map records and later removes this wrapper, not the caller's Runnable; inside run,
        // this is the wrapper, so removal matches the same object.
        Runnable r2 = new Runnable() {
            @Override
            public void run() {
                UiTaskDispatcher.runGuarded(runnable);
                UiTaskDispatcher.removeRunnable(this, str);
            }
        };
        // Recorded before posting, so the wrapper is in runnablesByTag before it can run and
        // remove itself.
        addPendingRunnable(r2, str);
        // When z is true the wrapper goes ahead of everything already queued on the main looper;
        // when false it goes to the end.
        if (z) {
            mainHandler.postAtFrontOfQueue(r2);
        } else {
            mainHandler.post(r2);
        }
    }

    @NonNull
    public static final HashMap<String, List<Runnable>> runnablesByTag = new HashMap<>();

    private static synchronized void addPendingRunnable(@NonNull Runnable runnable, @Nullable String str) {
        Object[] objArr = {runnable, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16751623)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16751623);
            return;
        }
        HashMap<String, List<Runnable>> hashMap = runnablesByTag;
        List<Runnable> list = hashMap.get(str);
        if (list == null) {
            list = new ArrayList<>();
            hashMap.put(str, list);
        }
        list.add(runnable);
    }

    /**
     * List.remove drops only the first equal entry, and a tag with no list is ignored.
     */
    private static synchronized void removePendingRunnable(@NonNull Runnable runnable, @Nullable String str) {
         Object[] objArr = {runnable, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 939831)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 939831);
            return;
        }
        List<Runnable> list = runnablesByTag.get(str);
        if (list != null) {
            list.remove(runnable);
        }
    }

    /**
     * On the main thread the Runnable runs synchronously and is never recorded, so z and str
     * matter only when called from another thread. Example: from a worker thread with z false and
     * tag "a", the wrapper goes into runnablesByTag under "a" and to the end of the main queue.
     */
    public static void runOnMainThread(@NonNull Runnable runnable, boolean z, @Nullable String str) {
         Object[] objArr = {runnable, new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6102843)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6102843);
        } else if (isMainThread()) {
            runSafely(runnable);
        } else {
            postToMain(runnable, z, str);
        }
    }

    /**
     * Forwarders that LoadTask and the posted wrapper use to reach the private helpers.
     */
    public static void addTask(PendingTask pendingTask, String str) {
        addPendingTask(pendingTask, str);
    }

    public static void removeTask(PendingTask pendingTask, String str) {
        removePendingTask(pendingTask, str);
    }

    public static void handleError(Throwable th) {
        ignoreError(th);
    }

    public static void runGuarded(Runnable runnable) {
        runSafely(runnable);
    }

    public static void removeRunnable(Runnable runnable, String str) {
        removePendingRunnable(runnable, str);
    }

    private static void ignoreError(Throwable th) {
    }

    /**
     * Starts a TaskCallback as a LoadTask on the main thread, directly when called there and
     * otherwise through a posted wrapper. The same tag labels both the wrapper and the task.
     */
    public static <T> void executeAsync(@NonNull final TaskCallback taskCallback, @Nullable final String str) {
         Object[] objArr = {taskCallback, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16434626)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16434626);
        } else {
            postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new LoadTask<>(taskCallback, str).execute();
                    } catch (Exception e) {
                        UiTaskDispatcher.handleError(e);
                    }
                }
            }, str);
        }
    }

    private static synchronized void removePendingTask(@NonNull PendingTask pendingTask, @Nullable String str) {
         Object[] objArr = {pendingTask, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12846499)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12846499);
            return;
        }
        List<PendingTask> list = asyncTasksByTag.get(str);
        if (list != null) {
            list.remove(pendingTask);
        }
    }

    /**
     * Compares the calling thread's Looper with the main Looper. A thread without a Looper gets
     * null and counts as not main.
     */
    public static boolean isMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5683373)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5683373)).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Same as runOnMainThread with z false, so a posted Runnable goes to the end of the queue.
     */
    public static void postOnMainThread(@NonNull Runnable runnable, @Nullable String str) {
         Object[] objArr = {runnable, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11595901)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11595901);
        } else {
            runOnMainThread(runnable, false, str);
        }
    }

    /**
     * Bound to the main Looper, so everything posted here runs on the main thread.
     */
    @NonNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        com.meituan.android.paladin.a.c(9018375166443784008L);
    }
}
