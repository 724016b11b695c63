/*
 * Watches how many file descriptors this process has open and reacts when the count gets too high.
 * start works out a scan interval and a threshold, which a RequestConfigBuilder may override, then
 * passes a looping task to LoopTaskScheduler that counts open descriptors at that interval. When
 * the count reaches the threshold, the main process releases recyclable CIP storage channel
 * descriptors, and every process writes a descriptor snapshot to the path that CrashFileStore
 * gives. handleFdFiles later pairs those snapshot files with crash files and deletes any left
 * unclaimed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.NativeCrashHandler;
import com.sankuai.common.utils.ProcessUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class FdWatchdog {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * There is one shared instance. mainProcess is static and is set only by start, so isMainProcess
   * returns false until start has run.
   */
  public static final FdWatchdog instance = new FdWatchdog();
  public static boolean mainProcess = false;
  public LoopTaskScheduler.LoopTask fdScanTask;
  public int fdScanIntervalMillis;
  public int fdShrinkThreshold;

  public static FdWatchdog getInstance() {
    return instance;
  }

  public FdWatchdog() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = FdWatchdog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6907313)) {
      PatchProxy.accessDispatch(args, this, redirect, 6907313);
      return;
    }
    // These defaults hold until start recomputes them: scan every 20 seconds, and act at 800
    // descriptors.
    fdScanIntervalMillis = 20_000;
    fdShrinkThreshold = 800;
  }

  public void start(Context context, RequestConfigBuilder dynamicConfigProvider) {
    Object[] args = {context, dynamicConfigProvider};
    ChangeQuickRedirect redirect = FdWatchdog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15141251)) {
      PatchProxy.accessDispatch(args, this, redirect, 15141251);
      return;
    }
    mainProcess = ProcessUtils.isMainProcess(context);
    // The threshold starts from the native descriptor limit, is raised to at least 1024, is capped
    // at 1024 below Android N, and then has 200 taken off. Example: a limit of 32768 gives 32568
    // on N or later but 824 below N, and a limit of 500 gives 824 on any version.
    fdShrinkThreshold = NativeCrashHandler.getFdLimit();
    fdShrinkThreshold = Math.max(fdShrinkThreshold, 1024);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      fdShrinkThreshold = Math.min(fdShrinkThreshold, 1024);
    }
    fdShrinkThreshold -= 200;

    // Config values override only when they are positive. A zero or negative interval falls back
    // to 20 seconds, and a zero or negative threshold keeps the computed one.
    if (dynamicConfigProvider != null) {
      fdScanIntervalMillis = dynamicConfigProvider.fdScanIntervalMillis > 0 ? dynamicConfigProvider.fdScanIntervalMillis : 20_000;
      fdShrinkThreshold = dynamicConfigProvider.fdShrinkThreshold > 0 ? dynamicConfigProvider.fdShrinkThreshold : fdShrinkThreshold;
    }
    log("FDWatchdog fdScanIntervalMillis: " + fdScanIntervalMillis + ", fdShrinkThreshold:" + fdShrinkThreshold);

    // The task is built once and kept, so a later start hands the same task to scheduleLoop. It
    // reads fdShrinkThreshold on each run, so the latest value applies.
    if (fdScanTask == null) {
      fdScanTask = new LoopTaskScheduler.LoopTask() {
        @Override
        public boolean run() {
          int fdCount = ProcessUtil.getFdCount(android.os.Process.myPid());
          if (fdCount >= fdShrinkThreshold) {
            if (isMainProcess()) {
              int result = CIPStorageCenter.releaseRecyclableChannelFd();
              log("FDWatchdog cip release " + result);
            }

            saveFdSnapshot(fdCount);
          }
          // Returns true on every run, whether or not the threshold was reached.
          return true;
        }
      };
    }
    LoopTaskScheduler.getInstance().scheduleLoop(fdScanIntervalMillis, fdScanTask);
  }

  private void saveFdSnapshot(int fd) {
    Object[] args = {new Integer(fd)};
    ChangeQuickRedirect redirect = FdWatchdog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3001663)) {
      PatchProxy.accessDispatch(args, this, redirect, 3001663);
      return;
    }
    BufferedWriter bufferedWriter = null;
    try {
      // FileWriter overwrites any existing file at this path rather than appending. Any failure,
      // including one while getting the path or the snapshot text, is logged through Logan and
      // goes no further.
      File crashFile = new File(CrashFileStore.getInstance().getFdFilePath());
      bufferedWriter = new BufferedWriter(new FileWriter(crashFile));
      String fdInfo = com.meituan.snare.a.f(android.os.Process.myPid());
      bufferedWriter.write(fdInfo);
      bufferedWriter.flush();
    } catch (Throwable e) {
      Logan.w("FD WatchDog save2File Exception " + e.getMessage(), 3);
    } finally {
      // The writer is closed only if it was opened, and an error while closing is ignored.
      if (bufferedWriter != null) {
        try {
          bufferedWriter.close();
        } catch (Throwable e) {
        }
      }
    }
  }

  private void log(String msg) {
    Object[] args = {msg};
    ChangeQuickRedirect redirect = FdWatchdog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14317663)) {
      PatchProxy.accessDispatch(args, this, redirect, 14317663);
      return;
    }
    // Writes each message to both standard error and standard output.
    System.err.println(msg);
    System.out.println(msg);
  }

  public void handleFdFiles(CrashFile[] crashFiles) {
    Object[] args = new Object[1];
    args[0] = crashFiles;
    ChangeQuickRedirect redirect = FdWatchdog.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4144695)) {
      PatchProxy.accessDispatch(args, this, redirect, 4144695);
      return;
    }
    // Each crash file claims at most one snapshot: the first one that matchesFdFile accepts for
    // its key. A claimed slot is set to null so no later crash can take it. Example: snapshots [A,
    // B], crash 1 matches B, so the array becomes [A, null]; crash 2 matches nothing, so A is
    // deleted. When no snapshots are listed, nothing is attached or deleted.
    File[] fdFiles = CrashFileStore.getInstance().listFdFiles();
    if (fdFiles != null && fdFiles.length > 0) {
      for (CrashFile crashFile : crashFiles) {
        for (int i = 0; i < fdFiles.length; i++) {
          File fdFile = fdFiles[i];
          if (fdFile != null && CrashFileStore.getInstance().matchesFdFile(crashFile.key, fdFile.getAbsolutePath())) {
            crashFile.attachFdFile(fdFile);
            fdFiles[i] = null;
            break;
          }
        }
      }
      // Files not claimed by any crash are removed.
      for (File fdFile : fdFiles) {
        if (fdFile != null) {
          CrashFileStore.getInstance().deleteFile(fdFile.getAbsolutePath());
        }
      }
    }

  }

  /**
   * Returns the value stored by the most recent start.
   */
  public static boolean isMainProcess(){
    return mainProcess;
  }

}
