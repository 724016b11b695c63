/*
 * Creates an android.os.HandlerThread through Reflector and exposes its start, looper, thread-id
 * and quit calls. Each call is forwarded reflectively to the single instance built in the
 * constructor. Callers must call start before getLooper, and quit or quitSafely ends the thread's
 * loop.
 */
package com.meituan.android.pin.bosswifi.utils;

import android.os.Looper;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过反射创建和操作 android.os.HandlerThread。
 */
@Keep
public class HandlerThreadWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The HandlerThread instance, typed as Object because it is reached only through Reflector;
     * every method below acts on it.
     */
    public Object handlerThreadObj;

    static {
        com.meituan.android.paladin.b.a(-7061894843955705420L);
    }

    /**
     * The constructor only builds the thread; it does not run until start is called.
     */
    public HandlerThreadWrapper(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 7868505)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 7868505);
            return;
        }
        this.handlerThreadObj = createHandlerThread(name);
    }

    private Object createHandlerThread(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 15074039)) {
            return PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 15074039);
        }
        return Reflector.on("android.os.HandlerThread").constructor(String.class).newInstance(name);
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11159145)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11159145);
            return;
        }
        Reflector.on(handlerThreadObj).method("start").call();
    }

    /**
     * HandlerThread.getLooper returns null if the thread has not been started; otherwise it waits
     * until the looper exists.
     */
    public Looper getLooper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6743448)) {
            return (Looper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6743448);
        }
        return (Looper) Reflector.on(handlerThreadObj).method("getLooper").call();
    }

    /**
     * HandlerThread reports -1 until its run method has begun, so a new or just-started wrapper
     * can return -1.
     */
    public int getThreadId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8386668)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8386668);
        }
        return (Integer) Reflector.on(handlerThreadObj).method("getThreadId").call();
    }

    /**
     * Messages already due are handled before the loop stops, while messages scheduled for later
     * are dropped.
     */
    public void quitSafely() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11191658)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11191658);
            return;
        }
        Reflector.on(handlerThreadObj).method("quitSafely").call();
    }

    /**
     * Stops the loop at once and discards every pending message, including ones already due.
     */
    public void quit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 809308)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 809308);
            return;
        }
        Reflector.on(handlerThreadObj).method("quit").call();
    }
}
