/*
 * Handles print requests from the JS side. It checks the host, allows at most one accepted request
 * every 3 seconds, skips auto-print events and requires a dataId. It then loads the printer list
 * for the current POI behind a loading dialog. The loaded printers are filtered and dispatched by
 * count: none opens a connect prompt, one goes to Bluetooth or cloud printing, and several open a
 * picker sheet. Outcomes reach JS through callbackJs codes (0 dispatched, 1 missing dataId, 2 host
 * error, 3 frequent click). lastPrintTime is the only state kept between events on one instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager;
import com.sankuai.merchant.platform.base.bluetooth.print.processor.PrintProcessor;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.base.bluetooth.print.widget.SelectPrinterView;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;
import com.sankuai.merchant.platform.base.bluetooth.util.TGetPrintDataRequest;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @description 手动打印消息处理器
 */
public class ManualPrintProcessor extends PrintProcessor<PrintEvent> {

    /*上次打印时间*/
    public long lastPrintTime;

    public ManualPrintProcessor() {
        // Starting at -1 makes the first request pass the 3-second check, because the current time
        // minus -1 is far above 3000.
        lastPrintTime = -1;
    }

    @Override
    public String getTag() {
        return "ManualPrintProcessor";

    }

    public void process(PrintEvent printEvent) {
        if (printEvent == null || printEvent.getJsHost() == null || printEvent.getJsHost().getActivity() == null) {
            // Code 2 tells the JS side that no activity is available to print from.
            callbackJs(printEvent, 2, "JsHost异常");
            return;
        }
        LogUtils.warnFormat("%s %s", "ManualPrintProcessor", "process printer by js");
        processInternal(printEvent.getJsHost().getActivity(), printEvent);
    }


