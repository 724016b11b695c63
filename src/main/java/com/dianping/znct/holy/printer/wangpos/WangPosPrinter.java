/*
 * Adapts a point-of-sale lattice printer SDK to the DPPosPrinterService interface. initPrint
 * starts the SDK asynchronously and, once it is ready, keeps the printer object and registers an
 * event listener. print() then renders each item of a task through this service's text, bitmap and
 * feed methods, appends blank lines and submits the job. A FIFO queue of task configs is shared by
 * print() and the listener: each SDK event is paired with the oldest queued task, and only the
 * first of at most two queued tasks reports completion, on the main thread. Errors are written
 * into a static PrintResult that the latest print() created, and the connection state is a lazily
 * read Boolean backed by a preferences key.
 */
package com.dianping.znct.holy.printer.wangpos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.impl.w;
import cn.zenvavan.pos.sdk.r;

import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;
import com.dianping.znct.holy.printer.core.utils.QrcodeUtils;
import com.google.devtools.build.android.desugar.runtime.a;

import java.io.ByteArrayOutputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 旺宝打印机
 */

public class WangPosPrinter implements DPPosPrinterService{

    /**
     * Null until onInitOk runs; printText, feedPaper and submitPrint skip their work while it is
     * null.
     */
    private LatticePrinter latticePrinter;
    public Context context;
    /**
     * Null means the stored flag has not been read yet; isConnected fills it on first use.
     */
    private Boolean connected;
    /**
     * Static, so it is shared by all instances; replaced at the start of every print() and written
     * by setErrorInfo and by the init error callback.
     */
    private static PrintResult printResult;
    // Result of the queued task whose finish event is reported.
    private PrintResult finishResult;
    /**
     * Created in initPrint, so print() needs initPrint to have run first; holds at most two tasks
     * and is polled once per SDK event, whatever the event code.
     */
    private Queue<PrintTaskConfig> printTaskConfigQueue;
    /**
     * Bound to the main looper, so finish callbacks run on the main thread whichever thread
     * delivers the SDK event.
     */
    private Handler mMainHandler;

