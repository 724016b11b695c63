/*
 * Runs work on the main thread or in background tasks, keeping pending items listed by tag in two
 * static maps. runOrPost runs a Runnable at once when called on the main thread; from any other
 * thread it wraps the Runnable, registers the wrapper under its tag and posts it to a Handler on
 * the main looper, and the wrapper unregisters itself after running. runInBackground first gets
 * onto the main thread that way, then starts a BackgroundTask that registers itself in
 * onPreExecute, runs on the provided executor and unregisters in onPostExecute before its
 * main-thread callback. Throwables from runnables and from main-thread callbacks are logged
 * instead of propagated.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于任务在主线程执行。
 */
public class MainThreadTasks {

    // 抽象的回调接口
    private interface TaggedCallback {
    }

    /**
     * compute is called on the background thread, and deliver receives its value on the main
     * thread.
     */
    public abstract static class ResultCallback<T> {

        // 计算结果
        public abstract T compute();

        // 投递结果
        public abstract void deliver(T result);
    }

    /**
     * perform is called on the background thread and onFinish later on the main thread; onFinish
     * does nothing by default.
     */
    public abstract static class TaskAction {

        // 执行任务
        public abstract void perform();

        public void onFinish() {
        }
    }

    /**
     * In both phases a non-null resultCallback takes precedence over actionCallback.
     */
    private static final class BackgroundTask<T> extends AsyncTask<Void, Void, T> implements TaggedCallback {

        public ResultCallback<T> resultCallback;
        public TaskAction actionCallback;
        public String tag;

        public BackgroundTask(@NonNull final TaskAction actionCallback, @Nullable final String tag) {

            this.resultCallback = null;
            this.actionCallback = actionCallback;
            this.tag = tag;
        }

        public void start() {
            // Runs on the executor from ExecutorProvider rather than on AsyncTask's default one.
            executeOnExecutor(ExecutorProvider.getExecutor());
        }

        @Override
        public void onPreExecute() {
            registerTask(this, tag);
        }

        @Override
        public T doInBackground(final Void... params) {
            if (resultCallback != null) {
                return resultCallback.compute();
            }

            if (actionCallback != null) {
                actionCallback.perform();
            }

            return null;
        }

        @Override
        public void onPostExecute(final T result) {
            // Unregisters before the callback, so the task is no longer listed even if the
            // callback throws.
            unregisterTask(this, tag);

            if (resultCallback != null) {
                try {
                    resultCallback.deliver(result);
                } catch (Throwable throwable) {
                    handleError(throwable);
                }
            } else if (actionCallback != null) {
                try {
                    actionCallback.onFinish();
                } catch (Throwable throwable) {
                    handleError(throwable);
                }
            }
        }
    }

    /**
     * Lists are emptied but never removed from the map; a null tag is a valid key because HashMap
     * accepts null keys.
     */
    @NonNull
    public static final HashMap<String, List<TaggedCallback>> tasksByTag = new HashMap<>();

    @NonNull
    public static final HashMap<String, List<Runnable>> runnablesByTag = new HashMap<>();

    /**
     * Bound to the main looper, so anything posted here runs on the main thread whichever thread
     * posts it.
     */
    @NonNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized on the class because registration happens from any calling thread, while
     * removal happens on the main thread.
     */
    private static synchronized void registerTask(@NonNull final TaggedCallback callback,
                                                  @Nullable final String tag) {

        final List<TaggedCallback> callbackList;

        if (tasksByTag.containsKey(tag)) {
            callbackList = tasksByTag.get(tag);
        } else {
            callbackList = new ArrayList<>();
            tasksByTag.put(tag, callbackList);
        }

        callbackList.add(callback);
    }

    private static synchronized void unregisterTask(@NonNull final TaggedCallback callback,
                                                 @Nullable String tag) {

        final List<TaggedCallback> callbackList;

        if (tasksByTag.containsKey(tag)) {
            callbackList = tasksByTag.get(tag);
            // Removes the first entry equal to this callback; an unknown tag leaves the map
            // unchanged.
            callbackList.remove(callback);
        }
    }

    private static synchronized void registerRunnable(@NonNull final Runnable runnable,
                                         @Nullable final String tag) {

        final List<Runnable> runnableList;

        if (runnablesByTag.containsKey(tag)) {
            runnableList = runnablesByTag.get(tag);
        } else {
            runnableList = new ArrayList<>();
            runnablesByTag.put(tag, runnableList);
        }

        runnableList.add(runnable);
    }

    private static synchronized void unregisterRunnable(@NonNull final Runnable runnable,
                                                 @Nullable String tag) {

        final List<Runnable> runnableList;

        if (runnablesByTag.containsKey(tag)) {
            runnableList = runnablesByTag.get(tag);
            runnableList.remove(runnable);
        }
    }

    // 执行Runnable
    private static void runRunnable(@NonNull final Runnable runnable) {
        // Catching Throwable keeps a failing runnable from propagating out of the main looper's
        // message handling.
        try {
            runnable.run();
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    private static void handleError(Throwable throwable) {
        Log.e("MainThreadTasks", "Task failed", throwable);
    }

    // 后台任务执行动作
    public static <T> void runInBackground(@NonNull final TaskAction action,
                                                   @Nullable final String tag) {

        // Creating and starting the task happens on the main thread; the posted wrapper is also
        // registered under the same tag in runnablesByTag until it runs.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    final BackgroundTask<T> backgroundTask = new BackgroundTask<>(action, tag);
                    backgroundTask.start();
                } catch (Exception e) {
                    handleError(e);
                }

            }
        }, tag);
    }

    // 是否在主线程
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // 在主线程执行任务，tag 标记任务
    public static void post(@NonNull final Runnable runnable, @Nullable final String tag) {
        runOrPost(runnable, false, tag);
    }

    // 执行到主线程，atFront 是否在主线程头插
    public static void postToMain(@NonNull final Runnable action,
                                  final boolean atFront, @Nullable final String tag) {

        // runRunnable catches everything, so the wrapper always reaches its own unregistration,
        // even when the action throws.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runRunnable(action);
                unregisterRunnable(this, tag);
            }
        };

        // Registered before posting so the entry already exists by the time the wrapper can run
        // and remove it.
        registerRunnable(runnable, tag);

        if (atFront) {
            // Runs ahead of messages already waiting in the main queue.
            mainHandler.postAtFrontOfQueue(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    // 执行Runnable
    public static void runOrPost(@NonNull final Runnable action, final boolean atFront, @Nullable final String tag) {
        // On the main thread the action runs synchronously before this returns and is never
        // registered under its tag.
        if (isMainThread()) {
            runRunnable(action);
        } else {
            postToMain(action, atFront, tag);
        }
    }
}
