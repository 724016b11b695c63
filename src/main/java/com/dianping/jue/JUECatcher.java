/*
 * Installs itself as the process-wide default uncaught-exception handler and decides, for each
 * crash, whether the process is killed, exited, restarted on a recovery page or passed on.
 * register() stores the application, a HandlerException veto and a Reporter, and remembers the
 * earlier default handler. uncaughtException() then builds a crash log, reports it, saves it in
 * the main process, and drops a marker file for out-of-memory crashes. It relaunches a page
 * through recoverPage() only when needRecover() allows it. Recovery needs a config, given to the
 * constructor or to setRecoverConfig, and a registered application.
 */
package com.dianping.jue;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.anr.ReadFileUtil;
import com.dianping.core.CatchRecoverConfig;
import com.dianping.core.Reporter;
import com.dianping.utils.CatcherUtils;
import com.dianping.utils.RecoverPrefHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class JUECatcher implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance; only the first register call anywhere captures
     * the prior default handler and installs this catcher.
     */
    public static Thread.UncaughtExceptionHandler oldHandler;
    public Application crashApplication;
    public Reporter reporter;
    /**
     * Static and overwritten by each register call, so the veto from the most recent registration
     * applies to every instance.
     */
    private static HandlerException handlerException = null;
    private CatchRecoverConfig mCatchRecoverConfig;

    public interface HandlerException {
        /**
         * if return true,then we can handler this exception,or we give up handler
         *
         * @return whether this exception may be handled
         */
        boolean handlerExceptionAble();
    }


    public JUECatcher() {
        // When PatchProxy reports a patch for this method, the call is forwarded to it; elsewhere
        // the method then returns without running its own body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d9f41ee9537c62d4a8fa0860348ec9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d9f41ee9537c62d4a8fa0860348ec9c", new Class[0], Void.TYPE);
        }
    }

    public JUECatcher(CatchRecoverConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "a6c84f81c3eb42b84fe5e5d8650a054b", 4611686018427387904L, new Class[]{CatchRecoverConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "a6c84f81c3eb42b84fe5e5d8650a054b", new Class[]{CatchRecoverConfig.class}, Void.TYPE);
            return;
        }
        this.mCatchRecoverConfig = config;
    }


    /**
     * Returns true if the throwable or any cause in its chain is an OutOfMemoryError. Example: a
     * RuntimeException whose cause is an OutOfMemoryError fails the check at i=0, advances, and
     * returns true at i=1.
     */
    public static boolean hasOutOfMemoryError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "8273233676a56bb294c0911d907b0399", 4611686018427387904L, new Class[]{Throwable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "8273233676a56bb294c0911d907b0399", new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
        }
        if (throwable != null) {
            Throwable cause = throwable.getCause();
            // walk the cause chain, at most 15 levels deep
            for (int i = 0; i < 15; i++) {
                if (throwable instanceof OutOfMemoryError) {
                    return true;
                }
                // Stops on the end of the chain or on a throwable that names itself as cause. At
                // most 15 throwables are checked, so an OutOfMemoryError nested deeper yields
                // false.
                if (cause == null || cause == throwable) {
                    return false;
                }
                Throwable nextCause = cause.getCause();
                throwable = cause;
                cause = nextCause;
            }
        }
        return false;
    }

    public void setRecoverConfig(CatchRecoverConfig catchRecoverConfig) {
        this.mCatchRecoverConfig = catchRecoverConfig;
    }

    /**
     * The previous default handler is captured only when none is held yet. Repeated calls just
     * update the application, veto and reporter.
     */
    public void register(Application application, HandlerException handlerException, Reporter reporter) {
        if (PatchProxy.isSupport(new Object[]{application, handlerException, reporter}, this, changeQuickRedirect, false, "92cd0da46c792f96b48e9a5bf1196d91", 4611686018427387904L, new Class[]{Application.class, HandlerException.class, Reporter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application, handlerException, reporter}, this, changeQuickRedirect, false, "92cd0da46c792f96b48e9a5bf1196d91", new Class[]{Application.class, HandlerException.class, Reporter.class}, Void.TYPE);
            return;
        }
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (oldHandler == null) {
            oldHandler = defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        this.crashApplication = application;
        JUECatcher.handlerException = handlerException;
        this.reporter = reporter;

    }

    /**
     * @param thread 发生异常的线程
     * @param ex     异常信息
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{thread, ex}, this, changeQuickRedirect, false, "4614002c6de91d3e9b74a190f8fd6fd0", 4611686018427387904L, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thread, ex}, this, changeQuickRedirect, false, "4614002c6de91d3e9b74a190f8fd6fd0", new Class[]{Thread.class, Throwable.class}, Void.TYPE);
            return;
        }
        // Set to true only when recoverPage() started a recovery activity; it later picks between
        // killing the process and delegating.
        boolean state = false;

        boolean isOutofMemoryError = false;

        // 1.采集Crash信息
        String crashInfo = ReadFileUtil.getCrashLog(ex);

        //上报异常
        if (reporter != null) {
            // Reporting happens before any recovery or termination step, so every crash reaches
            // the reporter if one was registered.
            reporter.report(thread, crashInfo);
        }

        // 保存Crash信息
        if (CatcherUtils.isMainProcess(crashApplication)){
            // Saved only in the main process; needRecover() reads the same preferences through
            // RecoverPrefHelper.shouldRecover.
            RecoverPrefHelper.saveRecoverInfo(crashApplication, crashInfo);
        }

        // Failures while writing the marker file are caught and printed, so the finally block
        // always decides how the process ends.
        try {
            // OOM处理
            isOutofMemoryError = hasOutOfMemoryError(ex);

            if (isOutofMemoryError) {
                // The file is deleted first so that createNewFile produces a fresh empty marker
                // even if an earlier crash left one.
                File oomIdFile = new File(crashApplication.getFilesDir(), "out_of_memory");
                oomIdFile.delete();
                oomIdFile.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // 2.重启恢复界面
            if (needRecover()) {
                state = recoverPage();

            }

            // Out-of-memory crashes always kill the process, taking precedence over the veto and
            // over the previous handler.
            if (isOutofMemoryError) {
                // killProcess回复方式
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (handlerException != null && !handlerException.handlerExceptionAble()){
                if (CatcherUtils.isMainThread()) {
                    System.exit(1);
                }
            }
            else if (oldHandler != null) {
                // needRecover() is evaluated again. If a recovery page was started, the process is
                // killed instead of reaching the previous handler; otherwise that handler gets the
                // crash.
                if (needRecover() && state) {
                    // killProcess回复方式
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    //交给原有的异常处理器
                    oldHandler.uncaughtException(thread, ex);
                }
            } else {
                // killProcess回复方式
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }


    /**
     * Tries three targets in order: the configured schema, then the configured class, then the
     * app's launch intent. It starts the first one that isIntentAvailable accepts and returns
     * whether any was started.
     */
    private boolean recoverPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614b8fff0628d78ec93156bc1ca2548d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614b8fff0628d78ec93156bc1ca2548d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean state = false;
        // Without a config or a registered application nothing is attempted, so the caller falls
        // back to the previous handler.
        if (mCatchRecoverConfig == null || crashApplication == null) {
            return state;
        }
        //设置指定的launcher界面
        if (!TextUtils.isEmpty(mCatchRecoverConfig.getRecoverSchema()) &&
                CatcherUtils.isIntentAvailable(crashApplication, mCatchRecoverConfig.getRecoverSchema())) {
            state = true;
            CatcherUtils.startActivity(crashApplication, mCatchRecoverConfig.getRecoverSchema());
        } else if (mCatchRecoverConfig.getRecoverClazz() != null &&
                CatcherUtils.isIntentAvailable(crashApplication, mCatchRecoverConfig.getRecoverClazz())) {
            state = true;
            //设置指定的类
            CatcherUtils.startActivity(crashApplication, mCatchRecoverConfig.getRecoverClazz());
        } else if (CatcherUtils.isIntentAvailable(crashApplication, CatcherUtils.getLaunchIntent(crashApplication))) {
            state = true;
            CatcherUtils.startActivity(crashApplication, CatcherUtils.getLaunchIntent(crashApplication));
        }
        return state;
    }


    /**
     * Recovery requires a config and an application. Auto-recover must be enabled, the saved
     * preferences must allow it, and the process must be the main one.
     */
    private boolean needRecover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f4f4074bb56a9835589a22bfc1a0506", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f4f4074bb56a9835589a22bfc1a0506", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (mCatchRecoverConfig == null || crashApplication == null) {
            return false;
        }
        boolean recover = mCatchRecoverConfig.isAutoRecover() && RecoverPrefHelper.shouldRecover(crashApplication);
        //必须是主进程才可以进行处理
        recover = recover && CatcherUtils.isMainProcess(crashApplication);
        // 判断非主线程的crash是否可以处理
        if (!mCatchRecoverConfig.isRecoverInSubThread() && !CatcherUtils.isMainThread()) {
            recover = false;
        }
        // 判断app是否在后台,如果在后台不处理
        if (!mCatchRecoverConfig.isRecoverInBackground() && CatcherUtils.isAppInBackground(crashApplication)) {
            recover = false;
        }
        return recover;
    }
}
