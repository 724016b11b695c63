/*
 * Drives a built-in POS printer through the com.sunmi.peripheral.printer library as one
 * DPPosPrinterService implementation. initPrint binds the remote service and builds a shared
 * result callback. print() then checks the stored connection flag and the printer state, and walks
 * the task's items, which call back into printText, feedPaper, printQRCode and the like. It
 * finishes with four empty lines and a cut. Errors and per-call success are written to the static
 * printResult, which each print() replaces. On a V1s model, tasks are also queued, and only a task
 * that entered an empty queue gets its finish callback, posted to the main thread.
 */
package com.dianping.znct.holy.printer.sunmipos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrinterAutoDetectUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.ESCUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.sunmi.peripheral.printer.a;
import com.sunmi.peripheral.printer.d;
import com.sunmi.peripheral.printer.e;
import com.sunmi.peripheral.printer.f;
import com.sunmi.peripheral.printer.g;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SunmiposPrinter implements DPPosPrinterService {

    /**
     * Set and cleared only by the connection callbacks registered in initPrint. The api* helpers
     * null-check it through checkServiceStatus before using it.
     */
    private g woyouService;
    /**
     * Shared callback passed to every text, feed, QR and bitmap call. It is created in initPrint,
     * so those calls should come after initPrint.
     */
    private f commonCallback;
    public Context context;
    /**
     * A null value means the flag has not been loaded yet, so isConnected reads it from
     * preferences once and caches it here.
     */
    private Boolean connected;
    /**
     * Static, so all instances share one result. Each print() replaces it, and setErrorInfo and
     * commonCallback write into whichever result is current when they run.
     */
    private static PrintResult printResult;
    /**
     * Created only in initPrinter. On V1s, print() adds each task here and the finish callback
     * polls one task per reported result.
     */
    private Queue<PrintTaskConfig> printTaskConfigQueue;

    /**
     * Created in initPrinter and used to deliver onPrintFinished on the main thread.
     */
    private Handler mMainHandler;

    public SunmiposPrinter() {

    }

    /**
     * Creates the queue and main-thread handler that print() relies on for V1s. When a service is
     * already bound, it also passes the caller's callback to the service's a(callback). A
     * RemoteException is only logged, and the queue and handler are still created because both are
     * set outside the try.
     */
    public void initPrinter(a callback) {
        log("[initPrinter]");

        printTaskConfigQueue = new LinkedBlockingQueue<>();

        if (checkServiceStatus()) {
            try {
                log("[initPrinter] woyouService.printerInit");
                woyouService.a(callback);
            } catch (RemoteException e) {
                log("[initPrinter] RemoteException", e);
                e.printStackTrace();
            }
        }
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public final boolean checkServiceStatus() {
        return woyouService != null;
    }

    /**
     * Makes three calls in order: b with the alignment type, then the bold-on or bold-off bytes as
     * raw data, then the text with an empty second string and the mapped size. A RemoteException
     * skips the remaining calls and records code 3000. With no service bound, nothing is sent and
     * no error is recorded.
     */
    private void apiPrintText(String text, float size, boolean bold, int align, a callback) {
        if (checkServiceStatus()) {
            try {
                woyouService.b(align, callback);
                if (bold) {
                    woyouService.a(ESCUtils.boldOn(), callback);
                } else {
                    woyouService.a(ESCUtils.boldOff(), callback);
                }
                woyouService.a(text, "", size, callback);
            } catch (RemoteException e) {
                log("[apiPrintText] RemoteException", e);
                setErrorInfo(3000, "apiPrintText RemoteException : " + PrinterUtils.stackTracetoString(e));
                e.printStackTrace();
            }
        }
    }

    private void apiSendRawData(byte[] data, a callback) {
        if (checkServiceStatus()) {
            try {
                woyouService.a(data, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void apiPrintSpaceLine(int count, a callback) {
        if (checkServiceStatus()) {
            try {
                woyouService.a(count, callback);
            } catch (RemoteException e) {
                log("[apiPrintSpaceLine] RemoteException", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Brackets the QR call between b(1) and a(1). a(1) is the call apiPrintSpaceLine makes, here
     * with a count of one. Failures are only logged, so a QR error leaves printResult unchanged.
     */
    private void apiPrintQr(String text, a callback, int moduleSize, int errorLevel) {
        if (checkServiceStatus()) {
            try {
                woyouService.b(1, callback);
                woyouService.a(text, moduleSize, errorLevel, callback);
                woyouService.a(1, callback);
            } catch (RemoteException e) {
                log("[apiPrintQr] RemoteException", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same bracketing as apiPrintQr, but a RemoteException here records error 3000 on the
     * current result.
     */
    private void apiPrintBitmap(Bitmap bitmap, a callback) {
        if (checkServiceStatus()) {
            try {
                woyouService.b(1, callback);
                woyouService.a(bitmap, callback);
                woyouService.a(1, callback);
            } catch (RemoteException e) {
                setErrorInfo(3000, "apiPrintBitmap RemoteException : " + PrinterUtils.stackTracetoString(e));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initPrint(Context context, final OnInitResultListener onInitResultListener) {
        this.context = context;
        log("[initPrinter 2]");

        try {
            // The anonymous d keeps woyouService in step with the binding. onConnected stores the
            // service it is given and onDisconnected clears it, so canPrint turns false after a
            // disconnect. A binding exception is only logged and leaves woyouService unchanged.
            e.a().a(context, new d() {
                @Override
                public void onConnected(g service) {
                    log("onServiceConnected");
                    woyouService = service;
                }

                @Override
                public void onDisconnected() {
                    log("onServiceDisconnected");
                    woyouService = null;
                }
            });
        } catch (Exception e) {
            log("[initPrinter 2] bindService Exception", e);
        }


        // onRunResult ANDs each call's success into the current printResult. One failed call
        // therefore marks the whole task failed, and later successes cannot undo that. The other
        // three callbacks only log.
        commonCallback = new f() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                if (!isSuccess) {
                    log("[initPrinter 2] onRunResult " + isSuccess);
                }
                if (printResult != null) {
                    printResult.setSuccess(printResult.isSuccess() && isSuccess);
                }
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                log("[initPrinter 2] onReturnString " + result);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
                log("[initPrinter 2] onRaiseException " + code + " " + msg);
            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {
                log("[initPrinter 2] onPrintResult " + code + " " + msg);
            }
        };


        log("[initPrinter 2] end");
    }

    @Override
    public boolean canPrint() {
        if (woyouService != null) {
            // Even with a bound service, canPrint reports false when
            // PrinterAutoDetectUtils.isT1HostPACM() is true.
            if (PrinterAutoDetectUtils.isT1HostPACM()) {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public DPPosPrinterService startPrint(int printId) {
        log("startPrint");
        return this;
    }


    @Override
    public DPPosPrinterService printText(String text, int fontSizeType, PrintAlignment align, boolean bold) {
        // fontSizeType is mapped through getPrinterSize, so a value of 25 is sent as size 23.
        apiPrintText(text, getPrinterSize(fontSizeType), bold, align.mType, commonCallback);
        return this;
    }

    @Override
    public DPPosPrinterService printText(String text, int align, int fontSizeType) {
        return this;
    }

    @Override
    public DPPosPrinterService feedPaper(int lineCount) {
        apiPrintSpaceLine(lineCount, commonCallback);
        return this;
    }

    @Override
    public DPPosPrinterService cutPaper() {
        // Unlike the api* helpers, this call has no service check. Any exception, including one
        // from an unbound service, is caught and only printed.
        try {
            // GS V B n: feed and cut the paper
            byte[] buffer = new byte[]{0x1D, 0x56, 0x42, 0x15};
            woyouService.a(buffer, (a) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DPPosPrinterService submitPrint() {

        return null;
    }

    @Override
    public void endPrint(int printId) {
        log("[endPrint]");
    }

    @Override
    public boolean connectPrinter(String name) {
        // connected is set only when canPrint() is true. Otherwise the return value comes from the
        // cached or stored flag, which may still hold a value saved earlier.
        if (canPrint()) {
            connected = true;
            saveConnectStatus(true);
        }
        return isConnected();
    }

    @Override
    public boolean isConnected() {
        if (connected == null) {
            // On the first read, a missing preference defaults to true only when PrinterManager
            // reports printer type "3", the same type string print() passes to each item.
            final boolean defaultValue = PrinterManager.getPrinterType().equals("3");
            connected = PrinterPreferencesUtils.getBoolean(context, getConnectStatusKey(), defaultValue);
        }
        return connected;
    }

    @Override
    public void saveConnectStatus(boolean status) {
        // Writes under the fixed key from getConnectStatusKey and uses the context set by
        // initPrint.
        PrinterPreferencesUtils.putBoolean(context, getConnectStatusKey(), status);
    }

    private String getConnectStatusKey() {
        return "connect_3";
    }

    @Override
    public DPPosPrinterService printQRCode(PrintTaskConfig printTaskConfig, String qrCode, int align, int qrSize, int moduleSize, int errorLevel) {
        // A blank line is fed first. align and qrSize are not passed on, so placement comes only
        // from apiPrintQr.
        feedPaper(1);
        apiPrintQr(qrCode, commonCallback, moduleSize, errorLevel);
        return this;
    }

    @Override
    public DPPosPrinterService printBitmap(Bitmap bitmap) {
        feedPaper(1);
        apiPrintBitmap(bitmap, commonCallback);
        return null;
    }

    @Override
    public ConnectStatus getConnectStatus() {
        return null;
    }

    @Override
    public PrintResult print(int printId, final PrintTaskConfig printTaskConfig) {
        log("[print] start");
        // Each task starts as successful, and the checks and callbacks below can only turn it to
        // failed.
        printResult = new PrintResult(printId, true);
        // printResult is replaced by each print(), so the finish callback passes this task's own.
        final PrintResult taskResult = printResult;

        // Returns early with code 1000 when neither connectPrinter nor the stored flag has marked
        // the printer connected.
        if (!isConnected()) {
            setErrorInfo(1000, "sunmi printer not connected");
            return printResult;
        }

        if (!checkPrinterState()) {
            return printResult;
        }
        try {

            // Only a task added to an empty queue keeps its finish event, and tasks added while
            // others wait are flagged to ignore theirs. Example: tasks A then B sent before A
            // finishes give A false and B true, so only A's callback can fire.
            if (isV1s()) {
                if (printTaskConfigQueue.size() == 0) {
                    printTaskConfig.ignorePrintFinishedEvent = false;
                    printTaskConfigQueue.add(printTaskConfig);
                    log("[print] printTaskConfigQueue add " + printTaskConfig.printId + " false");
                } else {
                    printTaskConfig.ignorePrintFinishedEvent = true;
                    printTaskConfigQueue.add(printTaskConfig);
                    log("[print] printTaskConfigQueue add " + printTaskConfig.printId + " true");
                }
                //设置是否启用队列缓冲模式
                woyouService.a(true);
            }

            startPrint(printId);
            // Each item renders itself by calling back into this printer's methods with type "3".
            for (BasePrintInfo printInfo : printTaskConfig.printInfoList) {
                printInfo.print("3", this, printTaskConfig);
            }

            // Four blank lines are added after the content, before the cut.
            EmptyLinePrintInfo emptyLinePrintInfo = new EmptyLinePrintInfo(4);
            emptyLinePrintInfo.print("3", this, printTaskConfig);

            cutPaper();

            if (isV1s()) {
                // Registers a callback whose onPrintResult polls one queued task per result. When
                // the code is 0, a task was polled and this task is not flagged, it takes the
                // finish time on the callback thread. It then posts onPrintFinished to the main
                // handler with taskResult.
                woyouService.g(new f() {
                    @Override
                    public void onRunResult(boolean isSuccess) throws RemoteException {

                    }

                    @Override
                    public void onReturnString(String result) throws RemoteException {

                    }

                    @Override
                    public void onRaiseException(int code, String msg) throws RemoteException {

                    }

                    @Override
                    public void onPrintResult(int code, String msg) throws RemoteException {
                        PrintTaskConfig result = printTaskConfigQueue.poll();
                        if (code == 0 && result != null && !printTaskConfig.ignorePrintFinishedEvent) {
                            // If the polled task is not this one, an error is logged, but the
                            // callback still goes ahead for this task.
                            if (result != printTaskConfig) {
                                CLog.e("商米打印队列回调顺序发生错乱", "");
                            }
                            final long finishTimestamp = System.currentTimeMillis();
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (printTaskConfig.getPrintCallback() != null) {
                                        printTaskConfig.getPrintCallback().onPrintFinished(finishTimestamp, taskResult);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The failed task is removed from the queue so it is not matched to a later finish
            // result.
            if (isV1s()) {
                printTaskConfigQueue.remove(printTaskConfig);
                log("[print] printTaskConfigQueue remove" + printTaskConfig.printId + " true");
            }
            setErrorInfo(3000, "print Exception : " + PrinterUtils.stackTracetoString(e));
            e.printStackTrace();
        }
        endPrint(printId);
        log("[print] end");
        return printResult;
    }

    /**
     * States 4, 5, 6, 7 and 9 stop printing, with codes 3001 and 3003 to 3006, and an exception
     * stops it with code 3000. States 1 and 3 and any other state let printing go ahead.
     */
    private boolean checkPrinterState() {
        try {
            // The state code from k() is logged before the switch maps it as the comment above
            // describes.
            int state = woyouService.k();
            log("sunmi state " + state);
            switch (state) {
                case 1: {
                    return true;
                }
                case 3: {
                    return true;
                }
                case 4: {
                    setErrorInfo(3001, "checkPrinterState 4");
                    return false;
                }
                case 5: {
                    setErrorInfo(3003, "checkPrinterState 5");
                    return false;
                }
                case 6: {
                    setErrorInfo(3004, "checkPrinterState 6");
                    return false;
                }
                case 7: {
                    setErrorInfo(3005, "checkPrinterState 7");
                    return false;
                }
                case 9: {
                    setErrorInfo(3006, "checkPrinterState 9");
                    return false;
                }
            }
        } catch (Exception e) {
            setErrorInfo(3000, "checkPrinterState Exception : " + PrinterUtils.stackTracetoString(e));
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Manufacturer and model are both compared case-insensitively, so "sunmi" with "V1S" also
     * matches.
     */
    private boolean isV1s() {
        if (Build.MANUFACTURER.equalsIgnoreCase("SUNMI")
                && Build.MODEL.equalsIgnoreCase("V1s")) {
            return true;
        }
        return false;
    }


    /**
     * Does nothing before the first print(), since printResult starts null. Otherwise it records
     * the code on the current result, with the message prefixed by "SunmiposPrinter ".
     */
    private void setErrorInfo(int code, String message) {

        if (printResult != null) {
            printResult.setErrorInfo(code, "SunmiposPrinter " + message);
        }
    }

    @Override
    public void disConnectPrinter() {
        // Clears both the cached flag and the stored preference, so a later isConnected() returns
        // false without reloading.
        connected = false;
        saveConnectStatus(false);
    }

    @Override
    public boolean isPos() {
        return true;
    }

    @Override
    public int getLineMaxTextCount(int speed, PrintTaskConfig printTaskConfig) {
        if (printTaskConfig.getPrintPaperWidth() == 0) {
            if (speed <= 20) {
                return 38;
            } else if (speed <= 31) {
                return 32;
            } else if (speed <= 41) {
                return 24;
            } else if (speed <= 60) {
                return 16;
            } else {
                return 12;
            }
        } else {
            if (speed <= 20) {
                return 57;
            } else if (speed <= 31) {
                return 48;
            } else if (speed <= 41) {
                return 36;
            } else if (speed <= 60) {
                return 24;
            } else {
                return 19;
            }
        }
    }

    /**
     * Maps a requested font size to one of five sizes, using the same bands as
     * getLineMaxTextCount. Up to 20 gives 20, 21–31 gives 23, 32–41 gives 32, 42–60 gives 48, and
     * anything above 60 gives 60. Zero and negative input fall in the first band.
     */
    private int getPrinterSize(int size) {
        if (size <= 20) {
            return 20;
        } else if (size <= 31) {
            return 23;// 32个字符
        } else if (size <= 41) {
            return 32;// 24个字符
        } else if (size <= 60) {
            return 48; // 16个字符
        } else {
            return 60;// 12个字符
        }
    }

    /**
     * The log overloads and loge all tag entries with the class name, and the variants that take
     * an exception append its stack trace as text.
     */
    private void log(String message, Exception e) {
        CLog.i("SunmiposPrinter", message + " : " + PrinterUtils.stackTracetoString(e));
    }

    private void loge(String message, Exception e) {
        CLog.e("SunmiposPrinter", message + " : " + PrinterUtils.stackTracetoString(e));
    }

    private void log(String info) {
        CLog.i("SunmiposPrinter", info);
    }
}
