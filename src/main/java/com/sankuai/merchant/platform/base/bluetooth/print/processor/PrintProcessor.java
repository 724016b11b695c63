package com.sankuai.merchant.platform.base.bluetooth.print.processor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.platform.base.bluetooth.print.PrinterManager2;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;
import com.sankuai.merchant.platform.base.bluetooth.util.TGetPrintDataRequestBase;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintHelper;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.DialogFactory;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.ThreadUtils;
import com.sankuai.meituan.print.PrintManager;
import com.sankuai.meituan.print.connect.PrintSettings;
import com.sankuai.merchant.platform.base.api.PrintApi;

import org.json.JSONObject;

/**
 * 异步加载打印数据，并连接指定打印机打印
 */
public abstract class PrintProcessor<T> {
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
        dismissLoadingDialog(activity);
        loadingDialog = DialogFactory.showLoading(activity, message, false);
    }

    public void dismissLoadingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showToast(Context context, String info) {
        ToastUtils2.show(context, info);
    }

    public void handlePrintEvent(@NonNull PrintEvent printEvent) {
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
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(poiIdStr)) {
            return;
        }
        if (!PrinterManager2.Companion.getInstance().isAvailable()) {
            LogUtils2.warn("", getTag(), "");
            PrinterManager2.Companion.getInstance().prepare(PrintSettings.defaultAddress);
            return;
        }
        PrinterManager2.Companion.getInstance().selectPrinter(PrintSettings.defaultAddress, PrintSettings.defaultName);
        try {
            TGetPrintDataRequestBase requestBase = new TGetPrintDataRequestBase();
            requestBase.setDataId(dataId);
            requestBase.setDataType(1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", "" + bizId);
            jsonObject.put("", poiIdStr);
            requestBase.setExtraParam(jsonObject.toString());
            showLoadingDialog(activity,"");
            new MerchantRequest<String>(this)
                    .setCall(PrintApi.getInstance().getPrintData(requestBase))
                    .setSuccessListener(data -> {
                        dismissLoadingDialog(activity);
                        doPrint(activity, data);
                    })
                    .setErrorListener(new ResultListener<ApiResponse.Error>() {
                        @Override
                        public void onSuccess(@Nullable ApiResponse.Error t) {
                            notifyFailure(activity);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            notifyFailure(activity);
                        }
                    }).enqueue();
        } catch (Exception e) {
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
        ThreadUtils.execute(() -> {
            try {
                String printerId = PrintHelper.getPrinterId();

                JSONObject jsonObject = new JSONObject(jsonString);
                if (!PrintManager.getInstance().printJson(printerId, jsonObject)) {
                    showToast(context, "");
                }
            } catch (Exception e) {
                LogUtils2.error("", getTag(), "", e.getMessage());
                showToast(context, "");
            }
        });
    }
}
