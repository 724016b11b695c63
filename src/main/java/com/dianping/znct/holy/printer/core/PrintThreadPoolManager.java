/*
 * Runs print jobs on five single-thread executors picked by the printer-type string. Jobs of one
 * type therefore run one at a time in the order they were submitted, while jobs of different types
 * can run side by side. print() queues a runnable that records wait and run times, then calls
 * doPrintTask. doPrintTask checks Bluetooth for types "1" and "2", broadcasts order-log state
 * pairs, and then either reports one failure per copy or starts each copy with a pause in between.
 * Listener calls are posted to a main-looper Handler, so they run on the main thread.
 */
package com.dianping.znct.holy.printer.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dianping.znct.holy.printer.common.utils.PrinterConfig;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.utils.CLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintThreadPoolManager {
    /**
     * This is the number of executors, and a printer type n uses index n - 1.
     */
    private static final int PRINTER_TYPE_COUNT = 5;
    private List<ExecutorService> singleThreadExecutorList;
    private Handler mMainHandler;
    public static final String BROADCAST_TAG = "com.dianping.znct.holy.printer.common.PrinterIntentService";

    /**
     * The shared instance is created eagerly when the class is loaded. The public constructor
     * still allows other instances, each with its own threads.
     */
    private static PrintThreadPoolManager printThreadPoolManager = new PrintThreadPoolManager();
    public static PrintThreadPoolManager getInstance(){
        return printThreadPoolManager;
    }
    public PrintThreadPoolManager() {
        singleThreadExecutorList = new ArrayList<>();
        for(int i = 0; i < PRINTER_TYPE_COUNT; i++ ) {
            singleThreadExecutorList.add(Executors.newSingleThreadExecutor());
        }
        // Because the Handler is bound to the main looper, runnables posted from any executor
        // thread run on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void print(Context context, final DPPosPrinterTask task, final String printerType, final int mPrintTime) {
        log("print", "printId = " + task.getPrintId() + "printerType = " + printerType + " mPrintTime = " + mPrintTime);
        final long printStartTime = System.currentTimeMillis();
        if (task.createCallBack() != null) {
            // The "wait" entry is reported synchronously on the caller's thread, before the job is
            // queued.
            task.createCallBack().onPrintLog(System.currentTimeMillis(), "wait");
        }
        getPrinterTypeExecutor(printerType)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        log("print", "doPrintTask start printId = " + task.getPrintId() + " printerType = " + printerType + " mPrintTime = " + mPrintTime);
                        final long doPrintTaskStartTime = System.currentTimeMillis();
                        if (task.createCallBack() != null) {
                            // The "run" entry is posted to the main thread, and the callback is
                            // checked again when the posted runnable actually executes.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (task.createCallBack() != null) {
                                        task.createCallBack().onPrintLog(doPrintTaskStartTime, "run");
                                    }
                                }
                            });
                        }
                        // 60000 ms is one minute of time spent queued. Going past it only writes
                        // an error log; the job still runs.
                        if (doPrintTaskStartTime - printStartTime > 60000L) {
                            loge("调起打印任务超过 1 分钟","printId = " + task.getPrintId() + "printerType = " + printerType + " mPrintTime = " + mPrintTime);
                        }

                        // This call blocks the executor thread until every copy has been started,
                        // so the next job of the same type waits behind it.
                        doPrintTask(context, task, printerType, mPrintTime);

                        if (System.currentTimeMillis() - doPrintTaskStartTime > 60000L) {
                            loge("打印超过 1 分钟","printId = " + task.getPrintId() + "printerType = " + printerType + " mPrintTime = " + mPrintTime);
                        }
                        log("print", "doPrintTask end printerType = " + printerType + " mPrintTime = " + mPrintTime);

                    }
                });
    }

    private ExecutorService getPrinterTypeExecutor(String printerType) {
        // Integer.valueOf throws NumberFormatException on a null or non-numeric string. For
        // example, "3" selects index 2, while "7" or "0" falls back to index 0, which is the
        // executor that type "1" also uses.
        int printerTypeId = Integer.valueOf(printerType);
        if (printerTypeId < 1 || printerTypeId > 5) {
            return singleThreadExecutorList.get(0);
        }
        return singleThreadExecutorList.get(printerTypeId - 1);
    }
    private void doPrintTask(Context context,DPPosPrinterTask task, String printerType, int mPrintTime){
        log("doPrintTask", "printerType = " + printerType + " mPrintTime = " + mPrintTime);
        final DPPosPrintCallback callback = task.createCallBack();

        // Only types "1" and "2" get the Bluetooth checks; every other type goes straight to
        // printing.
        if(printerType.equals("1") || printerType.equals("2")) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter, meaning the device has no Bluetooth, is treated the same as
            // Bluetooth being switched off.
            boolean isBluetoothClosed = defaultAdapter == null || !defaultAdapter.isEnabled();
            boolean isBluetoothDisonnect = !PrinterManager.hasConnectedBluetoothDevice();
            log("doPrintTask", "isBluetoothClosed = " + isBluetoothClosed + " isBluetoothDisonnect = " + isBluetoothDisonnect);
            // When both conditions hold, "bluetoothClosed" wins. The empty reason is only left in
            // place on the path where no failure is reported.
            String reason = "";
            if (isBluetoothClosed) {
                reason = "bluetoothClosed";
            } else if (isBluetoothDisonnect) {
                reason = "bluetoothDisonnect";
            }
            // Holding the PrinterConfig instance lock keeps each branch's broadcasts together
            // relative to other code that locks the same object.
            synchronized (PrinterConfig.getInstance()) {
                if (isBluetoothClosed) {
                    updateOrderLog(context,task, "bluetooth_closed", "print_task_fail");
                } else {
                    updateOrderLog(context, task,"bluetooth_open", "bluetooth_connected");
                    if (isBluetoothDisonnect) {
                        updateOrderLog(context, task, "bluetooth_disconnected", "print_task_fail");
                    } else {
                        updateOrderLog(context, task,"bluetooth_connected", "print_start");
                    }
                }
            }

            if (isBluetoothClosed || isBluetoothDisonnect) {
                log("doPrintTask", "PrinterConstants.BLUETOOTH_STATE_DISCONNECTED");
                // This field is set to 0 along with the disconnected log entry above.
                PrinterConfig.getInstance().bluetoothState = 0;
                // One failure is posted per requested copy, each with its own index and error code
                // 1000. For example, mPrintTime 2 posts failures for j = 0 and j = 1, and then the
                // method returns without calling onPrePrint.
                for(int j = 0; j < mPrintTime; j++) {
                    log("doPrintTask", "onPrintFailed " + task.getPrintId() + " " + j);
                    onPrintFailed(callback, new PrintResult(j, false).setErrorInfo(
                            1000, reason));
                }
                return;
            }
        }

        //开始打印
        updateOrderLog(context, task,"print_start", "print_task_start");
        log("doPrintTask", "updatePrintCallBack " + task.getPrintId());
        // onPrePrint is posted once for the whole job, even when mPrintTime is 0 and the loop does
        // not run.
        onPrePrint(callback);
        // For each copy i, the method broadcasts a state pair, creates the printer task with the
        // main handler, and then sleeps. The sleep also happens after the last copy.
        for (int i = 0; i < mPrintTime; i++) {
            log("doPrintTask", "task " + task.getPrintId() + " : mPrintIndex = " + i);
            updateOrderLog(context, task,"print_task_start", "print_task_end");
            log("doPrintTask", "task " + task.getPrintId() + " : mPrintIndex = " + i + " startPrint");
            task.createPrinterTask(mMainHandler, PrinterManager.getPrinter(printerType), i);
            printSleep(PrinterConfig.getInstance().settings.printIntervalMillis);
        }
    }

    /**
     * The timestamp is captured when the post is made, not when the main thread runs it.
     */
    private void onPrePrint(final DPPosPrintCallback mPrintCallback) {
        log("mPrintCallback", "onPrePrint start");
        final long currentTime = System.currentTimeMillis();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPrintCallback) {
                    mPrintCallback.onPrePrint(currentTime);
                    log("mPrintCallback", "onPrePrint");
                } else {
                    log("mPrintCallback", "onPrePrint mPrintCallback == null");
                }
            }
        });
    }

    private void onPrintFailed(final DPPosPrintCallback mPrintCallback, final PrintResult printResult) {
        log("mPrintCallback", "onPrePrint start");
        final long currentTime = System.currentTimeMillis();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPrintCallback) {
                    mPrintCallback.onPrintFailed(currentTime, printResult);
                    log("mPrintCallback", "onPrePrint");
                } else {
                    log("mPrintCallback", "onPrePrint mPrintCallback == null");
                }
            }
        });
    }

    /**
     * The broadcast reaches only receivers registered through LocalBroadcastManager in this
     * process, and it carries the transition pair and the print id.
     */
    private void updateOrderLog(Context context, DPPosPrinterTask task,String currentAction, String nextAction) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_TAG);
        intent.putExtra("currentAction", currentAction);
        intent.putExtra("nextAction", nextAction);
        intent.putExtra("printId", task.getPrintId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    private void printSleep(int waitTime) {
        try {
            // An interrupt ends the pause early. The exception is printed, and the loop goes on to
            // the next copy.
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void log(String tag, String log) {
        CLog.i("PrintThreadPoolManager", "[" + tag + "] " + log);
    }

    private void loge(String tag,String log){
        // Unlike log(), this passes the caller's tag directly, without the class-name prefix.
        CLog.e(tag,log);
    }
}
