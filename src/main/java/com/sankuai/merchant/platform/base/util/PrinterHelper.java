/*
 * Decides whether to print and drives printing on POS-style devices. Both public entry points
 * first check the device model and the print setting. They then ask the "merchant-printer" route
 * component whether a printer is connected. showPrintDialog answers a negative reply with a
 * non-cancelable dialog that opens the printer connect page. printContent answers a positive reply
 * by sending the same print payload the requested number of times and toasting each result.
 * Nothing is kept between calls: every call queries the device, the setting and the connection
 * again.
 */
package com.sankuai.merchant.platform.base.util;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;

import java.util.Collections;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.LogUtils;
import unnamed.RouteCallback;
import unnamed.RouteDispatcher;
import unnamed.ServiceLocator2;
import unnamed.StrategyManager2;
import unnamed.ToastUtils;
import unnamed.UriRouter;

public final class PrinterHelper {

    /**
     * 未连接打印机时提示去连接
     *
     * @param activity
     */
    public static void showPrintDialog(final FragmentActivity activity) {
        // A null activity returns before any route lookup, because both the dialog and the connect
        // page need it.
        if (activity == null) {
            return;
        }

        if (isWangposDevice()) {// 打印路由到智能后台管理的设备
            // On other devices, or with the setting turned off, no dialog is shown at all.
            if (!isPrintEnabled()){
                return;
            }
            Bundle bundle = new RouteDispatcher.RouteBuilder()
                    .setContext(AppEnvironment.getApplication())
                    .setComponent("merchant-printer")
                    .setAction("action")
                    .open("is_printer_connected").getArguments();
            // A missing bundle counts the same as a false flag, so the dialog appears whenever a
            // connection cannot be confirmed.
            if (bundle == null || !bundle.getBoolean("is_printer_connected")) {
                // With setCancelable(false) the two buttons are the only way out: button 1 opens
                // the connect page, and the cancel button (0) has no listener and just closes the
                // dialog.
                new BaseDialog.Builder<>()
                        .setTitleRes(R.string.print_dialog_title)
                        .setMessageRes(R.string.print_dialog_content).addButtonRes(R.string.print_dialog_button_go_to_set, 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog baseDialog) {
                        //进入打印机连接页面
                        UriRouter.openUriDefault(activity, Uri.parse("merchant_printer://connect"));
                    }
                }).addButtonRes(R.string.print_dialog_button_cancel, 0, null)
                        .setCancelable(false)
                        .build().show(activity);

            }
        }
    }

    /**
     * 设置内是否开启打印小票功能
     *
     * @return
     */
    private static boolean isPrintEnabled() {
        IMerchantSettingService settingService = ServiceLocator2.getSettingService();
        // When no setting service is available, printing counts as enabled, which matches the
        // default of true for an unset "merchant_print" value.
        return null != settingService ? settingService.getBoolean("merchant_print", true) : true;
    }

    /**
     * 是否是旺宝设备
     *
     * @return
     */
    public static boolean isWangposDevice() {
        try {
            List<Object> allowPrintDevices = Collections.singletonList((Object) "WISENET5");
            String mode = Build.MODEL;
            // The model passes at once when its upper-cased form starts with "WPOS" (for example
            // "wpos-3" becomes "WPOS-3") or equals an entry in the fixed list; only otherwise is
            // the remote rule consulted.
            if (mode.toUpperCase().startsWith("WPOS") || allowPrintDevices.contains(mode.toUpperCase())) {
                return true;
            }

            //按配置下发的设备型号列表判断
            String deviceString = StrategyManager2.getInstance().getPrimaryRule("wangpos_devices");
            // A missing or empty rule adds no extra models.
            if (TextUtils.isEmpty(deviceString)) {
                return false;
            }

            // This is a substring test on the raw rule text: a rule "WPOS-X,P2" accepts the model
            // "p2", because "P2" appears anywhere in it.
            return deviceString.contains(mode.toUpperCase());
        } catch (Exception e) {
            // Any exception, such as from a null Build.MODEL or a failing rule lookup, is logged,
            // and the device is then treated as unsupported.
            LogUtils.logException(e, "check wangpos failed");
        }

        return false;
    }

    /**
     * 打印内容
     *
     * @param printInfo
     */
    public static void printContent(String printInfo, final int loopTimes) {


        // This uses the same device and setting gate as showPrintDialog; otherwise printing is
        // skipped silently.
        if (isWangposDevice()) {// 打印路由到智能后台管理的设备
            if (!isPrintEnabled()){
                return;
            }

            Bundle bundle = new RouteDispatcher.RouteBuilder()
                    .setContext(AppEnvironment.getApplication())
                    .setComponent("merchant-printer")
                    .setAction("action")
                    .open("is_printer_connected").getArguments();
            // Printing happens only with a confirmed connection, and unlike showPrintDialog no
            // prompt appears when there is none.
            if (bundle != null && bundle.getBoolean("is_printer_connected")) {
                Bundle printBundle = new Bundle();
                printBundle.putString("printInfoList", printInfo);
                // Each pass sends a separate print request with the same bundle. A loopTimes of 0
                // or less sends nothing, while 3 sends three copies, each with its own result
                // toast.
                for (int i = 0; i < loopTimes; i++){
                    new RouteDispatcher.RouteBuilder().setContext(AppEnvironment.getApplication()).setComponent("merchant-printer").setExtras(printBundle).setAction("action").openWithCallback("action_print", new RouteCallback() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // A null result shows no toast.
                            if (bundle == null) {
                                return;
                            }
                            String message = "";
                            int printResult = bundle.getInt("printResult");
                            switch (printResult) {
                                case 1:
                                    message = "打印成功";
                                    break;
                                case -1:
                                    message = "未连接打印机";
                                    break;
                                case -2:
                                    message = "打印失败";
                                    break;
                                // Unknown codes leave the message empty, but the toast below is
                                // still shown with that empty text.
                                default:
                            }
                            ToastUtils.showToast(AppEnvironment.getApplication(), message);
                        }
                    });
                }
            }
        }
    }

}
