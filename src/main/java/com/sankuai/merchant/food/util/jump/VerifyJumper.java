package com.sankuai.merchant.food.util.jump;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.BrowserOpener;
import unnamed.BrowserOpenerBuilder;
import unnamed.TaskRunner;

/**
 * Sends a coupon that has to be verified in the partner app there: a dialog shows the answer's
 * message and button (defaults when blank), and the button opens the partner app's verify page,
 * with the coupon's serial number when one is given, or its download page when it is not installed.
 */
public final class VerifyJumper {

    private static final String DEFAULT_DOWNLOAD_URL = "https://e.dianping.com/mobile/dpgj?from=merchant_bapp";
    private static final int REQUEST_CODE = 100;

    private VerifyJumper() {
    }

    public static void jump(final Activity activity, SuperVerify superVerify, final String serialNumber) {
        if (activity == null || activity.isFinishing() || superVerify == null) {
            return;
        }
        final String downloadUrl = TextUtils.isEmpty(superVerify.getDianpingDownloadUrl())
                ? DEFAULT_DOWNLOAD_URL : superVerify.getDianpingDownloadUrl();
        String message = TextUtils.isEmpty(superVerify.getShowMsg()) ? "请去点评管家后台验证此券" : superVerify.getShowMsg();
        String buttonText = TextUtils.isEmpty(superVerify.getShowButtonText()) ? "去点评管家" : superVerify.getShowButtonText();
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog == null || activity.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                Uri.Builder uriBuilder = new Uri.Builder().scheme("mtdp").authority("tuanverify");
                if (!TextUtils.isEmpty(serialNumber)) {
                    uriBuilder.appendQueryParameter("serialnumber", serialNumber);
                }
                BrowserOpener opener = new BrowserOpenerBuilder(activity)
                        .setFallbackUrl(downloadUrl)
                        .setRequestCode(REQUEST_CODE)
                        .setUri(uriBuilder.build())
                        .setFallback(true)
                        .build();
                new TaskRunner(opener).execute();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
