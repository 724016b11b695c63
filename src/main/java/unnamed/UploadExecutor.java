/*
 * Runs MssUploadTask uploads on one shared background thread. submitUpload wraps its arguments in
 * a task, queues it and returns the task to the caller, and getInstance gives the lazily created
 * singleton through a holder class.
 */
package unnamed;

import com.dianping.imagemanager.utils.ThreadHelper;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadExecutor {

    public ThreadPoolExecutor executor;
    public BlockingQueue<Runnable> workQueue;

    static {
        com.meituan.android.paladin.a.c(-309622491621270882L);
    }

    private static class InstanceHolder {
        public static final UploadExecutor INSTANCE = new UploadExecutor();
    }

    public UploadExecutor() {
        // Up to 128 tasks wait here; with DiscardOldestPolicy, a 129th submission while the worker
        // is busy drops the oldest queued task unrun.
        workQueue = new LinkedBlockingQueue<>(128);
        executor = Jarvis.newThreadPoolExecutor("uploader-mssupload", 1, 1,
                30L, TimeUnit.SECONDS, workQueue,
                new ThreadHelper.ThreadFactoryImpl("uploader-mssupload"),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Allows the single thread to exit after 30 idle seconds; a new one is started on the next
        // submit.
        executor.allowCoreThreadTimeOut(true);
    }

    public MssUploadTask submitUpload(String mtToken, String rptPath, UploadParams params) {
        MssUploadTask task = new MssUploadTask(mtToken, rptPath, params);
        // The Future from submit is dropped; callers track progress through the returned task.
        executor.submit(task);

        return task;
    }

    public static UploadExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
