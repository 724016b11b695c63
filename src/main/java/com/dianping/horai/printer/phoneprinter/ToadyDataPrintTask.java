/*
 * Prints a day's summary of queue statistics for one shop from a TodayData snapshot. The
 * constructor keeps the snapshot and callback, and createPrinterTask turns the snapshot into print
 * items and runs them through PrinterManager.runPrintTask. The header carries the title, shop
 * name, statistics date and print time. One block follows for each table type, with pick-up,
 * dining and skipped table counts, the two rates and the average wait.
 */
package com.dianping.horai.printer.phoneprinter;

import com.dianping.horai.model.TableData;
import com.dianping.horai.model.TodayData;
import android.os.Handler;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.DPPosPrinterTask;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;

import java.util.ArrayList;
import java.util.List;

public class ToadyDataPrintTask implements DPPosPrinterTask {

    private TodayData todayData;
    private DPPosPrintCallback printCallback;

    public ToadyDataPrintTask(TodayData todayData, DPPosPrintCallback printCallback) {
        this.todayData = todayData;
        this.printCallback = printCallback;
    }

    /**
     * Items are built only when this is called, so changes made to the held TodayData before then
     * do appear on the print.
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
        printInfoList.add(new TextPrintInfo("今日数据", 60).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        printInfoList.add(new TextPrintInfo(todayData.shopName, 24).setAlignment(1));
        printInfoList.add(new EmptyLinePrintInfo());
        // date and printTime are printed as stored, because no date formatting happens in this
        // class.
        printInfoList.add(new TextPrintInfo("统计时间：" + todayData.date, 24));
        printInfoList.add(new TextPrintInfo("打印时间：" + todayData.printTime, 24));
        printInfoList.add(new EmptyLinePrintInfo());
        // One block per table entry, in list order. An empty list prints only the header, while a
        // null list throws here.
        for (TableData tableData : todayData.tableDataList) {
            printInfoList.add(new TextPrintInfo(tableData.tableName, 24));
            // %s goes through String.valueOf, so counts print as they are and a null field prints
            // as "null".
            printInfoList.add(new TextPrintInfo(String.format("  取号桌数：%s", tableData.pickTableCount), 24));
            printInfoList.add(new TextPrintInfo(String.format("  就餐桌数：%s", tableData.dinnerTableCount), 24));
            // Rates get a literal percent sign appended, so a stored 85 prints as "85%". The
            // deeper indent sets each rate line under its count line.
            printInfoList.add(new TextPrintInfo("    就餐率：" + tableData.dinnerRate + "%", 24));
            printInfoList.add(new TextPrintInfo(String.format("  过号桌数：%s", tableData.skipTableCount), 24));
            printInfoList.add(new TextPrintInfo("    过号率：" + tableData.skipRate + "%", 24));
            printInfoList.add(new TextPrintInfo(String.format("  平均等待：%s", tableData.averangeWaitTime), 24));
            // A blank line separates one table block from the next.
            printInfoList.add(new EmptyLinePrintInfo());
        }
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
}
