/*
 * Runs Runnables on a Looper's thread through a Handler and keeps a list of tasks that were
 * submitted but have not started. post passes the runnable to the current poster, which by default
 * wraps it in a PostedTask, adds it to pendingTasks and posts it to the handler. When the looper
 * runs a PostedTask, it first removes itself from the list and then runs the wrapped task.
 * pendingTasks is the lock shared by posting and running, and messages sent to the handler go to
 * handleMessage2.
 */
package com.landicorp.android.eptapi.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

/**
 * 通过handler发送消息，并execute runnable任务，任务的task可以被管理
 */
public class HandlerExecutor implements TaskPoster {

    private int flags = 0;

    /**
     * Returning true marks each message as handled, so the Handler's own handleMessage is not
     * called.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handleMessage2(msg);
            return true;
        }
    };

    //任务投递所用的handler
    private Handler handler;

    //异步任务
    private List<PostedTask> pendingTasks;

    private TaskPoster poster;

    private HandlerPoster handlerPoster;
    private ImmediatePoster immediatePoster;

    public HandlerExecutor(Looper looper, int flags) {
        this.flags = flags;
        handler = new Handler(looper, callback);
        pendingTasks = new LinkedList<PostedTask>();
        handlerPoster = new HandlerPoster();
        // The constructor sets handlerPoster as the poster.
        poster = handlerPoster;
        immediatePoster = new ImmediatePoster();
    }

    public HandlerExecutor() {
        // Uses the main looper and flags 0, so tasks run on the main thread.
        this(Looper.getMainLooper(), 0);
    }

    //通过handler的post发送runnable
    public class HandlerPoster implements TaskPoster {
        @Override
        public boolean post(Runnable runnable) {
            // Adding under the same lock that run() uses makes its remove wait until this add is
            // done, even if the looper thread takes the task at once.
            synchronized (pendingTasks) {
                PostedTask pendingPost = new PostedTask(runnable);
                pendingTasks.add(pendingPost);
                return handler.post(pendingPost);
            }
        }
    }

    //只登记任务，不投递到handler
    public class ImmediatePoster extends HandlerPoster {
        ImmediatePoster() {
            super();
        }

        @Override
        public boolean post(Runnable runnable) {
            // Nothing goes to the handler: the entry is only listed, stamped with uptime 0, and
            // reported as accepted.
            synchronized (pendingTasks) {
                PostedTask pendingPost = new PostedTask(runnable);
                pendingPost.setUptimeMillis(0L);
                pendingTasks.add(pendingPost);
                return true;
            }
        }
    }

    @Override
    public boolean post(Runnable runnable) {
        return poster.post(runnable);
    }

    /**
     * Does nothing; each message the handler receives ends here.
     */
    public void handleMessage2(Message msg) {

    }

    //继承runnable，同时又保持message的属性
    public class PostedTask implements Runnable {

        //没有task时分发该message
        private Message message;

        //通过这种方式直接发送runnable
        private Runnable task;
        /**
         * Set from SystemClock.uptimeMillis at creation, or 0 for entries from ImmediatePoster.
         */
        private long uptimeMillis;

        PostedTask(Runnable runnable) {
            uptimeMillis = SystemClock.uptimeMillis();
            setTask(runnable);
        }

        public Runnable getTask() {
            return task;
        }

        public void setTask(Runnable task) {
            this.task = task;
        }


        public void setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
        }

        @Override
        public void run() {
            synchronized (pendingTasks) {
                // Removed before running, so the list holds only tasks not yet started, even if
                // the task throws.
                pendingTasks.remove(this);
            }
            if (getTask() != null) {
                this.getTask().run();
            } else {
                // With no task set, the stored message is dispatched to its target handler.
                message.getTarget().dispatchMessage(message);
            }

        }
    }

}
