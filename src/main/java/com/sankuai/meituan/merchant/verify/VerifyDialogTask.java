/*
 * Shows a prompt, which cannot be cancelled, for a scanned coupon that must be verified in another
 * app. Any empty download URL, message or button text in superVerify is first filled with a
 * default, which changes that object. The confirm button builds a custom-scheme URI carrying the
 * serial number and opens it through BrowserOpener, falling back to the download URL. Both buttons
 * clear activity.scanHandled.
 */
package com.sankuai.meituan.merchant.verify;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.BrowserOpener;
import unnamed.BrowserOpenerBuilder;
import unnamed.TaskRunner;

class VerifyDialogTask implements Runnable {

    SuperVerify superVerify;
    String serialNumber;
    final QRCodeReaderActivity activity;

    public VerifyDialogTask(QRCodeReaderActivity activity, SuperVerify superVerify, String serialNumber) {
        this.activity = activity;
        this.superVerify = superVerify;
        this.serialNumber = serialNumber;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(superVerify.getDianpingDownloadUrl())) {
            superVerify.setDianpingDownloadUrl("https://e.dianping.com/mobile/dpgj?from=merchant_bapp");
        }
        if (TextUtils.isEmpty(superVerify.getShowMsg())) {
            superVerify.setShowMsg("请去点评管家后台验证此券");
        }
        if (TextUtils.isEmpty(superVerify.getShowButtonText())) {
            superVerify.setShowButtonText("去点评管家");
        }
        // The dialog is built on the static activeInstance, while the button handlers check the
        // activity passed to the constructor.
        DialogBuilder builder = new DialogBuilder(QRCodeReaderActivity.activeInstance);
        builder.setTitle("温馨提示");
        builder.setMessage(superVerify.getShowMsg());
        builder.setPositiveButton(superVerify.getShowButtonText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Skipped when the activity is finishing, so no URI is opened and scanHandled
                // stays set.
                if (di != null && !activity.isFinishing()) {
                    di.dismiss();
                    activity.scanHandled = false;
                    Uri.Builder uriBuilder = new Uri.Builder();
                    uriBuilder.scheme("mtdp");
                    uriBuilder.authority("tuanverify");
                    uriBuilder.appendQueryParameter("serialnumber", serialNumber);
                    BrowserOpener opener =
                            new BrowserOpenerBuilder(QRCodeReaderActivity.activeInstance)
                                    .setFallbackUrl(superVerify.getDianpingDownloadUrl())
                                    .setRequestCode(100).setUri(uriBuilder.build()).setFallback(true)
                                    .build();
                    new TaskRunner(opener).execute();
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (di != null && !activity.isFinishing()) {
                    di.dismiss();
                    activity.scanHandled = false;
                }
            }
        });

        // Since back and outside taps cannot close the dialog, scanHandled is cleared only through
        // one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }
}
