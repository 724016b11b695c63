package com.dianping.sharkpush;

import android.content.Context;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The shark push entry point under its own name: commands are registered with a receiver and get
 * an id to unregister with, and pushes of a command reach its receivers. It is the same registry as
 * {@link a}, so a command registered here and one registered through {@code a} are served alike.
 */
public class SharkPush {

    /** The tunnel status of a working push connection. */
    public static final int STATUS_CONNECTED = 10000;
    public static final int STATUS_DISCONNECTED = -1;

    /** Hears when the push connection comes up or goes down. */
    public interface StatusListener {
        void onStatusChanged(boolean connected);
    }

    /** Prepares the registry. */
    public static void init() {
        a.d();
    }

    /** Starts push with the app's context, if it is not started yet. */
    public static void prepare() {
        if (!a.f()) {
            Context context = AppShellGlobal.getContext();
            if (context != null) {
                a.j(context);
            }
        }
    }

    public static boolean isReady() {
        return a.f();
    }

    /** As {@link #isReady()}. */
    public static boolean isSharkPushReady() {
        return isReady();
    }

    public static int tunnelStatus() {
        return a.f() ? STATUS_CONNECTED : STATUS_DISCONNECTED;
    }

    /** Registers cmd; returns the id to unregister with, or -1 for no command. */
    public static int registerPush(String cmd, c.a callback) {
        return a.g(cmd, callback);
    }

    public static void unRegisterPush(int id) {
        a.k(id);
    }

    /**
     * Registers cmd for a page module. A global command is not tied to the signed-in user; the
     * registry serves every command alike. Pushes reach the receiver on the main thread, or, when
     * callbackOnMainThread is off, on a worker thread.
     */
    public static int register(String cmd, boolean globalCmd, boolean callbackOnMainThread, final PushSubscription.PushReceiver receiver) {
        if (receiver == null) {
            return -1;
        }
        if (callbackOnMainThread) {
            return a.g(cmd, receiver);
        }
        return a.g(cmd, new c.a() {
            @Override
            public void onReceive(final String command, final byte[] data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(command, data);
                    }
                }, "sharkpush-receiver").start();
            }

            @Override
            public void onError(String command, int code, String msg) {
                receiver.onError(command, code, msg);
            }
        });
    }

    public static void unregister(int id) {
        a.k(id);
    }
}
