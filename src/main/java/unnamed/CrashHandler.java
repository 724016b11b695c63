/*
 * Installs a crash-counting default uncaught-exception handler in the main process and uses the
 * persisted count to recover from repeated launch crashes. The first uncaught exception of a
 * launch bumps a counter in shared preferences, starts a hot-fix fetch and waits up to five
 * seconds for it, and on the second consecutive crashing launch wipes most app data. Patch
 * callbacks, through the inner adapter, move hotfixState along and call finishCrashCheck, which
 * marks the launch as survived and resets the counter if nothing crashed. Exceptions go first to
 * the app's exceptionHandler, then to the interceptor, and are finally passed on to the handler
 * that was installed before this one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.ditto.base.platform.hotfix.RobustHotfix;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * When non-null and the patch covers a method, PatchProxy routes each guarded call there and
     * the method's own body is skipped; every method below starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7888229738012676044L);
    }

    /**
     * The default handler that was in place when init ran; exceptions are passed on to it. It
     * stays null until init installs this class, and a non-null value makes later init calls do
     * nothing.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Cached copy of the persisted count of launches that crashed before the check finished; 0
     * also means not read yet, so readers reload it from preferences while it is 0.
     */
    public int historyCrashCount;
    /**
     * Number of uncaught exceptions seen in this process while the crash check was pending; a
     * nonzero value stops finishCrashCheck from resetting the persisted count.
     */
    public AtomicInteger uncaughtCount;

    /**
     * Reduces the patch library's callbacks to two success flags that drive hotfixState.
     */
    private interface PatchResultListener {
        void onPatchApplied2(boolean success);

        void onPatchFetched2(boolean success);
    }

    /**
     * Bridges the patch library's callbacks to the listener; log and exception notifications are
     * ignored.
     */
    private class PatchCallbackAdapter implements RobustCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PatchResultListener listener;

        public PatchCallbackAdapter() {
            Object[] objArr = {CrashHandler.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5982069)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5982069);
                return;
            }
            listener = new PatchResultListener() {
                @Override
                public void onPatchApplied2(boolean success) {
                    // Runs only from state 1; a successful apply moves to 2, a failed one sets 1
                    // again (the CAS still succeeds), and either way the waiting crash thread is
                    // woken and the launch is marked finished.
                    if (CrashHandler.getHotfixState(CrashHandler.this).compareAndSet(1,
                            success ? 2 : 1)) {
                        CrashHandler instance = InstanceHolder.instance;
                        synchronized (instance) {
                            instance.notifyAll();
                        }
                        CrashHandler.this.finishCrashCheck();
                    }
                }

                @Override
                public void onPatchFetched2(boolean success) {
                    // Only the first fetch result moves the state off -1, so a later single or
                    // list fetch callback is ignored; a failed fetch (state 0) wakes the waiter at
                    // once, while a successful one waits for the apply callback.
                    if (CrashHandler.getHotfixState(CrashHandler.this).compareAndSet(-1,
                            success ? 1 : 0)) {
                        if (!success) {
                            CrashHandler instance = InstanceHolder.instance;
                            synchronized (instance) {
                                instance.notifyAll();
                            }
                            CrashHandler.this.finishCrashCheck();
                        }
                    }
                }
            };
        }

        @Override
        public void exceptionNotify(Throwable throwable, String tag) {
        }

        @Override
        public void logNotify(String log, String where) {
        }

        @Override
        public void onPatchApplied(boolean isSuccess, Patch patch) {
            Object[] objArr = {new Byte(isSuccess ? (byte) 1 : (byte) 0), patch};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9868616)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9868616);
            } else {
                // Applying counts as success only when a patch object came with it.
                listener.onPatchApplied2(isSuccess && patch != null);
            }
        }

        @Override
        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
            Object[] objArr = {new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patch};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9167934)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9167934);
            } else {
                listener.onPatchFetched2(result && patch != null);
            }
        }

        @Override
        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
            Object[] objArr = {new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patches};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2523634)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2523634);
            } else {
                // A list fetch counts as success only when it returned at least one patch.
                listener.onPatchFetched2(result && patches != null && !patches.isEmpty());
            }
        }
    }

    /**
     * 0 while no exception has been handled, 1 while the first one is being handled, 2 after it
     * has been passed on; only the thread that moves it from 0 to 1 counts the crash and waits for
     * the patch.
     */
    public AtomicInteger handlingState;
    /**
     * True until finishCrashCheck runs or init finds a non-main process; while false, exceptions
     * skip the crash logic and go straight to the saved handler.
     */
    public AtomicBoolean crashCheckPending;

    /**
     * Gives the anonymous listener access to the handler's patch state.
     */
    public static AtomicInteger getHotfixState(CrashHandler handler) {
        return handler.hotfixState;
    }

    /**
     * <0 等待回调
     * 0 无补丁或拉取失败
     * 1 已拉取到补丁
     * 2 补丁应用成功
     */
    public AtomicInteger hotfixState;
    public RobustCallBack robustCallBack;
    public CrashInterceptor2 crashInterceptor;
    /**
     * The app's own handler (the launch application's config), offered each uncaught exception
     * first; null for none.
     */
    public ExceptionHandler exceptionHandler;

    public static CrashHandler getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, when getInstance or a patch callback first touches the holder; the patch
         * callbacks wake threads waiting on this object.
         */
        public static final CrashHandler instance = new CrashHandler();

        public InstanceHolder() {
        }
    }

    public CrashHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8910890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8910890);
            return;
        }
        uncaughtCount = new AtomicInteger(0);
        handlingState = new AtomicInteger(0);
        crashCheckPending = new AtomicBoolean(true);
        // Starts at -1 so the first fetch callback can claim the state and the crash path knows a
        // fetch result is still outstanding.
        hotfixState = new AtomicInteger(-1);
        robustCallBack = new PatchCallbackAdapter();
    }

    /**
     * Loads the persisted count if the cache is 0, adds one and writes it with commit, which is
     * synchronous, so the count is stored before the exception is passed on and the process may
     * end.
     */
    private void incrementCrashCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6931172)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6931172);
            return;
        }
        Application application =
                ApplicationHolder.getApplication();
        SharedPreferences defaultSharedPreferences =
                application.getSharedPreferences("AppShell_sp"
                        , Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        if (historyCrashCount == 0) {
            historyCrashCount = defaultSharedPreferences.getInt("LauncherCrashCount",
                    0);
        }

        historyCrashCount++;
        defaultSharedPreferences.edit().putInt("LauncherCrashCount", historyCrashCount)
                .commit();
    }

    /**
     * Wipes cache, external cache, databases, shared preferences and the files directory;
     * preferences holding the crash count survive, as do patch data where the callees keep them.
     */
    private void cleanStaleData(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 8079832)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 8079832);
            return;
        }
        cleanCacheDir(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPrefs(context);
        cleanFilesDir(context);
    }

    private void cleanDatabases(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 13132096)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 13132096);
        } else {
            // Builds the databases path from the package name under the fixed /data/data root.
            deleteFile(new File("/data/data/" + context.getPackageName() + "/databases"));
        }
    }

    private void cleanFilesDir(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 8426367)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 8426367);
        } else {
            // Off a thread whose name starts with "robust", entries named "patch" are kept at any
            // depth; on such a thread nothing is kept.
            deleteFilesExcept(context.getFilesDir(), isRobustThread() ? null : Arrays.asList(new String[]{"patch"}));
        }
    }

    private void cleanCacheDir(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 11692883)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 11692883);
        } else {
            deleteFile(context.getCacheDir());
        }
    }

    private void cleanSharedPrefs(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 2181575)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 2181575);
            return;
        }
        // AppShell_sp.xml holds the crash count and is always kept; robust_sp.xml is kept too once
        // a patch was fetched or applied (state 1 or 2).
        List<String> excepts = new ArrayList<>(2);
        excepts.add("AppShell_sp.xml");
        if (hotfixState.get() > 0) {
            excepts.add("robust_sp.xml");
        }
        deleteFilesExcept(new File("/data/data/" + context.getPackageName() + "/shared_prefs"),
                excepts);
    }

    private void cleanExternalCache(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, 2259341)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, 2259341);
            return;
        }

        // External cache is only touched when external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes a file, or every file inside a directory tree, keeping nothing.
     */
    private void deleteFile(File target) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect2, 2048692)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect2, 2048692);
        } else {
            deleteFilesExcept(target, null);
        }
    }

    /**
     * Clears the persisted count after a launch survived; it writes only when the count is
     * nonzero, and apply stores it asynchronously since the process keeps running.
     */
    private void resetCrashCount() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8760989)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8760989);
            return;
        }
        Application application = ApplicationHolder.getApplication();

        SharedPreferences pref =
                application.getSharedPreferences("AppShell_sp"
                        , Context.MODE_PRIVATE
                                | Context.MODE_MULTI_PROCESS);
        if (historyCrashCount == 0) {
            historyCrashCount = pref.getInt("LauncherCrashCount", 0);
        }
        if (historyCrashCount != 0) {
            historyCrashCount = 0;
            pref.edit().putInt("LauncherCrashCount", historyCrashCount)
                    .apply();
        }
    }

    /**
     * Drops one key from the patch library's preferences before the crash path re-initialises the
     * hot-fix.
     */
    private void removeLastHotfixTime() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10586470)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10586470);
            return;
        }
        Application application =
                ApplicationHolder.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("robust_sp", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().remove("last_hotfix_from_application_time").apply();
    }

    /**
     * 初始化主进程中去注册检测app是否crash
     */
    public void init(CrashInterceptor2 interceptor) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect2, 4926664)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect2, 4926664);
            return;
        }
        try {
            // A previous launch crashed, so the patch library is prepared early in this launch.
            if (getCrashCount() > 0) {
                RobustHotfix.prepare(ApplicationHolder.getApplication());
            }
            if (DttEnv.getInstance().isApkDebug()) {
                new StringBuilder().append("start, historyCrashCount = ").append(historyCrashCount);
            }
        } catch (Throwable throwable) {
            if (DttEnv.getInstance().isApkDebug()) {
                throw new IllegalStateException(throwable);
            }
        }

        try {
            // Only the main process installs the handler; other processes clear the pending flag
            // so finishCrashCheck never resets the count from them.
            if (!ProcessUtils.isMainProcess(ApplicationHolder.getApplication())) {
                crashCheckPending.set(false);
                return;
            }
            // Returns if the check has already finished or this handler is already installed,
            // making repeated calls do nothing.
            if (!crashCheckPending.get() || defaultHandler != null) {
                return;
            }
            // Without an interceptor a DefaultCrashInterceptor decides whether crashes are passed
            // on.
            crashInterceptor = interceptor == null ? new DefaultCrashInterceptor() : interceptor;

            Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                    Thread.getDefaultUncaughtExceptionHandler();
            if (defaultHandler == null) {
                // Keeps the previous handler so every exception can still reach it after this one
                // is installed.
                defaultHandler = uncaughtExceptionHandler;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Throwable throwable) {
            if (DttEnv.getInstance().isApkDebug()) {
                defaultHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }

    /** Sets the handler offered each uncaught exception first (null for none). */
    public void setExceptionHandler(ExceptionHandler handler) {
        exceptionHandler = handler;
    }

    /**
     * Marks the launch as survived: only the first call while the check is pending acts, and it
     * resets the persisted count only if no uncaught exception was seen in this process.
     */
    public void finishCrashCheck() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8637552)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8637552);
            return;
        }
        try {
            DttEnv.getInstance().isApkDebug();
            if (crashCheckPending.compareAndSet(true, false) && uncaughtCount.get() == 0) {
                resetCrashCount();
                if (DttEnv.getInstance().isApkDebug()) {
                    new StringBuilder().append("finish, historyCrashCount = ").append(historyCrashCount);
                }
            }
        } catch (Throwable t) {
            if (DttEnv.getInstance().isApkDebug()) {
                throw new IllegalStateException(t);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{t, e}, this, changeQuickRedirect2, 7945977)) {
            PatchProxy.accessDispatch(new Object[]{t, e}, this, changeQuickRedirect2, 7945977);
            return;
        }
        // An exception the app's handler takes care of is no crash: nothing is counted or passed
        // on.
        if (exceptionHandler != null && exceptionHandler.handleException(t, e, historyCrashCount)) {
            return;
        }
        // Once the check is over, exceptions are simply passed on and never counted.
        if (!crashCheckPending.get()) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
            return;
        }
        // This exception's order within the process; 2 or more means the process already crashed
        // once in this launch.
        int countInProcess = uncaughtCount.addAndGet(1);

        // Only the first exception of the process does the counting, patch wait and cleanup; while
        // that handling is in progress (state 1), later exceptions are neither handled nor passed
        // on.
        if (handlingState.compareAndSet(0, 1)) {
            try {
                incrementCrashCount();
                // A fetch result is still outstanding, so the hot-fix is started from the crash
                // thread.
                if (hotfixState.get() < 0) {
                    removeLastHotfixTime();
                    RobustHotfix.RobustHotfixBuilder.create().init(ApplicationHolder.getApplication(), true);
                    synchronized (this) {
                        // 最多等待五秒，补丁回调会提前唤醒
                        int state = hotfixState.get();
                        // The state is read under the lock that the callbacks take before
                        // notifying, so a result that arrives after this check still wakes the
                        // wait; states 0 and 2 are final and skip waiting, state 1 still waits for
                        // the apply callback.
                        if (state < 0 || state == 1) {
                            wait(5000L);
                        }
                    }
                }
                // Exactly the second consecutive crashing launch wipes app data; with counts 1 or
                // 3 and higher nothing is deleted.
                if (historyCrashCount == 2) {
                    cleanStaleData(ApplicationHolder.getApplication());
                }
            } catch (Throwable hotfixThrowable) {
                if (DttEnv.getInstance().isApkDebug()) {
                    defaultHandler.uncaughtException(t, e);
                }
            } finally {
                // Runs even when counting or patching threw, so the exception is still offered to
                // the saved handler.
                boolean allow = true;
                if (null != crashInterceptor) {
                    allow = crashInterceptor.shouldForwardCrash(t, e, historyCrashCount);
                }

                // Passed on if the interceptor allows it, if this is a repeat crash in the
                // process, or on the second crashing launch; for example the first exception of a
                // launch with count 3 and a refusing interceptor is not passed on.
                if (null != defaultHandler
                        && (allow || countInProcess > 1 || historyCrashCount == 2)) {
                    defaultHandler.uncaughtException(t, e);
                }
                // From here on, later exceptions in the process take the branch below and go
                // straight to the saved handler.
                handlingState.set(2);
            }
        }
        else if (handlingState.get() >= 2) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }

        if (DttEnv.getInstance().isApkDebug()) {
            if (historyCrashCount > 1) {
                new StringBuilder().append("出现了crash, historyCrashCount = ").append(historyCrashCount);
                defaultHandler.uncaughtException(t, e);
            }
            else {
                new StringBuilder().append("出现了crash, uncaughtException, historyCrashCount = ").append(historyCrashCount);
            }
        }
    }

    /**
     * Returns the cached count, loading it from preferences when the cache is 0.
     */
    private int getCrashCount() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 218124)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 218124)).intValue();
        }
        Application application =
                ApplicationHolder.getApplication();

        SharedPreferences pref =
                application.getSharedPreferences("AppShell_sp"
                        , Context.MODE_PRIVATE
                                | Context.MODE_MULTI_PROCESS);
        if (historyCrashCount == 0) {
            historyCrashCount = pref.getInt("LauncherCrashCount", 0);
        }
        return historyCrashCount;
    }

    /**
     * Deletes the target if it is a file; for a directory it deletes files at every depth,
     * skipping any child whose name is in except, and leaves the directories themselves in place.
     */
    private void deleteFilesExcept(File delFile, List<String> except) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{delFile, except}, this, changeQuickRedirect2, 12838120)) {
            PatchProxy.accessDispatch(new Object[]{delFile, except}, this, changeQuickRedirect2, 12838120);
            return;
        }
        if (delFile == null || !delFile.exists()) {
            return;
        }
        if (delFile.isDirectory()) {
            for (File child : delFile.listFiles()) {
                // Names are matched at every level, so an excepted name protects a whole subtree
                // wherever it appears.
                if (except != null && except.contains(child.getName())) {
                    continue;
                }
                if (child.isFile()) {
                    child.delete();
                } else {
                    deleteFilesExcept(child, except);
                }
            }
        } else {
            delFile.delete();
        }
    }

    /**
     * True only when the current thread has a non-empty name starting with "robust".
     */
    private boolean isRobustThread() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 274185) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 274185)).booleanValue() : (TextUtils.isEmpty(Thread.currentThread().getName()) || !Thread.currentThread().getName().startsWith("robust")) ? false : true;
    }
}
