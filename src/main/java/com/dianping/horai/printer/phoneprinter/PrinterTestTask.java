/*
 * Prints a fixed sample ticket so a printer can be checked without real queue data. The only input
 * is the callback. createPrinterTask builds the hard-coded item list and passes it, with that
 * callback, to PrinterManager.runPrintTask, the same flow the queue ticket task uses. The sample
 * follows the queue ticket's layout: title, take-number time, table and number, wait count,
 * divider, QR code, a second divider and the footer.
 */
package com.dianping.horai.printer.phoneprinter;

import android.os.Handler;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.DPPosPrinterTask;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.QrcodePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.dianping.znct.holy.printer.core.model.WrapTextPrintInfo;

import java.util.ArrayList;
import java.util.List;

public class PrinterTestTask implements DPPosPrinterTask {

    private DPPosPrintCallback printCallback;

    public PrinterTestTask(DPPosPrintCallback printCallback){
        this.printCallback = printCallback;
    }

    /**
     * A new list is built on every call, so each run prints identical content. printCount goes
     * straight to the print manager.
     */
    @Override
    public DPPosPrinterService createPrinterTask(Handler handler, DPPosPrinterService printerService, int printCount) {
        PrintTaskConfig config = new PrintTaskConfig();
        config.setPrintInfoList(getPrintInfoList());
        config.setPrintCallback(printCallback);
        config.setPrintId(getPrintId());
        return PrinterManager.runPrintTask(handler, printerService, printCount, config);
    }

    private List<BasePrintInfo> getPrintInfoList() {
        List<BasePrintInfo> printInfoList = new ArrayList<>();
        printInfoList.add(new TextPrintInfo("测试小票", 60).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        // The time, table and wait values are fixed sample text and are not read from any queue
        // entry.
        printInfoList.add(new TextPrintInfo("取号时间：2018-01-01 01:01:01", 24).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo("小桌  A01", 60)
                .setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo("前面还有1桌", 24).setAlignment(1));
        printInfoList.add(new WrapTextPrintInfo(24, "-"));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo("微信扫码，查看排队进度", 24).setAlignment(1));
        // The QR code encodes a fixed plain-text sentence rather than a link.
        printInfoList.add(new QrcodePrintInfo("美团排队——免费开通，快速使用，双平台引流。"));
        printInfoList.add(new WrapTextPrintInfo(24, "-"));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo("排队系统由美团排队提供", 24).setAlignment(1));
        return printInfoList;
    }

    /**
     * Returns the same callback that createPrinterTask places in the task config.
     */
    @Override
    public DPPosPrintCallback createCallBack() {
        return printCallback;
    }

    @Override
    public String getPrintId() {
        return "";
    }
}
