/*
 * Redirects native stderr into a crash file and keeps that redirection under periodic check. init
 * stores the builder only when its compressed flag is set and reads the file path from
 * CrashFileStore; scheduleCheck then redirects stderr through NativeCrashHandler and schedules a
 * repeating task that restores and re-redirects stderr once the file grows past 50 KiB.
 * cancelCheck stops the task and restores stderr. attachCrashFiles separately pairs stored crash
 * files with CrashFile entries and removes the rest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.NativeCrashHandler;

import java.io.File;

public class NativeCrashManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final NativeCrashManager INSTANCE = new NativeCrashManager();

    /**
     * Set only by init and only to a builder whose compressed flag is true; scheduleCheck and
     * cancelCheck do nothing while it is null.
     */
    public RequestConfigBuilder isRedirectReady;
    public String crashFilePath;
    public LoopTaskScheduler.LoopTask cleanupTask;

    private boolean canRedirect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16653151)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 16653151);
        }
        //noinspection ConstantConditions
        if (restoreStderr() >= 0 && redirectStderr(crashFilePath) >= 0) {
            return true;
        }
        return false;
    }

    private boolean hasValidCrashFile() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13742373)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13742373);
        }
        File file = new File(crashFilePath);
        // 50 * 1024 = 51200 bytes; a file of exactly 51200 bytes does not count.
        return file.exists() && file.length() > 50 * 1024;
    }

    private synchronized int redirectStderr(String filePath) {
        Object[] args = {filePath};
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9734276)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 9734276);
        }
        // Any Throwable from the native call becomes -1, so callers only test for a negative
        // result; synchronized keeps it from overlapping restoreStderr on this instance.
        try {
            return NativeCrashHandler.redirectStderrJava(filePath);
        } catch (Throwable t) {
            return -1;
        }
    }

    private synchronized int restoreStderr() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3754699)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3754699);
        }
        try {
            return NativeCrashHandler.restoreStderrJava();
        } catch (Throwable t) {
            return -1;
        }
    }

    public void attachCrashFiles(CrashFile[] crashFiles) {
        Object[] args = {crashFiles};
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14026484)) {
            PatchProxy.accessDispatch(args, this, redirect, 14026484);
            return;
        }
        File[] files = CrashFileStore.getInstance().getCrashFiles();
        // With no stored files, returns before touching crashFiles, so nothing is attached or
        // removed.
        if (files == null || files.length <= 0) return;
        for (CrashFile crashFile : crashFiles) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file == null) continue;
                // Each CrashFile takes the first matching stored file; nulling the slot stops one
                // file being attached twice.
                if (CrashFileStore.getInstance().matchesCrashFile(crashFile.key, file.getAbsolutePath())) {
                    crashFile.attachFile(file);
                    files[i] = null;
                    break;
                }
            }
        }
        // Files no CrashFile claimed are removed; e.g. with stored files A, B, C and matches for A
        // and C, only B is removed.
        for (File file : files) {
            if (file == null) continue;
            CrashFileStore.getInstance().removeCrashFile(file.getAbsolutePath());
        }
    }

    public void init(Context context, RequestConfigBuilder builder) {
        Object[] args = {context, builder};
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10759836)) {
            PatchProxy.accessDispatch(args, this, redirect, 10759836);
            return;
        }
        // builder must be non-null; when compressed is false nothing is stored and no check is
        // scheduled.
        if (!builder.compressed) return;
        isRedirectReady = builder;
        crashFilePath = CrashFileStore.getInstance().getCrashFilePath();
        scheduleCheck();
    }

    public void scheduleCheck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4339479)) {
            PatchProxy.accessDispatch(args, this, redirect, 4339479);
            return;
        }
        if (isRedirectReady == null || !isRedirectReady.compressed) return;
        // The first redirect happens here; if it fails the loop is not scheduled.
        if (TextUtils.isEmpty(crashFilePath) || redirectStderr(crashFilePath) < 0) return;

        // Created once and reused, so cancelLoop in cancelCheck receives the same object that was
        // scheduled.
        if (cleanupTask == null) {
            cleanupTask = new LoopTaskScheduler.LoopTask() {
                @Override
                public boolean run() {
                    // True while the file is missing or at most 51200 bytes; otherwise stderr is
                    // restored and re-redirected and the result is whether both calls succeeded.
                    return !hasValidCrashFile() || canRedirect();
                }
            };
        }
        LoopTaskScheduler.getInstance().scheduleLoop(30 * 1000, cleanupTask);
    }

    public void cancelCheck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = NativeCrashManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 154141)) {
            PatchProxy.accessDispatch(args, this, redirect, 154141);
            return;
        }
        if (isRedirectReady == null || !isRedirectReady.compressed) return;
        if (cleanupTask != null) LoopTaskScheduler.getInstance().cancelLoop(cleanupTask);
        restoreStderr();
    }

    public static NativeCrashManager getInstance() {
        return INSTANCE;
    }
}
