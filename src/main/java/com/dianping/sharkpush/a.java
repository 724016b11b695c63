package com.dianping.sharkpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Shark push entry point (the maker's SDK keeps it under this short name): commands are registered
 * here with a {@link c.a} receiver and get an id to unregister with. The push tunnel to the maker's
 * server is not part of this build; whatever brings a push in hands it to {@link #dispatch} and
 * the receivers of its command get it on the main thread.
 */
public class a {

    /** Verbose logging of the push tunnel. */
    public static boolean a_4;

    private static final Object LOCK = new Object();
    private static final SparseArray<Registration> REGISTRATIONS = new SparseArray<>();
    private static int nextId = 1;
    private static boolean initialized;
    private static boolean started;
    private static boolean foreground;
    private static Context context;
    private static Handler mainHandler;

    private static final class Registration {
        final String cmd;
        final c.a receiver;

        Registration(String cmd, c.a receiver) {
            this.cmd = cmd;
            this.receiver = receiver;
        }
    }

    /** Prepares the registry; safe to call more than once. */
    public static void d() {
        synchronized (LOCK) {
            if (!initialized) {
                initialized = true;
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    /** Starts push with the application's context. */
    public static void j(Context ctx) {
        d();
        synchronized (LOCK) {
            context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            started = context != null;
        }
    }

    /** Whether push has been started. */
    public static boolean f() {
        synchronized (LOCK) {
            return started;
        }
    }

    /** Registers {@code cmd}; returns the id to pass to {@link #k(int)}, or -1 for no command. */
    public static int g(String cmd, c.a receiver) {
        if (cmd == null || cmd.length() == 0 || receiver == null) {
            return -1;
        }
        d();
        synchronized (LOCK) {
            int id = nextId++;
            REGISTRATIONS.put(id, new Registration(cmd, receiver));
            return id;
        }
    }

    /** Unregisters the registration with this id. */
    public static void k(int id) {
        synchronized (LOCK) {
            REGISTRATIONS.remove(id);
        }
    }

    /** Tells push whether the app is in the foreground. */
    static void setForeground(boolean fg) {
        synchronized (LOCK) {
            foreground = fg;
        }
    }

    static boolean isForeground() {
        synchronized (LOCK) {
            return foreground;
        }
    }

    /** Hands a push of {@code cmd} to every receiver registered for it; returns how many. */
    public static int dispatch(final String cmd, final byte[] data) {
        final List<c.a> receivers = receiversOf(cmd);
        for (final c.a receiver : receivers) {
            post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(cmd, data);
                }
            });
        }
        return receivers.size();
    }

    /** Reports an error of {@code cmd} to its receivers. */
    public static void dispatchError(final String cmd, final int code, final String msg) {
        for (final c.a receiver : receiversOf(cmd)) {
            post(new Runnable() {
                @Override
                public void run() {
                    receiver.onError(cmd, code, msg);
                }
            });
        }
    }

    private static List<c.a> receiversOf(String cmd) {
        List<c.a> list = new ArrayList<>();
        synchronized (LOCK) {
            for (int i = 0; i < REGISTRATIONS.size(); i++) {
                Registration r = REGISTRATIONS.valueAt(i);
                if (r.cmd.equals(cmd)) {
                    list.add(r.receiver);
                }
            }
        }
        return list;
    }

    private static void post(Runnable r) {
        d();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
