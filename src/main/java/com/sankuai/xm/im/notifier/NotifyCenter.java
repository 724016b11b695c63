package com.sankuai.xm.im.notifier;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.xm.im.utils.IMLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers a NotifyInterfaceProxy on the thread it asks for: the caller's, the notify pool
 * (com.sankuai.xm.im.NotifyCenter), the UI thread, or one single notify thread that keeps the
 * order of deliveries. A proxy that throws is logged.
 */
public class NotifyCenter {

    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());
    private static volatile ExecutorService sSingleThread;

    public static void notify(final NotifyInterfaceProxy proxy) {
        if (proxy == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    proxy.run();
                } catch (Throwable e) {
                    IMLog.e(e, "NotifyCenter::notify " + proxy.mOriginClass);
                }
            }
        };
        if (proxy.isAsync()) {
            com.sankuai.xm.im.NotifyCenter.notify(runnable);
        } else if (proxy.isUI()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                sUIHandler.post(runnable);
            }
        } else if (proxy.isSingle()) {
            singleThread().execute(runnable);
        } else {
            runnable.run();
        }
    }

    private static ExecutorService singleThread() {
        if (sSingleThread == null) {
            synchronized (NotifyCenter.class) {
                if (sSingleThread == null) {
                    sSingleThread = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sSingleThread;
    }
}
