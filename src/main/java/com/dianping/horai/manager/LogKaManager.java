/*
 * Detects slow main-looper messages and logs the main thread's stack when one runs long. println
 * receives Looper log lines: a start line records the time, bumps messageId, clears logData and
 * schedules mLogRunnable on a private HandlerThread. A finish line cancels that runnable and logs
 * the cost and the captured stack if both are present. messageId and logData are shared between
 * the println caller and the handler thread under the instance lock.
 */
package com.dianping.horai.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogKaManager implements Printer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static LogKaManager instance;
    private long startTime;
    private volatile String logData;
    private int messageId;
    /**
     * 2 << 4 is 32, so the same 32 ms is both the delay before sampling the stack and the cost
     * above which a message is logged.
     */
    public static int TIME_BLOCK =2 << 4;
    /**
     * These prefixes match the lines Android's Looper prints before and after dispatching each
     * message to a message-logging Printer.
     */
    private static final String START = ">>>>> Dispatching";
    private static final String END = "<<<<< Finished";
    private Handler handler;
    private HandlerThread handlerThread;

    public static LogKaManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0da55c3cd8307bededc8f8202fea56c", 4611686018427387904L, new Class[0], LogKaManager.class)) {
            return (LogKaManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f0da55c3cd8307bededc8f8202fea56c", new Class[0], LogKaManager.class);
        }
        if (instance == null) {
            instance = new LogKaManager();
        }
        return instance;
    }

    private Runnable mLogRunnable;

    public LogKaManager(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "715a331631e424193ed1acf5817a1d57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "715a331631e424193ed1acf5817a1d57", new Class[0], Void.TYPE);
            return;
        }
        mLogRunnable = new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "208eeb3e24e3d2738e04e483ce9008e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "208eeb3e24e3d2738e04e483ce9008e5", new Class[0], Void.TYPE);
                    return;
                }
                int id;
                // Snapshots which message was running when the delay expired, so a stack sampled
                // later can be checked against it.
                synchronized (LogKaManager.this) {
                    id = messageId;
                }
                StringBuilder sb = new StringBuilder();
                // The stack is sampled outside the lock, so println is not held waiting on it.
                StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                for (StackTraceElement s : stackTrace) {
                    sb.append(s.toString() + "\n");
                }
                synchronized (LogKaManager.this) {
                    // Example: message 5 is still running, id is 5 and equals messageId, so the
                    // stack is kept; if message 6 had started meanwhile, messageId is 6 and the
                    // stale stack is dropped.
                    if (id == messageId) {
                        logData = sb.toString();
                    }
                }
            }
        };
        handlerThread = new HandlerThread("logTime");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void startPrintLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15d3068605764e521901a3621cf2670", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e15d3068605764e521901a3621cf2670", new Class[0], Void.TYPE);
        } else {
            handler.postDelayed(mLogRunnable, TIME_BLOCK);
        }
    }

    private void cancelPrintLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00878c3f0fc7cdd07c7e29af486a375e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00878c3f0fc7cdd07c7e29af486a375e", new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacks(mLogRunnable);
        }
    }

    @Override
    public void println(String x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "d445bf8d2eea23a4f07a15ed9df5cc50", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "d445bf8d2eea23a4f07a15ed9df5cc50", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null or empty lines are ignored.
        if (TextUtils.isEmpty(x)) {
            return;
        }
        if (x.startsWith(START)) {
            startTime = System.currentTimeMillis();
            synchronized (this) {
                // Bumping messageId invalidates any capture still in flight for the previous
                // message.
                messageId++;
                logData = "";//重置log数据
            }
            startPrintLog();
        }

        if (x.startsWith(END)) {
            // Removing the pending capture means a message that finishes within 32 ms never
            // samples the stack.
            cancelPrintLog();
            long costTime = System.currentTimeMillis() - startTime;//获取本次消息耗时
            // Example: start at 1000 ms and finish at 1050 ms gives costTime 50, above 32; the
            // capture queued for 1032 ms has usually filled logData, so both lines are logged. If
            // the capture had not run yet, logData is still empty and nothing is printed.
            if (costTime > TIME_BLOCK&&!TextUtils.isEmpty(logData)) {//如果耗时超过了规定时间就打印出调用栈
                Log.i("LogKaManager--", "large costTime=" + costTime + "ms");
                Log.i("LogKaManager--", logData);
            }
        }
    }

}
