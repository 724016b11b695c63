/*
 * Watches the process thread count and, once it reaches 300, writes a dump to the path
 * CrashFileStore supplies. scheduleCheck registers one reusable loop task with LoopTaskScheduler,
 * and that task reaches writeThreadDump through the static writeDumpFrom. attachDumpFiles later
 * links the dump files to crash records and deletes any that no crash claims.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class ThreadDumpReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ThreadDumpReporter INSTANCE = new ThreadDumpReporter();
    /**
     * Created on the first scheduleCheck and reused, so later calls hand the scheduler the same
     * task object.
     */
    public LoopTaskScheduler.LoopTask callback;

    // Writes the thread stacks of this process into the store's dump file.
    private void writeThreadDump() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3416267)) {
            PatchProxy.accessDispatch(args, this, redirect, 3416267);
            return;
        }
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(CrashFileStore.getInstance().getThreadDumpFilePath());
            // FileWriter without an append flag truncates the file, so each dump replaces the
            // previous one at that path.
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(com.meituan.snare.a.b(android.os.Process.myPid(), 300, 600, true));
            bufferedWriter.flush();
        } catch (Throwable ignored) {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Throwable ignoredOnClose) {
            }
            return;
        }
        try {
            bufferedWriter.close();
        } catch (Throwable ignored) {
        }
    }

    public void attachDumpFiles(CrashFile[] crashFiles) {
        Object[] args = {crashFiles};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3311266)) {
            PatchProxy.accessDispatch(args, this, redirect, 3311266);
            return;
        }
        File[] files = CrashFileStore.getInstance().listThreadDumpFiles();
        if (files != null && files.length > 0) {
            // Each crash takes the first file that isDumpFileOf matches to its id. That slot is
            // nulled so no other crash can claim it. Example: with files A and B and one crash
            // matching B, B is attached and A is deleted below.
            for (CrashFile crashFile : crashFiles) {
                int i = 0;
                while (true) {
                    if (i < files.length) {
                        File file = files[i];
                        if (file != null && CrashFileStore.getInstance().isDumpFileOf(crashFile.id, file.getAbsolutePath())) {
                            crashFile.attachFile(file);
                            files[i] = null;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            // files not matched to any crash are removed
            for (File leftover : files) {
                if (leftover != null) {
                    CrashFileStore.getInstance().deleteFile(leftover.getAbsolutePath());
                }
            }
        }
    }

    public void scheduleCheck(Context context, RequestConfigBuilder requestConfigBuilder) {
        Object[] args = {context, requestConfigBuilder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12595834)) {
            PatchProxy.accessDispatch(args, this, redirect, 12595834);
            return;
        }
        if (this.callback == null) {
            this.callback = new LoopTaskScheduler.LoopTask() {

                @Override
                public boolean run() {
                    // Below 300 threads nothing is written; both branches return true.
                    if (ProcessUtil.getThreadCount(android.os.Process.myPid()) < 300) {
                        return true;
                    }
                    ThreadDumpReporter.writeDumpFrom(ThreadDumpReporter.this);
                    return true;
                }
            };
        }
        // Every call schedules the task again with interval argument 20000.
        LoopTaskScheduler.getInstance().scheduleLoop(20000L, this.callback);
    }

    /**
     * Static bridge that lets the anonymous task reach the private writeThreadDump.
     */
    public static void writeDumpFrom(ThreadDumpReporter threadDumpReporter) {
        threadDumpReporter.writeThreadDump();
    }

    public static ThreadDumpReporter getInstance() {
        return INSTANCE;
    }
}