    /**
     * The queue and handler are created before SDK init starts, so they exist by the time the init
     * callback registers the event listener; the onInitResultListener argument is not called here,
     * and readiness shows only through canPrint.
     */
    @Override
    public void initPrint(Context context, final OnInitResultListener onInitResultListener) {
        this.context = context;
        printTaskConfigQueue = new LinkedBlockingQueue<>();
        mMainHandler = new Handler(Looper.getMainLooper());

        log("[init]");
        // Init completes later through this callback; until onInitOk runs, latticePrinter stays
        // null and canPrint returns false.
        w.b().a(context, new r.a() {
            @Override
            public void onInitOk() {
                log("[init] onInitOk");
                //返回一个打印对象
                latticePrinter = w.b().a();
                latticePrinter.a(0.3f);
                latticePrinter.a(new IPrint.a() {
                    @Override
                    public void onEvent(int i, String s) {
                        log("[onEvent] i = " + i + " s = " + s);
                        if (printTaskConfigQueue != null) {
                            // The poll happens before the event code is checked, so every event
                            // removes the oldest task; e.g. with A and B queued, a non-3 event
                            // drops A, and the next event 3 is paired with B, whose ignore flag
                            // suppresses the callback.
                            final PrintTaskConfig printTaskConfig = printTaskConfigQueue.poll();
                            // 事件 3：打印完成
                            if (i == 3) {
                                if (printTaskConfig != null) {
                                    if (!printTaskConfig.ignorePrintFinishedEvent) {
                                        log("[onEvent] EVENT_OK onPrintFinished " + printTaskConfig.printId);
                                        // Taken on the event thread before posting, so the
                                        // callback gets the time the event arrived rather than the
                                        // time the main thread ran it.
                                        final long curTime = System.currentTimeMillis();
                                        // Read into a final local now so the posted Runnable keeps
                                        // this result even if a later print() replaces
                                        // finishResult.
                                        final PrintResult finishedResult = finishResult;
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (printTaskConfig.getPrintCallback() != null) {
                                                    // printResult is replaced by each print(), so
                                                    // the result kept when this task was queued is
                                                    // passed on.
                                                    printTaskConfig.getPrintCallback().onPrintFinished(curTime, finishedResult);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else if (printTaskConfig != null) {
                                PrinterLog.d("onEvent other remove " + printTaskConfig.printId);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {
                log("[init] onError : " + s);
                // Errors are recorded only once a print() has created printResult; an init failure
                // before the first print is only logged.
                if (printResult != null) {
                    // Three fixed SDK messages map to codes 2001, 2002 and 2003 through
                    // setErrorInfo, which adds its own prefix; any other message replaces only the
                    // text and keeps the result's existing code.
                    if (s.contains("\u4e0d\u652f\u6301 Printer\u80fd\u529b")) {
                        setErrorInfo(2001, "WangPos onError : " + s);
                    } else if (s.equals("\u65faUI\u670d\u52a1\u672a\u5b8c\u6210\u521d\u59cb\u5316\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01")) {
                        setErrorInfo(2002, "WangPos onError : " + s);
                    } else if (s.contains("\u8fde\u63a5\u65faUI\u670d\u52a1\u5931\u8d25")) {
                        setErrorInfo(2003, "WangPos onError : " + s);
                    } else {
                        printResult.setErrorMessage("WangPos onError : " + s);
                    }
                }
            }

            @Override
            public void onDestroy() {
                log("[init] onDestroy");
            }
        });
    }

    @Override
    public boolean canPrint() {
        log("[canPrint] " + (latticePrinter != null));
        return latticePrinter != null;
    }

    @Override
    public DPPosPrinterService startPrint(int printId) {
        log("startPrint");
        return this;
    }

    @Override
    public DPPosPrinterService printText(String text, int textSize, int alignment) {
        return this;
    }

    @Override
    public DPPosPrinterService printText(String text, int textSize, PrintAlignment align, boolean isBold) {
        // Text with an alignment other than MIDDLE, LEFT or RIGHT is dropped; toPrintTextSize maps
        // the numeric size to one of four font sizes.
        if (latticePrinter != null) {
            if(align == PrintAlignment.MIDDLE){
                printCenterText(text, toPrintTextSize(textSize), isBold);
            }
            else if(align == PrintAlignment.LEFT){
                latticePrinter.a(text,
                        LatticePrinter.FontFamily.SONG, toPrintTextSize(textSize),
                        (isBold) ? LatticePrinter.FontStyle.BOLD : LatticePrinter.FontStyle.NORMAL);
            }
            else if(align == PrintAlignment.RIGHT){
                printRightText(text, toPrintTextSize(textSize), isBold);
            }
        }
        return this;
    }

    @Override
    public DPPosPrinterService feedPaper(int paperNum) {
        if (latticePrinter != null) {
            latticePrinter.a(paperNum);
        }
        return this;
    }

    @Override
    public DPPosPrinterService cutPaper() {
        latticePrinter.a();
        return this;
    }

    @Override
    public DPPosPrinterService submitPrint() {
        if (latticePrinter != null) {
            latticePrinter.b();
        }
        return this;
    }

    @Override
    public void endPrint(int printId) {
        log("[endPrint] " + printId);
    }

    /**
     * The name is ignored; the flag is set and stored only when init has succeeded, otherwise the
     * result is whatever isConnected already holds.
     */
    @Override
    public boolean connectPrinter(String name) {
       if (canPrint()) {
            connected = true;
            PrinterPreferencesUtils.putBoolean(context, getConnectStatusKey(), connected);
       }
       return isConnected();
    }

    @Override
    public boolean isConnected() {
        // The stored value is read only once and then cached in the field; later changes reach the
        // field only through connectPrinter, disConnectPrinter or saveConnectStatus.
        if (connected == null) {
            // 首次使用时，打印机类型为 4 则默认视为已连接
            boolean isDefault = PrinterManager.getPrinterType().equals("4");
            connected = PrinterPreferencesUtils.getBoolean(context, getConnectStatusKey(), isDefault);
        }
        return connected;
    }

    @Override
    public void saveConnectStatus(boolean connected) {
        // This writes the stored value and updates the cached field.
        this.connected = connected;
        PrinterPreferencesUtils.putBoolean(context, getConnectStatusKey(), connected);
    }

    /**
     * The QR bitmap is PNG-encoded at quality 100 and sent centred; any exception becomes error
     * 3000 on the current printResult instead of propagating.
     */
    @Override
    public DPPosPrinterService printQRCode(PrintTaskConfig taskConfig, String text, int quality, int length, int type, int amount) {

        try {
            Bitmap bitmap = QrcodeUtils.createQRImage(text, quality, length);
            ByteArrayOutputStream baos;
            byte[] bitmapByte;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bitmapByte = baos.toByteArray();
            latticePrinter.a(bitmapByte, IPrint.Gravity.CENTER);

        } catch (Exception e) {
            setErrorInfo(3000, "WangPosPrinter printQRCode Exception : " + PrinterUtils.stackTracetoString(e));
            a.a(e);
        }
        return this;
    }

    /**
     * Returns CONNECTED regardless of the connected field.
     */
    @Override
    public ConnectStatus getConnectStatus() {
        return ConnectStatus.CONNECTED;
    }

    @Override
    public DPPosPrinterService printBitmap(Bitmap bitmap) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, arrayOutputStream);
        byte[] data = arrayOutputStream.toByteArray();
        latticePrinter.a(data, IPrint.Gravity.CENTER);
        return this;
    }

    @Override
    public PrintResult print(int printId, PrintTaskConfig printTaskConfig) {
        log("[print] start");
        // A new result, successful by default, replaces the static one; errors recorded later by
        // setErrorInfo or the init callback attach to it.
        printResult = new PrintResult(printId, true);

        if (!isConnected()) {
            setErrorInfo(1000, "wangpos printer not connected");
            return printResult;
        }

        try {
            // 队列中最多记录两单，第二单忽略打印完成事件
            if (printTaskConfigQueue.size() == 0) {
                printTaskConfig.ignorePrintFinishedEvent = false;
                finishResult = printResult;
                printTaskConfigQueue.add(printTaskConfig);
                log("[print] printTaskConfigQueue add " + printTaskConfig.printId + " false");
            } else if (printTaskConfigQueue.size() == 1) {
                printTaskConfig.ignorePrintFinishedEvent = true;
                printTaskConfigQueue.add(printTaskConfig);
                log("[print] printTaskConfigQueue add " + printTaskConfig.printId + " true");
            }

            startPrint(printId);

            // Each item calls back into this service's printing methods with printer type "4"; the
            // EmptyLinePrintInfo(6) that follows adds blank space after the content.
            for (BasePrintInfo info : printTaskConfig.printInfoList) {
                info.print("4", this, printTaskConfig);
            }
            // 末尾添加6行空行
            new EmptyLinePrintInfo(6).print("4", this, printTaskConfig);
            // 提交
            submitPrint();
        } catch (Exception e) {
            // Clearing also drops any earlier pending task, so its finish callback will not fire.
            printTaskConfigQueue.clear();
            log("[print] printTaskConfigQueue clear");
            setErrorInfo(3000, "print Exception : " + PrinterUtils.stackTracetoString(e));
            a.a(e);
        }
        log("[print] end");
        // endPrint only logs, so the result is returned before the paper is done; completion
        // arrives later through the callback.
        endPrint(printId);
        return printResult;
    }

    /**
     * Does nothing before the first print(); every message gets the class name as a prefix.
     */
    private void setErrorInfo(int errorCode, String message) {
        if (printResult != null) {
            printResult.setErrorInfo(errorCode, "WangPosPrinter " + message);
        }
    }

    @Override
    public void disConnectPrinter() {
        connected = false;
        PrinterPreferencesUtils.putBoolean(context, getConnectStatusKey(), connected);
    }

    /**
     * One fixed key shared by isConnected, connectPrinter, saveConnectStatus and
     * disConnectPrinter, so all of them read and write the same stored flag.
     */
    private String getConnectStatusKey() {
        return "connect_4";
    }

    /**
     * Returns an empty string for zero or negative sizes because the loop does not run.
     */
    private String getBlankBySize(int size) {
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<size; i++){
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * getLineMaxTextCount counts double-width characters, so a line holds 2×max single-byte
     * columns; left padding (2×max − bytes)/2 equals max − bytes/2, e.g. MEDIUM gives 16 − 8/2 =
     * 12 spaces for an 8-byte text.
     */
    private void printCenterText(String text, LatticePrinter.FontSize size, boolean isBoldFont){
        int textByteCount = PrinterTextUtils.getTextByteLength(text);
        int textPrintCount = textByteCount/2 ;
        int blankCount = getLineMaxTextCount(size) - textPrintCount;
        String printText = getBlankBySize(blankCount) + text;
        latticePrinter.a(printText,
                LatticePrinter.FontFamily.SONG, size,
                (isBoldFont) ? LatticePrinter.FontStyle.BOLD : LatticePrinter.FontStyle.NORMAL);
    }

    /**
     * Pads to the full 2×max single-byte width, e.g. SMALL gives 48 − 10 = 38 spaces for a 10-byte
     * text; a text wider than the line gets no padding.
     */
    private void printRightText(String text, LatticePrinter.FontSize size, boolean isBoldFont){
        int textByteCount = PrinterTextUtils.getTextByteLength(text);
        int textPrintCount = textByteCount;
        int blankCount = 2 * getLineMaxTextCount(size) - textPrintCount;
        String printText = getBlankBySize(blankCount) + text;
        latticePrinter.a(printText,
                LatticePrinter.FontFamily.SONG, size,
                (isBoldFont) ? LatticePrinter.FontStyle.BOLD : LatticePrinter.FontStyle.NORMAL);
    }

    /**
     * MEDIUM and any other size fall through to 16; each value is half the count that the int
     * overload returns for the same size band (8/16, 12/24, 16/32, 24/48).
     */
    public static int getLineMaxTextCount(LatticePrinter.FontSize size) {
        int lineCount = 16;
        switch (size) {
            case LARGE:
                lineCount = 12;
                break;
            case SMALL:
                lineCount = 24;
                break;
            case EXTRALARGE:
                lineCount = 8;
                break;
            default:
                break;
        }
        return lineCount;
    }

    @Override
    public boolean isPos() {
        return true;
    }

    /**
     * Uses the same thresholds as getLineMaxTextCount(int, PrintTaskConfig), e.g. textSize 32
     * gives LARGE here and 24 columns there, twice the 12 from the FontSize overload.
     */
    private LatticePrinter.FontSize toPrintTextSize(int textSize) {
        LatticePrinter.FontSize fontSize;
        if (textSize >= 42) {
            fontSize = LatticePrinter.FontSize.EXTRALARGE;
        } else if (textSize >= 32) {
            fontSize = LatticePrinter.FontSize.LARGE;
        } else if (textSize >= 21) {
            fontSize = LatticePrinter.FontSize.MEDIUM;
        } else {
            fontSize = LatticePrinter.FontSize.SMALL;
        }
        return fontSize;
    }

    @Override
    public int getLineMaxTextCount(int textSize, PrintTaskConfig printTaskConfig) {
        int lineCount = 32;
        if (textSize >= 42) {
            lineCount = 16;
        } else if (textSize >= 32) {
            lineCount = 24;
        } else if (textSize >= 21) {
            lineCount = 32;
        } else {
            lineCount = 48;
        }
        return lineCount;
    }

    /**
     * The exception variants append the stack trace as text through PrinterUtils; all of them log
     * under the same class tag.
     */
    private void log(String msg, Exception e) {
        CLog.i("WangPosPrinter", msg + " : " + PrinterUtils.stackTracetoString(e));
    }

    private void log(String msg) {
        CLog.i("WangPosPrinter", msg );
    }

    private void loge(String tag, String msg, Exception e) {
        CLog.e("WangPosPrinter", "[" + tag + "] " + msg + " : " + PrinterUtils.stackTracetoString(e));
    }
}
