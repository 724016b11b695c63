/*
 * Keeps temporary download files in a directory obtained from CIPStorageCenter and prunes old ones
 * in the background. The constructor resolves and creates that directory. getTempFile maps a key
 * to a .tmp path inside it. startCleanup runs a pass on a new thread that deletes files untouched
 * for over five days, at most once per 48 hours, and records each pass's time in CIPStorageCenter
 * preferences. getTempFile and the deletion loop lock the same instance, and progress messages go
 * to the optional listener.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;

/**
 * 文件缓存存储服务
 */
public class DownloadFileCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public File cacheDir;
    public com.sankuai.meituan.retrofit2.q.b listener;


    public DownloadFileCache(Context context, com.sankuai.meituan.retrofit2.q.b listener) {
        Object[] args = {context, listener};
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 236382)) {
            PatchProxy.accessDispatch(args, this, redirect, 236382);
            return;
        }
        this.context = context;
        cacheDir = CIPStorageCenter.requestFilePath(context, "mtplatform", "retrofit_download", StorageConstants.FILE_CONFIG);
        // The mkdirs result is not checked; if creation fails, the directory still does not exist
        // and getTempFile later returns null.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        this.listener = listener;
    }

    private void cleanStaleFiles() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1823868)) {
            PatchProxy.accessDispatch(args, this, redirect, 1823868);
            return;
        }
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            // The default of 0 means the first pass on a device always runs, since the current
            // time minus 0 exceeds the window.
            long lastCleanTime = getPrefs(context).getLong("download_last_clean_time", 0L);
            // 48 * 3600 * 1000 = 172,800,000 ms, two days; this int product stays in range before
            // it is widened for the long comparison.
            if (System.currentTimeMillis() - lastCleanTime > 48 * 3600 * 1000) {
                // Takes the same monitor as the synchronized getTempFile, so no path is handed out
                // while the loop is deleting.
                synchronized (this) {
                    // 清理磁盘文件
                    File[] files = cacheDir.listFiles();
                    if (files != null && files.length > 0) {
                        log("delete stale file list size: " + files.length);
                        // 检查并删除过期文件（5天）
                        for (File file : files) {
                            if (file != null && file.exists()) {
                                long lastModified = file.lastModified();
                                long currentTime = System.currentTimeMillis();
                                long elapsedTime = currentTime - lastModified;

                                // 检查文件是否过期
                                if (lastModified > 0 && elapsedTime > 5L * 24 * 3600 * 1000) {
                                    file.delete();
                                    log("delete stale file: " + file.getPath());
                                }
                            }
                        }
                    }
                    // Written even when the directory was empty, so the next pass waits another 48
                    // hours; nothing is written when the directory is missing.
                    getPrefs(context).setLong("download_last_clean_time", System.currentTimeMillis());
                }
            }
        }
    }

    private static CIPStorageCenter getPrefs(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10870488)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(args, null, redirect, 10870488);
        }
        // Uses the same mtplatform name as the cache directory request in the constructor.
        return CIPStorageCenter.instance(context, "mtplatform", 2);
    }

    private void removeStaleFiles() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15147863)) {
            PatchProxy.accessDispatch(args, this, redirect, 15147863);
            return;
        }
        try {
            log("tryRemoveStaleFile...");
            cleanStaleFiles();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void log(String s) {
        Object[] args = {s};
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2191758)) {
            PatchProxy.accessDispatch(args, this, redirect, 2191758);
            return;
        }
        com.sankuai.meituan.retrofit2.q.b c = listener;
        // A null listener simply drops the message.
        if (c != null) {
            c.a(s);
        }
    }

    public synchronized File getTempFile(String fileKey) {
        Object[] args = {fileKey};
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14678808)) {
            return (File) PatchProxy.accessDispatch(args, this, redirect, 14678808);
        }
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            // Only builds the path and creates no file; a key such as abc yields abc.tmp inside
            // the cache directory.
            return new File(cacheDir, fileKey+ ".tmp");
        }
        return null;
    }

    public void startCleanup() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DownloadFileCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13114776)) {
            PatchProxy.accessDispatch(args, this, redirect, 13114776);
            return;
        }
        // Each call starts a new thread and returns at once; the 48-hour check within the pass
        // decides whether anything is deleted.
        Jarvis.newThread("rt-downloader-rsf", () -> removeStaleFiles()).start();
    }
}