    private void processInternal(@NotNull final Activity activity, @NonNull final PrintEvent printEvent) {
        // The base context is used for toasts and strings. When it is null the request ends with
        // no JS callback.
        Context ctx = activity.getBaseContext();
        if (ctx == null) {
            return;
        }

        // 防止连续点击打印小票
        if (isFrequentClick(printEvent, ctx)) return;

        // autoPrint为true时不在此处理
        if (printEvent.isAutoPrint()) {
            // The throttle has already run, so an auto-print event still stamps lastPrintTime. A
            // manual tap within 3 seconds after it is then rejected as frequent. No JS callback is
            // made here.
            LogUtils.warnFormat("%s %s", "ManualPrintProcessor", "processInternal intercepted cause of autoPrint = true");
            return;
        }

        if (TextUtils.isEmpty(printEvent.getDataId())) {
            showToast(ctx, "缺少dataId");
            callbackJs(printEvent, 1, "缺少dataId");
            return;
        }
        // An empty POI id becomes the string "-1". That string is stored on the event and parsed
        // for the printer-list request.
        final String poiId = TextUtils.isEmpty(UiUtils2.getPoiId()) ? "-1" : UiUtils2.getPoiId();

        printEvent.setPoiIdStr(poiId);
        // This loading dialog is dismissed in onPrintersLoaded or in either failure callback
        // below.
        showLoadingDialog(activity, activity.getString(R.string.merchant_empty_loading));

        // On failure only the dialog is closed, and JS receives no callback.
        PrinterStatusManager.Companion.getInstance().getPrinterList(null, ValueUtils.parseLongOrZero(poiId), printers -> onPrintersLoaded(activity, printEvent, printers), new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                dismissLoadingDialog(activity);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog(activity);
            }
        });
    }

    /**
     * describe 检测是否频繁点击
     */
    private boolean isFrequentClick(@NonNull PrintEvent printEvent, Context ctx) {
        // Example: if the last accepted request was at 10000 ms, a tap at 12500 gives 2500 < 3000
        // and is rejected with code 3, leaving the stamp unchanged. A tap at 13000 gives 3000,
        // which is not less, so it is accepted and becomes the new stamp.
        if (System.currentTimeMillis() - lastPrintTime < 3000) {
            if (ctx != null) {
                showToast(ctx, ctx.getString(R.string.printer_frequent_toast));
            }
            callbackJs(printEvent, 3, "频繁点击打印");
            return true;
        }
        lastPrintTime = System.currentTimeMillis();
        return false;
    }

    /**
     * describe 打印执行调度，蓝牙 or 云打印 or 分发
     */
    private void dispatchPrint(@NotNull Activity activity, @NotNull List<TPrinter> printers, @NotNull PrintEvent printEvent) {
        // The count is taken from the filtered list, so printers dropped by the filter do not
        // count here.
        switch (printers.size()) {
            case 0:
                showNoPrinterDialog(activity, printEvent);
                reportPrintStat("None");
                break;
            case 1:
                // merchantType 4 is the value this class treats as a Bluetooth printer. The same
                // test appears in filterPrinterList.
                if (printers.get(0).merchantType == 4) {
                    // 蓝牙打印
                    handlePrintEvent(printEvent);
                    reportPrintStat("Bluetooth");
                } else {
                    // 云打印
                    printByCloud(printers, printEvent);
                    reportPrintStat("Cloud");
                }
                break;
            default:
                // 蓝牙+云打印
                showPrinterSelectDialog(activity, printers, printEvent);
                reportPrintStat("BluetoothAndCloud");
                break;
        }
        // Code 0 is sent for every branch, including the no-printer prompt. It is sent before the
        // asynchronous cloud request or the user's pick has finished.
        callbackJs(printEvent, 0, "调用成功");
    }


    /**
     * describe 处理打印机列表过滤未连接的蓝牙打印机
     */
    @NotNull
    private List<TPrinter> filterPrinterList(Activity activity, List<TPrinter> printers) {
        // A new list is returned, and it is empty when the activity or the input list is null.
        List<TPrinter> filteredPrinters = new ArrayList<>();
        if (activity != null && printers != null) {
            for (TPrinter printer : printers) {
                // Only non-null printers with status 1 are considered.
                if (printer != null && printer.status == 1) {
                    if (printer.merchantType == 4) {
                        // When no printer is connected at all, a Bluetooth entry is reported
                        // offline and left out of the result.
                        if (!PrinterStatusManager.Companion.getInstance().isPrinterConnected()) {
                            PrinterStatusManager.Companion.getInstance().reportPrinterOffline(printer.deviceNumber);
                            continue;
                        } else {
                            // When a different device is connected, this entry is reported offline
                            // and a connection update is requested. The printer is still kept in
                            // the list.
                            if (!PrinterStatusManager.Companion.getInstance().isCurrentDeviceConnected(printer.deviceNumber)) {
                                PrinterStatusManager.Companion.getInstance().reportPrinterOffline(printer.deviceNumber);
                                PrinterStatusManager.Companion.getInstance().updateDeviceConnection(SdkConfig2.channel, true);
                            }
                        }
                    }
                    filteredPrinters.add(printer);
                }
            }
            LogUtils.warnFormat("%s %s %s", "ManualPrintProcessor", "filterPrinterList:", filteredPrinters.toString());
        }
        return filteredPrinters;
    }


    /**
     * The list arrives untyped, and filterPrinterList iterates it as TPrinter.
     */
    private void onPrintersLoaded(Activity activity, PrintEvent printEvent, List printers) {
        dismissLoadingDialog(activity);

        List<TPrinter> printerList = filterPrinterList(activity, printers);
        dispatchPrint(activity, printerList, printEvent);
    }

    /**
     * describe 云打印
     */
    private void printByCloud(@NotNull List<TPrinter> printers, @NotNull final PrintEvent printEvent) {
        // An empty list returns before the loading dialog, so no toast or dialog appears.
        if (printers.isEmpty()) {
            return;
        }

        TGetPrintDataRequest printRequest = new TGetPrintDataRequest();
        printRequest.setDataId(printEvent.getDataId());
        printRequest.setDataType(1);

        if (!printers.isEmpty()) {
            List<String> dNumbers = new ArrayList<>();
            // merchantType is overwritten on each pass, so the request carries the last printer's
            // type together with every device number.
            for (TPrinter printer : printers) {
                printRequest.setMerchantType(printer.merchantType);
                dNumbers.add(printer.deviceNumber);
            }
            printRequest.setdNumber(dNumbers);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // If building this JSON throws, the error is only logged and the request is sent
            // without the extra parameter.
            jsonObject.put("bizId", String.valueOf(printEvent.getBizId()));
            jsonObject.put("poiIdStr", UiUtils2.getPoiId());
            printRequest.setExtraParam(jsonObject.toString());
        } catch (Exception e) {
            LogUtils.debugWithFormat("%s %s %s", "ManualPrintProcessor", "doYunPrintV2", e.getMessage());
        }

        // showPrintResult dismisses this dialog on both success and failure.
        showLoadingDialog(printEvent.getJsHost().getActivity(), "执行打印");

        // The response body is not inspected, so any successful response shows the success
        // message.
        new MerchantRequest<String>().setCall(ServiceLocator.getService().print(printRequest)).setSuccessListener(
                (String s) -> onCloudPrintResult(printEvent, s))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {

                    @Override
                    public void onError(Throwable e) {
                        showPrintResult(printEvent, resultMessageOf(false));
                    }

                    @Override
                    public void onFail(@Nullable ApiResponse.Error fail) {
                        showPrintResult(printEvent, resultMessageOf(false));
                    }
                }).execute();
    }


    private void onCloudPrintResult(PrintEvent printEvent, String result) {
        showPrintResult(printEvent, resultMessageOf(true));
    }

    /**
     * The boolean picks between the success toast text and the retry-later failure text.
     */
    private String resultMessageOf(boolean success) {
        return success ? "已将订单发送到打印机进行打印" : "出现异常，订单发送到打印机失败，请稍后重试";
    }


    /**
     * describe 未连接打印机对话框
     */
    private void showNoPrinterDialog(@NotNull final Activity activity, @NotNull final PrintEvent printEvent) {
        // Button 1 opens printer settings and button 0 only closes the dialog. The dialog is shown
        // on the JS host's activity.
        new BaseDialog.Builder<>()
                .setMessage("未连接任何打印设备，无法打印小票，请先连接打印机")
                .addButtonText("去连接打印机", 1, dialog -> openPrinterSettings(activity, dialog))
                .addButtonText("取消", 0, null)
                .build().show(printEvent.getJsHost().getActivity());
    }


    /**
     * describe 显示选择打印设备对话框
     */
    private void showPrinterSelectDialog(final Activity activity, @NotNull List<TPrinter> printers, @NotNull final PrintEvent printEvent) {
        if (printers.isEmpty()) {
            return;
        }

        List printerList = new ArrayList<>();
        List keys = new ArrayList<>();
        // The static counter is reset before items are created, so each opening of the sheet
        // starts counting from zero.
        NumberedPrinterItem.instanceCounter = 0;
        for (TPrinter printer : printers) {
            if (printer == null) {
                continue;
            }
            // Printers for which create returns null are skipped. Positions in printerList can
            // therefore differ from positions in the input list, and clicks index printerList.
            ImageKeySource source = BasePrinter.create(printer, new PrinterItemCallback(activity));
            if (source != null) {
                printerList.add(source);
                keys.add(source.getCacheKey());
            }
        }

        SelectPrinterView v = new SelectPrinterView(activity);
        v.setPrinters(printerList);
        final BaseDialog printerDialog = new BaseDialog.Builder<>().setGravity2(Gravity.BOTTOM).setCustomView(v).build();
        v.setCancelClickListener((v1) -> dismissDialog(printerDialog, v1));
        v.setOnPrinterItemClickListener(new SelectPrinterView.OnPrinterItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every item is cast to BluetoothPrinter2. Items that are not
                // BluetoothPrinterDevice go to cloud printing with just that one printer.
                BluetoothPrinter2 relatedPrinter = (BluetoothPrinter2) printerList.get(position);
                if (relatedPrinter instanceof BluetoothPrinterDevice) {
                    handlePrintEvent(printEvent);
                } else {
                    printByCloud(Collections.singletonList(relatedPrinter.getPrinter()), printEvent);
                }
                // The sheet closes after printing has been started, whichever path was taken.
                if (printerDialog != null) {
                    printerDialog.dismissAllowingStateLoss();
                }
            }
        });

        printerDialog.show(activity);
    }


    /**
     * 打开打印机设置页面
     */
    private static void openPrinterSettings(Activity activity, BaseDialog dialog) {
        // The dialog argument is not used; only the settings route is opened.
        UriRouter.openUriDefault(activity, Uri.parse("merchant://merchant.example/printer/setting"));
    }


    /**
     * This is a null-checked dismiss, and the clicked view is ignored.
     */
    private static void dismissDialog(BaseDialog dialog, View v) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

    }

    private void showPrintResult(@NonNull final PrintEvent printEvent, String message) {
        // This closes the loading dialog shown by printByCloud before the result toast appears.
        dismissLoadingDialog(printEvent.getJsHost().getActivity());
        showToast(printEvent.getJsHost().getActivity(), message);
    }


    /**
     * Sends a JSON object with code and msg. Nothing is sent when the event has no handler, and
     * any exception is only logged.
     */
    private void callbackJs(final PrintEvent printEvent, int code, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            if (printEvent.getJsHandler() != null) {
                printEvent.getJsHandler().jsCallback(json);
            }
        } catch (Exception e) {
            LogUtils.debugWithFormat("%s %s %s", "ManualPrintProcessor", "callback", e.getMessage());
        }
    }


    /**
     * describe 上报打印统计信息
     *
     * @param channel 打印机连接方式
     */
    private void reportPrintStat(String channel) {
        // The stat carries the POI id, plus a nested custom map holding the session id and the
        // connection label chosen in dispatchPrint.
        Map<String, Object> valLab = new HashMap<>();
        Map<String, Object> custom = new HashMap<>();
        valLab.put("poi_id", UiUtils2.getPoiId());

        custom.put("accountId", AppShellGlobal.getSessionId());
        custom.put("PrinterConnection", channel);

        valLab.put("custom", custom);
        MerchantStatistics.writeClickTagWithParams("b_merchant_h80yazz9_mc", valLab, "c_merchant_10gvyft9");
    }

}
