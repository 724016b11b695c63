/*
 * Builds and runs the printed queue ticket for one waiting party. The constructor captures the
 * shop config singleton, the callback and the ticket's queue entry. createPrinterTask then
 * assembles an ordered list of print items in getPrintInfoList and hands it, with the callback, to
 * PrinterManager.runPrintTask. The layout depends on free-login state. Without it, the ticket
 * carries the shop name, a QR code for queue progress and an optional shop prompt. With it, a
 * generic greeting replaces the name and the QR section is left out.
 */
package com.dianping.horai.printer.phoneprinter;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.horai.manager.config.ConfigManager;
import com.dianping.horai.model.PrintInfo;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.utils.FreeLoginManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPrintTask implements DPPosPrinterTask {
    private ConfigManager configManager;
    private DPPosPrintCallback printCallback;
    private QueueInfo queueInfo;
    private PrintInfo printInfo;

    /**
     * printInfo must be non-null because its queueInfo is read here. The entry is captured now, so
     * reassigning printInfo.queueInfo later does not change this task's ticket.
     */
    public OrderPrintTask(PrintInfo printInfo, DPPosPrintCallback printCallback) {
        configManager = ConfigManager.INSTANCE;
        this.printCallback = printCallback;
        this.printInfo = printInfo;
        this.queueInfo = printInfo.queueInfo;
    }

    /**
     * The item list is rebuilt on each call, so the shop name, prompt and free-login state are
     * read as they stand when printing starts. printCount is passed through untouched.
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
        // Free-login sessions print a generic greeting instead of the shop name, and further down
        // they also skip the QR and prompt section.
        if (FreeLoginManager.INSTANCE.isFreeLogged())
            printInfoList.add(new TextPrintInfo("欢迎光临", 24).setAlignment(1));
        else
            printInfoList.add(new TextPrintInfo(configManager.getShopInfo().getName(), 24).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        // addTime is an epoch-millisecond Long that is unboxed in transferLongToDate, so a null
        // value throws there.
        printInfoList.add(new TextPrintInfo("取号时间：" + transferLongToDate("yyyy-MM-dd HH:mm:ss", queueInfo.getAddTime()), 24).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        // The headline joins table type, flag and zero-padded number: type "Small", flag "A" and
        // num 5 give "Small A05".
        printInfoList.add(new TextPrintInfo(queueInfo.getTableTypeName() + " " +
                queueInfo.getFlag() + formatInt(queueInfo.getNum()), 60)
                .setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        // The party-size prefix is printed only when peopleCount is positive. Zero or negative
        // counts fall back to the wait count alone.
        if (queueInfo.peopleCount > 0)
            printInfoList.add(new TextPrintInfo(
                    queueInfo.peopleCount + "人就餐，前面还有" + printInfo.getWaitNum() + "桌", 24)
                    .setAlignment(1));
        else
            printInfoList.add(new TextPrintInfo("前面还有" + printInfo.getWaitNum() + "桌", 24)
                    .setAlignment(1));
        if (!FreeLoginManager.INSTANCE.isFreeLogged()) {
            printInfoList.add(new WrapTextPrintInfo(24, "-"));
            printInfoList.add(new EmptyLinePrintInfo());
            printInfoList.add(new TextPrintInfo("微信扫码，查看排队进度", 24).setAlignment(1));
            // The QR payload is the shop's base URL plus query parameters, and only the table name
            // is URL-encoded. With flag "A" and num 5, the last parameter reads flagNum=A05, which
            // matches the headline.
            StringBuilder qrCodeString = new StringBuilder();
            qrCodeString.append(configManager.getShopInfo().getQrCodeUrl());
            qrCodeString.append("?orderViewId=");
            qrCodeString.append(queueInfo.getOrderViewId());
            qrCodeString.append("&tableName=");
            qrCodeString.append(Uri.encode(queueInfo.getTableTypeName()));
            qrCodeString.append("&flagNum=");
            qrCodeString.append(queueInfo.getFlag()).append(formatInt(queueInfo.getNum()));
            printInfoList.add(new QrcodePrintInfo(qrCodeString.toString()));
            // The prompt section appears only when tipOpen equals 1 and the prompt text is
            // non-empty.
            if (configManager.getShopInfo().getTipOpen() == 1 && !TextUtils.isEmpty(configManager.getShopInfo().getPrompt())) {
                printInfoList.add(new WrapTextPrintInfo(24, "-"));
                printInfoList.add(new TextPrintInfo(configManager.getShopInfo().getPrompt(), 24));
            }
        }
        // The divider and footer are printed in both login modes.
        printInfoList.add(new WrapTextPrintInfo(24, "-"));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo("排队系统由美团排队提供", 24).setAlignment(1));
        return printInfoList;
    }

    @Override
    public DPPosPrintCallback createCallBack() {
        return printCallback;
    }

    @Override
    public String getPrintId() {
        return "";
    }

    /**
     * Formats with the device's default time zone and locale. A new SimpleDateFormat is made per
     * call, so no instance of that non-thread-safe class is shared.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Pads to at least two digits: 7 becomes "07" and 12 stays "12".
     */
    private String formatInt(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
