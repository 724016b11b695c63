/*
 * Handles named actions for the printer. The foreground path runs printer setup on "merchant_init"
 * and reports whether a printer is connected. The background path runs a print job from JSON in
 * the session args. Each print attempt sends start, success or failure events to MonitorReporter,
 * tagged with the caller's "from" value and one shared printId. It gives the session's listener a
 * Bundle whose int "printResult" is -1 when no printer is connected or the list decodes empty, 1
 * on success and -2 on job failure.
 */
package com.sankuai.merchant.printer.bussiness;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintInfoUtils;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.sankuai.merchant.annotation.ActionCallback;
import com.sankuai.merchant.annotation.ActionUrl;
import unnamed.ActionHandler;
import unnamed.PageSession;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorReporter;
import com.sankuai.merchant.printer.PrinterBootstrap;

import java.util.List;

@ActionCallback
@Keep
public class PrinterAction implements ActionHandler {

    @ActionUrl
    private static final String ACTION_PRINT = "action_print";

    @ActionUrl
    private static final String ACTION_IS_PRINTER_CONNECTED = "is_printer_connected";

    @Override
    public Bundle openAction(String action, PageSession vp) {
        // For "merchant_init" the setup runs and the method still returns null, since that string
        // matches no later branch.
        if ("merchant_init".equals(action)) {
            PrinterBootstrap.init();
        }

        if (ACTION_IS_PRINTER_CONNECTED.equals(action)) {
            Bundle bundle = new Bundle();
            // The boolean is stored under the action name itself, so callers read the key
            // "is_printer_connected".
            bundle.putBoolean(ACTION_IS_PRINTER_CONNECTED, PrinterManager.hasConnectedPrinter());
            return bundle;
        }

        return null;
    }

    @Override
    public Bundle openActionInBackground(String action, PageSession vp) {
        if (ACTION_PRINT.equals(action)) {
            // A missing "from" becomes the empty string, so the monitor tags never receive null.
            String from = vp.args.getString("from", "");
            // Correlates all events of one attempt; e.g. time 1700000000000 and random 0.4567 give
            // (int)456.7, so "1700000000000_456", with a suffix from 0 to 999.
            String printId = System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000));
            MonitorReporter.getInstance().event("startPrint").tag("from", from).tag("deviceType", PrinterManager
                    .getPrinterType()).tag("printId", printId).report(false);
            // This is checked before the payload is decoded, so a disconnected device fails with
            // code 1000 whatever the data holds.
            if (!PrinterManager.hasConnectedPrinter()) {
                Bundle bundle = new Bundle();
                bundle.putInt("printResult", -1);
                // If the listener is no longer present, the result is still returned and the
                // failure still reported.
                if (vp.tagRef.get() != null) {
                    vp.tagRef.get().onResult(bundle);
                }
                MonitorReporter.getInstance().event("printFailed").tag("from", from).tag("deviceType", PrinterManager
                        .getPrinterType()).tag("printId", printId)
                        .tag("errorCode", 1000)
                        .tag("errorMessage", "printer not connected").report(false);
                return bundle;
            }
            String printInfoStr = vp.args.getString("printInfoList");
            List<BasePrintInfo> list = PrintInfoUtils.decodeJson(printInfoStr);
            if (list.size() == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("printResult", -1);
                if (vp.tagRef.get() != null) {
                    vp.tagRef.get().onResult(bundle);
                }
                MonitorReporter.getInstance().event("printFailed").tag("from", from).tag("deviceType", PrinterManager
                        .getPrinterType()).tag("printId", printId)
                        .tag("errorCode", 3010)
                        .tag("errorMessage", "打印数据为空").report(false);
                return bundle;
            }

            // The outcome reaches the caller only through these callbacks; once printList returns,
            // this method returns null rather than a result bundle.
            com.sankuai.merchant.printer.core.PrintJobHelper.printList(list, new DPPosPrintCallback() {
                @Override
                public void onPrintLog(long orderId,
                        String msgStr) {
                }

                @Override
                public void onPrePrint(long orderId) {
                }

                @Override
                public void onPrintFinished(long orderId, PrintResult printResult) {
                }

                @Override
                public void onPrintSuccess(long orderId, PrintResult printResult) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("printResult", 1);
                    if (vp.tagRef.get() != null) {
                        vp.tagRef.get().onResult(bundle);
                    }
                    MonitorReporter.getInstance().event("printSuccess").tag("from", from).tag("printId", printId)
                            .tag("deviceType", PrinterManager.getPrinterType()).report(false);
                }

                @Override
                public void onPrintFailed(long orderId, PrintResult printResult) {
                    Bundle bundle = new Bundle();
                    // -2 separates a failure raised by the print job from the -1 pre-checks; code
                    // and message come from PrintResult.
                    bundle.putInt("printResult", -2);
                    if (vp.tagRef.get() != null) {
                        vp.tagRef.get().onResult(bundle);
                    }
                    MonitorReporter.getInstance().event("printFailed").tag("from", from).tag("deviceType", PrinterManager
                            .getPrinterType()).tag("printId", printId).tag("errorCode", printResult
                              .getErrorCode()).tag("errorMessage", printResult.getErrorMessage()).report(false);
                }
            });
        }
        return null;
    }
}
