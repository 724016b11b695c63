package com.dianping.merchant.t.consumereceipt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.merchant.consumereceipt.util.VerifyErrorReporter;
import com.meituan.android.merchant.appshell.AppShellGlobal;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.RequestHelper2;
import unnamed.RequestProgressListener;
import unnamed.ShopConfig;
import unnamed.Startable;

/**
 * Verifies a Dianping coupon by its serial number (typed on the digit pad or scanned): looks the
 * receipt up for the current shop and opens the quick-verify screen with what the server answers
 * (dpmer://quickverifyreceipt, as the QR flows do), or shows why it can't be verified.
 */
public class ConsumeReceiptUtil implements RequestProgressListener<CacheableResource, MsgResponse> {

    private static final String QUERY_RECEIPT_URL = "https://api.merchant.example/mtuangou/app/mnewqueryreceipt.mp";

    private final Context context;
    private CacheableResource receiptRequest;
    private String serialNumber;
    /** The input the code came from; started again (cleared) once the receipt screen opens. */
    private Startable input;
    private ProgressDialog progressDialog;

    public ConsumeReceiptUtil(Context context) {
        this.context = context;
    }

    /** Verifies the code typed into the input. */
    public void verify(String code, Startable input) {
        this.input = input;
        verifyReceiptCode(code);
    }

    /** Looks the receipt of the serial number up; one lookup at a time. */
    public void verifyReceiptCode(String code) {
        String serial = code == null ? "" : code.replace(" ", "");
        if (TextUtils.isEmpty(serial)) {
            showErrorDialog("请输入券号", false);
            return;
        }
        if (receiptRequest != null) {
            return;
        }
        serialNumber = serial;
        ShopConfig shopConfig = ShopConfigManager.getInstance().getShopConfig();
        String shopIdStr = shopConfig == null ? "" : shopConfig.getShopIdString();
        receiptRequest = RequestHelper2.sendPostRequest(QUERY_RECEIPT_URL, this,
                "serialnumber", serial,
                "edper", AppShellGlobal.getLoginToken(),
                "shopidstr", shopIdStr == null ? "" : shopIdStr);
    }

    @Override
    public void onRequestStart(CacheableResource request) {
        if (request == receiptRequest && !isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, "加载中...", true, false);
        }
    }

    @Override
    public void onRequestProgress(CacheableResource request, int current, int total) {
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request != receiptRequest) {
            return;
        }
        receiptRequest = null;
        dismissProgress();
        DPObject receiptInfo = response == null ? null : (DPObject) response.result();
        if (receiptInfo == null) {
            showErrorDialog("没有可验券号", false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://quickverifyreceipt"));
        intent.putExtra("dealreceiptinfo", receiptInfo);
        String serial = receiptInfo.getString("SerialNo");
        intent.putExtra("serialno", TextUtils.isEmpty(serial) ? serialNumber : serial);
        intent.putExtra("verifytype", 0);
        intent.putExtra("noticeMsg", receiptInfo.getString("NoticeMsg"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (input != null) {
            input.start();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        if (request != receiptRequest) {
            return;
        }
        receiptRequest = null;
        dismissProgress();
        String message = error == null || error.message() == null ? null : error.message().content();
        VerifyErrorReporter.reportVerifyError(request.url(), "serialnumber:" + serialNumber, message);
        showErrorDialog(TextUtils.isEmpty(message) ? "验券失败，请稍后再试" : message, false);
    }

    /** The server's answer to a scanned code: its message, with its icon when it has one. */
    public void showResultDialog(String msg, String iconUrl) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null);
        if (!TextUtils.isEmpty(iconUrl)) {
            DPNetworkImageView icon = new DPNetworkImageView(context);
            icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImage(iconUrl);
            builder.setView(icon);
        }
        builder.show();
    }

    /** Shows the error; with finish, the page closes once it is read. */
    public void showErrorDialog(String msg, final boolean finish) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(!finish)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
