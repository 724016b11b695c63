/*
 * Two static process-level helpers: isMainProcess asks the push library whether the current
 * process is the main one, and stopDaemonThread uses reflection on the runtime's private daemon
 * classes to halt the finalizer watchdog. Every method, the constructor included, first asks
 * PatchProxy whether changeQuickRedirect holds a replacement for it; if so, that replacement runs
 * through accessDispatch and the body is skipped. Neither helper lets an exception reach its
 * caller.
 */
package com.sankuai.merchant;

import android.content.Context;

import com.dianping.base.push.pushservice.Push;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ApplicationUtils {

    static public boolean isMainProcess(Context context){
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "806d8f927ee9d25d9d98fd9cda75cb0c", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "806d8f927ee9d25d9d98fd9cda75cb0c", new Class[]{Context.class}, Boolean.TYPE);
        }
        // Starts as true, so if Push.isMainProcess throws, the caller treats this process as the
        // main one.
        boolean success = true;
        try {
            success = Push.isMainProcess(context);
        }catch (Exception ignored){}
        return  success;
    }


    /**
     * Static redirect slot shared by every method here and consulted by PatchProxy at the start of
     * each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ApplicationUtils(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c5d581432c967def6590874d19a8de9", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c5d581432c967def6590874d19a8de9", new Class[0], Void.TYPE);
            return;
        }
    }

    // Stops the finalizer watchdog daemon via reflection if it is running.
    static public void stopDaemonThread(){
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3f25ece80bec1b9744ab2f94bcb5bef", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3f25ece80bec1b9744ab2f94bcb5bef", new Class[0], Void.TYPE);
            return;
        }
        try {
            Field instanceField = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon").getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Class<?> fwDaemonClass = Class.forName("java.lang.Daemons$Daemon");
            Method stop = fwDaemonClass.getDeclaredMethod("stop");
            stop.setAccessible(true);
            Field threadField = fwDaemonClass.getDeclaredField("thread");
            threadField.setAccessible(true);
            // The thread reference is read before stop is invoked and written back right after, so
            // the field holds the same thread object once stop returns.
            Object thread = threadField.get(instance);
            Method isRunning = fwDaemonClass.getDeclaredMethod("isRunning");
            isRunning.setAccessible(true);
            boolean isRunningFlag = (boolean) isRunning.invoke(instance);
            // stop is invoked only when isRunning reports true; where any of these private classes
            // or members is absent, the catch below swallows the reflective error and the method
            // does nothing.
            if (isRunningFlag) {
                stop.invoke(instance);
                threadField.set(instance, thread);
            }
        }catch(Throwable e){
        }
    }

}
