package com.meituan.android.yoda.model.behavior;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.BehaviorTracker2;

/**
 * Records the user's touches on a dialog of a verification page (with those on the pages) for
 * the behaviour data that a verification sends along.
 */
public final class BehaviorTracker {
    private BehaviorTracker() {
    }

    /** Records the touches of dialog's window from now on; a dialog already tracked is left as is. */
    public static void track(Dialog dialog) {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null || window.getCallback() == null) {
            return;
        }
        Window.Callback callback = window.getCallback();
        if (Proxy.isProxyClass(callback.getClass())
                && Proxy.getInvocationHandler(callback) instanceof TouchRecorder) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new TouchRecorder(window, callback)));
    }

    /** Passes every call on to the window's own callback, noting each touch first. */
    private static final class TouchRecorder implements InvocationHandler {
        private final Window window;
        private final Window.Callback target;

        TouchRecorder(Window window, Window.Callback target) {
            this.window = window;
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                    && args[0] instanceof MotionEvent) {
                BehaviorTracker2.getInstance().onTouch(window.getDecorView(), (MotionEvent) args[0]);
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
