/*
 * Wraps the printer library's PrintTask builder so callers pass only content lines, an id prefix
 * and a callback. Paper width and Bluetooth printer brand are read from the device and shop config
 * on every call.
 */
package com.dianping.horai.utils.printer;

import android.content.Context;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;

import java.util.List;

/**
 * 打印任务
 */
public class PrinterTaskUtils {
    /**
     * 根据 PrintInfo 集合打印一张
     *
     * @param list        PrintInfo 集合
     * @param printIdDesc 打印的desc 会拼接出printId
     */
    public static PrintTask print(Context context, List<BasePrintInfo> list, String printIdDesc, DPPosPrintCallback printCallback) {
        // The id is the prefix, an underscore and the current millis, so an empty prefix gives "_"
        // plus the timestamp. The copy count is fixed at one.
        return PrintTask.newInstance()
                .setPrintInfoList(list)
                .setPrintId(printIdDesc + "_" + System.currentTimeMillis())
                .setPrintCount(1)
                .setPrintCallback(printCallback)
                .setPrintPaperWidth(DishMerchantPrinterManager.getPrinterPaperType(context))
                .setBluetoothPrinterBrand(ShopConfigManager.getInstance().getChildPrinterType())
                .print();
    }
}
