package com.meituan.android.aurora;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.MessageInterceptor;

/**
 * Puts a Handler.Callback in front of the main thread's ActivityThread handler (mH), so that each
 * message it handles is first told to the HookCallback and offered to the application's
 * MessageInterceptor; a message the interceptor takes is not handled further. Installed once a
 * process; a later call does nothing.
 */
public final class HookInstaller {

    public interface HookCallback {
        void onEvent2(int event, Object msg);
    }

    private static volatile boolean installed;

    private HookInstaller() {
    }

    public static synchronized void install(Application application, HookCallback callback) throws Exception {
        if (installed) {
            return;
        }
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method current = activityThreadClass.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        Object activityThread = current.invoke(null);
        if (activityThread == null) {
            return;
        }
        Field hField = activityThreadClass.getDeclaredField("mH");
        hField.setAccessible(true);
        final Handler handler = (Handler) hField.get(activityThread);
        if (handler == null) {
            return;
        }
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        final Handler.Callback original = (Handler.Callback) callbackField.get(handler);
        final MessageInterceptor interceptor = application instanceof MessageInterceptor
                ? (MessageInterceptor) application : null;
        callbackField.set(handler, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (callback != null) {
                    callback.onEvent2(msg.what, msg);
                }
                if (interceptor != null && interceptor.intercept(handler, original, msg)) {
                    return true;
                }
                return original != null && original.handleMessage(msg);
            }
        });
        installed = true;
    }
}
