package com.meituan.msi.api.component.camera.cameralmode;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one thread that opens, drives and closes the cameras, so camera calls never block the UI and
 * run in the order they were posted.
 */
public class CameraTaskRunner {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("msi-camera");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }
}
