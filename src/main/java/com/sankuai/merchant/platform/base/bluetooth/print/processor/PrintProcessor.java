/*
 * Fetches print data for a given data id and store, then hands it to the print SDK on a worker
 * thread. requestPrintData checks the inputs and the printer connection, builds a request whose
 * extra parameter is a JSON string holding the business id and store id, and runs it. Success
 * leads to doPrint, and either failure callback leads to notifyFailure. The loadingDialog field is
 * shared by the show and dismiss helpers. Subclasses supply getTag, which labels every log line.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.processor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;
import com.sankuai.merchant.platform.base.bluetooth.util.TGetPrintDataRequestBase;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogs;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.LogUtils2;

import org.json.JSONObject;

import unnamed.ErrorCallback3;
import unnamed.PrintSdk;
import unnamed.SdkConfig2;
import unnamed.ServiceLocator;
import unnamed.TemplateInfo;
import unnamed.ThreadPoolHelper;
import unnamed.ToastUtils;

/**
 * 异步加载打印数据，并连接指定打印机打印
 */
public abstract class PrintProcessor<T> {
    /**
     * Holds the dialog currently on screen; it is set by showLoadingDialog and reset to null by
     * dismissLoadingDialog, so a second dismiss does nothing.
     */
    public BaseDialog loadingDialog;

    /**
     * 显示加载框
     *
     * @param activity 打印页面
     */
    public void showLoadingDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any earlier dialog is closed before the field is overwritten, so it cannot stay on
        // screen with nothing left pointing to it.
        dismissLoadingDialog(activity);
        loadingDialog = LoadingDialogs.show(activity, message, false);
    }

    public void dismissLoadingDialog(Activity activity) {
        // With a null or finishing activity, nothing is dismissed and the field keeps its old
        // dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showToast(Context context, String info) {
        ToastUtils.show(context, info);
    }

    public void handlePrintEvent(@NonNull PrintEvent printEvent) {
        // Forwards the event's ids, plus the activity of its host, which is used for the dialog
        // and toasts.
        requestPrintData(printEvent.getDataId(),
                printEvent.getBizId(),
                printEvent.getPoiIdStr(),
                printEvent.getJsHost().getActivity());
    }

    /**
     * 异步加载打印数据并打印
     *
     * @param dataId     打印内容id
     * @param poiIdStr   商家poiId
     * @param activity   展示加载框用的activity
     */
    public void requestPrintData(String dataId, int bizId, String poiIdStr, @Nullable Activity activity) {
        // A null or empty data id or store id returns quietly, with no dialog, toast or log.
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(poiIdStr)) {
            return;
        }
        // Not connected: a connection to the default printer is started and this print is dropped.
        if (!PrinterStatusManager.Companion.getInstance().isPrinterConnected()) {
            LogUtils2.warn("", getTag(), "");
            PrinterStatusManager.Companion.getInstance().updateDeviceConnection(SdkConfig2.channel, true);
            return;
        }
        // Reached only while a printer is connected.
        PrinterStatusManager.Companion.getInstance().reportPrinterOnline(SdkConfig2.channel, SdkConfig2.deviceId);
        try {
            TGetPrintDataRequestBase requestBase = new TGetPrintDataRequestBase();
            requestBase.setDataId(dataId);
            // The business id is turned into text by string concatenation, so 12 becomes "12".
            requestBase.setDataType(1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", "" + bizId);
            jsonObject.put("", poiIdStr);
            requestBase.setExtraParam(jsonObject.toString());
            // With a null activity no dialog appears, but the request still runs and its callbacks
            // still fire.
            showLoadingDialog(activity,"");
            new MerchantRequest<String>(this)
                    .setCall(ServiceLocator.getService().getPrintData(requestBase))
                    .setSuccessListener(data -> {
                        // The dialog is closed before printing starts, so it does not stay up
                        // during the worker-thread print step.
                        dismissLoadingDialog(activity);
                        doPrint(activity, data);
                    })
                    .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error t) {
                            // A server error and a thrown error both end the same way: the dialog
                            // closes and a toast is shown.
                            notifyFailure(activity);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            notifyFailure(activity);
                        }
                    }).execute();
        } catch (Exception e) {
            // Catches JSON building errors and any exception raised while setting up the request;
            // these are only logged.
            LogUtils2.error("", getTag(), "", e.getMessage());
        }
    }

    public abstract String getTag();

    private void notifyFailure(Activity activity) {
        dismissLoadingDialog(activity);
        showToast(activity, "");
    }

    /**
     * 打印数据
     *
     * @param context    toast用的activity
     * @param jsonString 远程取回的打印数据
     */
    private void doPrint(Context context, String jsonString) {
        // Parsing and submitting run on a pool thread, so the toasts below are issued from that
        // thread.
        ThreadPoolHelper.execute(() -> {
            try {
                // The stored print template (or the default one) is filled with the fetched data.
                String template = TemplateInfo.getTemplateKey();

                JSONObject jsonObject = new JSONObject(jsonString);
                // A false result from submitPrint gives a toast, while a true result shows
                // nothing.
                if (!PrintSdk.getInstance().submitPrint(template, jsonObject)) {
                    showToast(context, "");
                }
            } catch (Exception e) {
                // A response that is not valid JSON ends up here and is both logged and toasted.
                LogUtils2.error("", getTag(), "", e.getMessage());
                showToast(context, "");
            }
        });
    }
}
