/*
 * Runs jobs off the main thread: a caller already off it runs the job inline, while a main-thread
 * caller has it queued on one shared single-thread executor, so queued jobs run one at a time in
 * submission order.
 */
package com.meituan.android.common.horn.extra.sharkpush;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class PikeSyncWorker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ExecutorService callback = Jarvis.newSingleThreadExecutor("pike-client");

    public static void runInBg(@NonNull Runnable job) {
        Object[] args = {job};
        ChangeQuickRedirect changeQuickRedirect = PikeSyncWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6628140)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6628140);
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            job.run();
        } else {
            callback.execute(job);
        }
    }
}
