/*
 * Builds a printable list from a TodayData snapshot: title, shop name, statistics and print times,
 * then a block per table with pick, dinner, skip and cancel counts, their rates, and the average
 * wait. The list is sent through PrinterTaskUtils.print. Printer events come back through a
 * DPPosPrintCallback that forwards each one to the IHoraiPrintCallback given to the constructor,
 * which may be null.
 */
package com.dianping.horai.utils.printer;

import android.content.Context;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.horai.model.TableData;
import com.dianping.horai.model.TodayData;
import com.dianping.horai.printer.HoraiPrinterException;
import com.dianping.horai.printer.IHoraiPrintCallback;
import com.dianping.horai.utils.TodayDataUtils;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;

import java.util.ArrayList;
import java.util.List;

public class ToadyDataPrintTask {
    /**
     * Only passed on to PrinterTaskUtils.print.
     */
    private Context context;
    private TodayData todayData;
    /**
     * May be null; every forwarding hook checks it first.
     */
    private IHoraiPrintCallback printCallback;

    public ToadyDataPrintTask(Context context, TodayData todayData, IHoraiPrintCallback callback) {
        this.context = context;
        this.todayData = todayData;
        this.printCallback = callback;
    }

    private List<BasePrintInfo> getPrintInfoList() {
        List<BasePrintInfo> printInfoList = new ArrayList<>();
        // The title is given 48, twice the 24 used for every other text line.
        printInfoList.add(new TextPrintInfo(this.todayData.printTitle, 48).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo(this.todayData.shopName, 24).setAlignment(1).setMaxLineNumber(-1));
        printInfoList.add(new EmptyLinePrintInfo());

        printInfoList.add(new TextPrintInfo("统计时间：" + this.todayData.date, 24));
        printInfoList.add(new TextPrintInfo("打印时间：" + this.todayData.printTime, 24));

        // tableDataList must be non-null. Each entry adds a blank line, the table name and eight
        // indented statistic lines.
        for (TableData tableData : this.todayData.tableDataList) {
            printInfoList.add(new EmptyLinePrintInfo());
            printInfoList.add(new TextPrintInfo(tableData.tableName, 24));

            // Each line is indented by getBlankBySize(4), and %s prints values as they are. For
            // example, pickTableCount 3 and peopleCount 8 give "取号桌数：3(8人)" after the prefix.
            String pickTableInfo = TodayDataUtils.getBlankBySize(4) + String.format("取号桌数：%s(%s人)", tableData.pickTableCount, tableData.peopleCount);
            String dinnerTableInfo = TodayDataUtils.getBlankBySize(4) + String.format("就餐桌数：%s(%s人)", tableData.dinnerTableCount, tableData.dinnerPeopleCount);
            // The rate is appended as stored, followed by a percent sign, with no rounding here.
            String dinnerTableRate = TodayDataUtils.getBlankBySize(4) + "就餐率：" + tableData.dinnerRate + "%";
            String skipTableInfo = TodayDataUtils.getBlankBySize(4) + String.format("过号桌数：%s(%s人)", tableData.skipTableCount, tableData.skipPeopleCount);
            String skipTableRate = TodayDataUtils.getBlankBySize(4) + "过号率：" + tableData.skipRate + "%";
            String cancelTableInfo = TodayDataUtils.getBlankBySize(4) + String.format("取消桌数：%s(%s人)", tableData.cancelTableCount, tableData.cancelPeopleCount);
            String cancelTableRate = TodayDataUtils.getBlankBySize(4) + "取消率：" + tableData.cancelRate + "%";
            String aveWatTime = TodayDataUtils.getBlankBySize(4) + String.format("平均等待：%s", tableData.averangeWaitTime);

            printInfoList.add(new TextPrintInfo(pickTableInfo, 24));
            printInfoList.add(new TextPrintInfo(dinnerTableInfo, 24));
            printInfoList.add(new TextPrintInfo(dinnerTableRate, 24));
            printInfoList.add(new TextPrintInfo(skipTableInfo, 24));
            printInfoList.add(new TextPrintInfo(skipTableRate, 24));
            printInfoList.add(new TextPrintInfo(cancelTableInfo, 24));
            printInfoList.add(new TextPrintInfo(cancelTableRate, 24));
            printInfoList.add(new TextPrintInfo(aveWatTime, 24));
        }
        return printInfoList;
    }

    public void print() {
        // The list is built at call time, so changes to todayData made before print() is called
        // are included.
        PrinterTaskUtils.print(this.context, getPrintInfoList(), "", new DPPosPrintCallback() {

            public void onPrePrint(long printId) {
                if (printCallback != null) {
                    printCallback.onPrePrint(printId);
                }
            }

            // The PrintResult is dropped; only the print id reaches the listener.
            public void onPrintFinished(long printId, PrintResult result) {
                if (printCallback != null) {
                    printCallback.onPrintFinished(printId);
                }
            }

            public void onPrintSuccess(long printId, PrintResult result) {
                if (printCallback != null) {
                    printCallback.onPrintSuccess(printId);
                }
            }

            public void onPrintFailed(long printId, PrintResult result) {
                // Inside the anonymous callback, this refers to that callback, so the log uses its
                // class rather than ToadyDataPrintTask. The failure is logged even when no
                // listener is set.
                NovaCodeLog.e(this.getClass(), "打印失败 : " + result.getErrorCode(), result.getErrorMessage());
                if (printCallback != null) {
                    // The failure is forwarded as a HoraiPrinterException built from code 1001 and
                    // the print index turned into a string.
                    printCallback.onPrintFail(printId, new HoraiPrinterException(1001, result.getPrintIndex() + ""));
                }

            }

            // Printer log messages pass through unchanged.
            public void onPrintLog(long printId, String message) {
                if (printCallback != null) {
                    printCallback.onPrintLog(printId, message);
                }
            }
        });
    }

}
