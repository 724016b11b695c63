/*
 * Builds one print job through chained setters, each of which writes a single field of one
 * PrintTaskConfig and returns this same instance, so the calls can be chained in any order.
 * print() checks that the content list is not empty, then passes the finished config to
 * PrinterManager.print. onDestory clears the callback through the same config setter.
 */
package com.dianping.znct.holy.printer.core;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CollectionUtils;

import java.util.List;

public class PrintTask {

    private PrintTaskConfig printTaskConfig;

    /**
     * 创建打印任务
     */
    public PrintTask() {
        // The config is created here so that every setter and print() always work on a non-null
        // object.
        printTaskConfig = new PrintTaskConfig();
    }

    public static PrintTask newInstance() {
        return new PrintTask();
    }

    /**
     * 必填， 打印内容
     */
    public PrintTask setPrintInfoList(List<BasePrintInfo> printInfoList) {
        printTaskConfig.printInfoList = printInfoList;
        return this;
    }

    /**
     * 打印次数
     */
    public PrintTask setPrintCount(int printCount) {
        printTaskConfig.printCount = printCount;
        return this;
    }

    /**
     * 非必填， 打印回调
     */
    public PrintTask setPrintCallback(DPPosPrintCallback callback) {
        printTaskConfig.setPrintCallback(callback);
        return this;
    }

    /**
     * 打印机型号
     */
    public PrintTask setPrinterType(String printerType) {
        printTaskConfig.printerType = printerType;
        return this;
    }

    /**
     * 订单号唯一ID
     */
    public PrintTask setPrintId(String printId) {
        printTaskConfig.printId = printId;
        return this;
    }

    /**
     * 打印纸宽度
     */
    public PrintTask setPrintPaperWidth(int printPaperWidth) {
        printTaskConfig.printPaperWidth = printPaperWidth;
        return this;
    }

    /**
     * 蓝牙打印机品牌
     */
    public PrintTask setBluetoothPrinterBrand(int bluetoothPrinterBrand) {
        printTaskConfig.bluetoothPrinterBrand = bluetoothPrinterBrand;
        return this;
    }


    /**
     * 进行任务提交
     */
    public PrintTask print() {
        // The check runs before anything is submitted, so an empty or unset list throws a
        // RuntimeException and PrinterManager is never called.
        if (CollectionUtils.isEmpty(printTaskConfig.printInfoList)) {
            throw new RuntimeException("printInfoList must not be empty");
        }
        PrinterManager.print(printTaskConfig);
        return this;
    }

    /**
     * 用于回收，特别是方法回调接口
     */
    public void onDestory() {
        // This passes null through the same setter that setPrintCallback uses, replacing whatever
        // listener was set before.
        printTaskConfig.setPrintCallback(null);
    }

}
