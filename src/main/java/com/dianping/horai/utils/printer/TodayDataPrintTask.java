/*
 * Builds a printable summary of the statistics response and sends it to the printer, passing each
 * printer event on to an optional IHoraiPrintCallback. The constructor only stores its inputs.
 * print() builds the full line list through getPrintInfoList(), which reads todayData, the date
 * bounds and the shop name from ShopConfigManager, and hands it to PrinterTaskUtils.print with an
 * anonymous DPPosPrintCallback. Every method first asks PatchProxy whether a replacement is
 * registered on changeQuickRedirect; if so, the call goes through PatchProxy.accessDispatch and
 * the body below is skipped.
 */
package com.dianping.horai.utils.printer;

import android.content.Context;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse;
import com.dianping.horai.mapimodel.OQWTableData;
import com.dianping.horai.printer.HoraiPrinterException;
import com.dianping.horai.printer.IHoraiPrintCallback;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.DateUtils;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.EmptyLinePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayDataPrintTask {
    /**
     * Static, so it is shared by every instance. When PatchProxy.isSupport matches a method's key
     * against it, that method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private OQWStatisticalDataResponse todayData;
    private String begindate;
    private String enddate;
    private IHoraiPrintCallback printCallback;

    public TodayDataPrintTask(Context context, OQWStatisticalDataResponse todayData, String begindate, String enddate, IHoraiPrintCallback printCallback) {
        // On the dispatched path the constructor returns before any field is assigned, so all five
        // fields stay null in this body.
        if (PatchProxy.isSupport(new Object[]{context, todayData, begindate, enddate, printCallback}, this, changeQuickRedirect, false, "19ca938ef661055c5197d92eec9a3ca6", 4611686018427387904L, new Class[]{Context.class, OQWStatisticalDataResponse.class, String.class, String.class, IHoraiPrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, todayData, begindate, enddate, printCallback}, this, changeQuickRedirect, false, "19ca938ef661055c5197d92eec9a3ca6", new Class[]{Context.class, OQWStatisticalDataResponse.class, String.class, String.class, IHoraiPrintCallback.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.todayData = todayData;
        this.begindate = begindate;
        this.enddate = enddate;
        this.printCallback = printCallback;
    }

    public void print() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ae89ba593f7b69476ec7f7dfc16305", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ae89ba593f7b69476ec7f7dfc16305", new Class[0], Void.TYPE);
            return;
        }
        // The line list is built in full before printing starts, so a null todayData or begindate
        // fails here and not inside the printer. The anonymous callback reads the outer
        // printCallback at event time, and each relay skips it when it is null.
        PrinterTaskUtils.print(context, getPrintInfoList(), "", new DPPosPrintCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrePrint(long printId) {
                if (PatchProxy.isSupport(new Object[]{new Long(printId)}, this, changeQuickRedirect, false, "11ab8ffc1983e37a4adc4e68aca04dc8", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(printId)}, this, changeQuickRedirect, false, "11ab8ffc1983e37a4adc4e68aca04dc8", new Class[]{long.class}, Void.TYPE);
                    return;
                } else if (printCallback != null) {
                    printCallback.onPrePrint(printId);
                }
            }

            @Override
            public void onPrintFailed(long printId, PrintResult printResult) {
                if (PatchProxy.isSupport(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "b2e31e6a759060b322955c4b5058b61a", 4611686018427387904L, new Class[]{long.class, PrintResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "b2e31e6a759060b322955c4b5058b61a", new Class[]{long.class, PrintResult.class}, Void.TYPE);
                    return;
                }
                // The log records the error code and message, but the exception passed to the
                // caller is built from the code and the hint, not the message.
                CommonUtilsKt.sendNovaCodeLog(getClass(), "打印失败 : " + printResult.getErrorCode(), printResult.getErrorMessage());
                if (printCallback != null) {
                    printCallback.onPrintFail(printId, new HoraiPrinterException(printResult.getErrorCode(), printResult.getErrorHint()));
                }
            }

            @Override
            public void onPrintSuccess(long printId, PrintResult printResult) {
                if (PatchProxy.isSupport(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "929a25585a214bf1b012519b07a5ddfe", 4611686018427387904L, new Class[]{long.class, PrintResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "929a25585a214bf1b012519b07a5ddfe", new Class[]{long.class, PrintResult.class}, Void.TYPE);
                    return;
                } else if (printCallback != null) {
                    printCallback.onPrintSuccess(printId);
                }
            }

            @Override
            public void onPrintFinished(long printId, PrintResult printResult) {
                if (PatchProxy.isSupport(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "13bf492c50e2fe48aa32f17ea362be77", 4611686018427387904L, new Class[]{long.class, PrintResult.class}, Void.TYPE)) {
                    // There is no return here, but the else-if chain still keeps the relay from
                    // running once the call has been dispatched.
                    PatchProxy.accessDispatch(new Object[]{new Long(printId), printResult}, this, changeQuickRedirect, false, "13bf492c50e2fe48aa32f17ea362be77", new Class[]{long.class, PrintResult.class}, Void.TYPE);
                } else if (printCallback != null) {
                    printCallback.onPrintFinished(printId);
                }
            }

            @Override
            public void onPrintLog(long printId, String log) {
                if (PatchProxy.isSupport(new Object[]{new Long(printId), log}, this, changeQuickRedirect, false, "2f3bb54c2f44edd3226b50526e14a5f0", 4611686018427387904L, new Class[]{long.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(printId), log}, this, changeQuickRedirect, false, "2f3bb54c2f44edd3226b50526e14a5f0", new Class[]{long.class, String.class}, Void.TYPE);
                } else if (printCallback != null) {
                    printCallback.onPrintLog(printId, log);
                }
            }
        });
    }

    /**
     * Layout order: the title at size 48, a blank line, the shop name, a blank line, the
     * statistics period, the print time, then each table's block. Every other text line uses size
     * 24.
     */
    private List<BasePrintInfo> getPrintInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c98f301f13751a4da496f2cb55c3b7e", 4611686018427387904L, new Class[0], List.class)) {
            return (List<BasePrintInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c98f301f13751a4da496f2cb55c3b7e", new Class[0], List.class);
        }
        List<BasePrintInfo> printList = new ArrayList<>();
        TextPrintInfo textPrintInfo = new TextPrintInfo(todayData.printTitle, 48);
        textPrintInfo.setAlignment(1);
        printList.add(textPrintInfo);
        printList.add(new EmptyLinePrintInfo());

        textPrintInfo = new TextPrintInfo(ShopConfigManager.getInstance().getShopName(), 24);
        textPrintInfo.setAlignment(1);
        // Only the shop name gets a max line number of -1. Every other line keeps the
        // TextPrintInfo default.
        textPrintInfo.setMaxLineNumber(-1);

        printList.add(textPrintInfo);
        printList.add(new EmptyLinePrintInfo());
        // begindate must not be null because equals is called on it. When both bounds are the same
        // string, only one is printed; otherwise the line is begindate, then "至", then enddate.
        if (begindate.equals(enddate)) {
            printList.add(new TextPrintInfo("统计时间：" + begindate, 24));
        } else {
            printList.add(new TextPrintInfo("统计时间：" + begindate + "至" + enddate, 24));
        }
        printList.add(new TextPrintInfo("打印时间：" + getCurrentTime(), 24));
        // tableDataList and each table's content must not be null. Each table starts with a blank
        // line and its name, and each content string is prefixed with the padding from
        // DateUtils.getBlankBySize(4), so the rows sit indented under their table name.
        for (OQWTableData table : todayData.tableDataList) {
            printList.add(new EmptyLinePrintInfo());
            printList.add(new TextPrintInfo(table.tableName, 24));
            for (String str : table.content) {
                printList.add(new TextPrintInfo(DateUtils.getBlankBySize(4) + str, 24));
            }
        }
        return printList;
    }

    private String getCurrentDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b0d6207b88003a2cce889d281ff5fe0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b0d6207b88003a2cce889d281ff5fe0", new Class[0], String.class);
        }
        Date date = new Date();
        // Date only, formatted in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    private String getCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e293860c12d6ec57144ca5f15461f170", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e293860c12d6ec57144ca5f15461f170", new Class[0], String.class);
        }
        Date date = new Date();
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads. The time comes from the device clock in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }
}
