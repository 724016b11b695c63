package com.meituan.android.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadListener2;
import unnamed.DownloadRequest2;
import unnamed.InitFinishListener;

/**
 * Loads native libraries that are fetched on demand. The download server is not reached from this
 * build: a library is available when the app ships it (in its native library folder), a download
 * always ends in failure, and the loader's init counts as finished at once.
 */
public final class DynLoader {

    private static volatile Context sContext;
    private static final Map<String, Boolean> sLoaded = new ConcurrentHashMap<>();
    private static final Map<String, InitFinishListener> sInitListeners = new ConcurrentHashMap<>();

    private DynLoader() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Loads the library; false when it is not there or fails to link. */
    public static boolean load(String name) {
        if (name == null) {
            return false;
        }
        if (Boolean.TRUE.equals(sLoaded.get(name))) {
            return true;
        }
        try {
            System.loadLibrary(name);
            sLoaded.put(name, Boolean.TRUE);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean available(String name, int type) {
        return available(sContext, name, type);
    }

    /** Whether the library is there to load: already loaded, or in the app's native libraries. */
    public static boolean available(Context context, String name, int type) {
        if (name == null) {
            return false;
        }
        if (Boolean.TRUE.equals(sLoaded.get(name))) {
            return true;
        }
        Context ctx = context != null ? context : sContext;
        ApplicationInfo info = ctx == null ? null : ctx.getApplicationInfo();
        if (info == null || info.nativeLibraryDir == null) {
            return false;
        }
        return new File(info.nativeLibraryDir, System.mapLibraryName(name)).isFile();
    }

    /**
     * Asks for the request's libraries. Libraries already available count as fetched; any other
     * cannot be fetched here, and the listener hears of failure (on the main thread).
     */
    public static boolean toggleDownload(final DownloadListener2 listener, DownloadRequest2 request, boolean force) {
        boolean all = true;
        if (request != null) {
            for (String name : request.getLibNames()) {
                if (!available(name, 1)) {
                    all = false;
                }
            }
        }
        final boolean success = all;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    listener.onDynDownloadSuccess();
                } else {
                    listener.onDynDownloadFailure();
                }
            });
        }
        return success;
    }

    /** Registers an init listener under a tag; init is finished, so it runs at once. */
    public static void f(String tag, InitFinishListener listener) {
        if (listener == null) {
            return;
        }
        if (tag != null) {
            sInitListeners.put(tag, listener);
        }
        listener.onInitFinish();
    }

    /** Drops the init listener of the tag. */
    public static void h(String tag) {
        if (tag != null) {
            sInitListeners.remove(tag);
        }
    }

    public static void waitForInit(String tag, InitFinishListener listener) {
        f(tag, listener);
    }
}
