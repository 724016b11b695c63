/*
 * Base for resource tasks that keeps a current status, a list of status listeners and a reference
 * to the owning service. setStatus records the new status right away and posts it to a Handler
 * bound to the main looper. That handler then calls every registered listener with the posted
 * status, so listener callbacks run on the main thread whichever thread changed the status.
 * Subclasses report their progress through setStatus.
 */
package com.dianping.resservice.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源模块的单个任务抽象类
 */
public abstract class AbstractResTask implements ResTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ResService resService;
    protected boolean running;
    private List<StatusListener> listeners;
    protected TaskStatus status;
    private Handler handler = null;

    public AbstractResTask() {
        Object[] args = new Object[0];
        // When PatchProxy reports support for this call, the dispatched replacement runs and the
        // rest of the body is skipped; the same guard opens the other guarded methods in these
        // files.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a8d75a93a511b9ac953b700fd3d6836a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a8d75a93a511b9ac953b700fd3d6836a");
            return;
        }
        running = false;
        // status changes are delivered to listeners on the main thread
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                Object[] handlerArgs = {message};
                if (PatchProxy.isSupport(handlerArgs, this, changeQuickRedirect, false, "1f383d62f09c219a5314342e751192e8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(handlerArgs, this, changeQuickRedirect, false, "1f383d62f09c219a5314342e751192e8");
                    return;
                }
                // Delivers the status carried by the message, as it was when setStatus was
                // called, so each setStatus call gives one callback with its own status.
                for (StatusListener listener : listeners) {
                    listener.onTaskStatusChanged(AbstractResTask.this, (TaskStatus) message.obj);
                }
            }
        };
        // Read by handleMessage on the main thread and changed by addListener on whatever thread
        // calls it.
        listeners = new ArrayList();
        status = TaskStatus.IDLE;
    }

    public void setStatus(TaskStatus taskStatus) {
        Object[] args = {taskStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "295e14cd1eb2d6b35d7881d7987c4ecb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "295e14cd1eb2d6b35d7881d7987c4ecb");
            return;
        }
        // The field changes at once on the calling thread, but listeners hear of it only when the
        // main looper handles the message, so a status read just after setStatus can be newer than
        // what listeners have been told.
        status = taskStatus;
        handler.sendMessage(handler.obtainMessage(1, taskStatus));
    }

    @Override
    public void addListener(StatusListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f8b54719b3b9dbf7c5c6729228e9469d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f8b54719b3b9dbf7c5c6729228e9469d");
            return;
        }
        // Null and already-registered listeners are ignored. ResServiceImpl registers itself in
        // both submit and runSerial, and this check keeps that to one callback per status.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Stores the owning service for subclasses; nothing in this class reads or sets it otherwise.
     */
    public void setService(ResService service) {
        resService = service;
    }
}
