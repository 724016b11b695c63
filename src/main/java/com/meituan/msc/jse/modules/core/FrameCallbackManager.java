/*
 * Schedules FrameTask work on the Choreographer: addFrameTask posts a task's callback for the next
 * frame and removeFrameTask cancels it. Each task builds its FrameCallback once and reuses it, so
 * the object that is removed is the one that was posted, and that callback forwards the frame time
 * to doFrame2. Posted frame callbacks fire only once, so a task that wants every frame has to add
 * itself again. One shared manager is made lazily by getInstance, which asserts it runs on the UI
 * thread. Each method first offers the call to PatchProxy and returns early when that reports
 * support.
 */
package com.meituan.msc.jse.modules.core;

import android.view.Choreographer;

import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameCallbackManager {

    /**
     * Unit of frame work. The manager only ever posts or removes the callback returned by
     * getFrameCallback.
     */
    public abstract static class FrameTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created on the first getFrameCallback call and kept from then on. Choreographer matches
         * removals by this object's identity, so replacing it would leave an earlier post
         * unremovable.
         */
        public Choreographer.FrameCallback frameCallback;

        public Choreographer.FrameCallback getFrameCallback() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11359872)) {
                return (Choreographer.FrameCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11359872);
            }
            // 回调只创建一次，保证添加和移除的是同一个对象
            if (frameCallback == null) {
                frameCallback = new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        doFrame2(frameTimeNanos);
                    }
                };
            }
            return frameCallback;
        }

        /**
         * Receives the frame time in nanoseconds. It runs once for each addFrameTask whose post
         * was not removed first.
         */
        public abstract void doFrame2(long frameTimeNanos);
    }

    static {
        com.meituan.android.paladin.a.c(-7506458357854577563L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created with no locking, so it relies on getInstance being called only on the UI
     * thread.
     */
    public static FrameCallbackManager sInstance;
    public Choreographer choreographer;

    public FrameCallbackManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14673084)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14673084);
            return;
        }
        choreographer = createChoreographer();
    }

    public static FrameCallbackManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10280227)) {
            return (FrameCallbackManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10280227);
        }
        // Keeps the lazy creation below on the UI thread, so the choreographer taken in the
        // constructor is that thread's.
        UiThreadUtil.assertOnUiThread();
        if (sInstance == null) {
            sInstance = new FrameCallbackManager();
        }

        return sInstance;
    }

    /**
     * 延迟执行
     */
    private void postChoreographerCallback(Choreographer.FrameCallback frameCallback) {
        if (PatchProxy.isSupport(new Object[]{frameCallback}, this, changeQuickRedirect, 15571759)) {
            PatchProxy.accessDispatch(new Object[]{frameCallback}, this, changeQuickRedirect, 15571759);
            return;
        }
        choreographer.postFrameCallback(frameCallback);
    }

    /**
     * 取消延迟执行
     */
    private void removeChoreographerCallback(Choreographer.FrameCallback frameCallback) {
        if (PatchProxy.isSupport(new Object[]{frameCallback}, this, changeQuickRedirect, 9636254)) {
            PatchProxy.accessDispatch(new Object[]{frameCallback}, this, changeQuickRedirect, 9636254);
            return;
        }
        choreographer.removeFrameCallback(frameCallback);
    }

    private Choreographer createChoreographer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14652200)) {
            return (Choreographer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14652200);
        }
        // Choreographer.getInstance returns the calling thread's choreographer and throws on a
        // thread without a Looper, so the thread that constructs the manager decides which looper
        // the callbacks run on.
        return Choreographer.getInstance();
    }

    public void addFrameTask(FrameTask frameTask) {
        if (PatchProxy.isSupport(new Object[]{frameTask}, this, changeQuickRedirect, 14388424)) {
            PatchProxy.accessDispatch(new Object[]{frameTask}, this, changeQuickRedirect, 14388424);
            return;
        }
        // Choreographer does not merge duplicates. Adding the same task twice before the next
        // frame makes doFrame2 run twice.
        postChoreographerCallback(frameTask.getFrameCallback());
    }

    public void removeFrameTask(FrameTask frameTask) {
        if (PatchProxy.isSupport(new Object[]{frameTask}, this, changeQuickRedirect, 7764732)) {
            PatchProxy.accessDispatch(new Object[]{frameTask}, this, changeQuickRedirect, 7764732);
            return;
        }
        // Removes every pending post of this task's callback. A task that was never added, or has
        // already run, is unaffected.
        removeChoreographerCallback(frameTask.getFrameCallback());
    }
}
