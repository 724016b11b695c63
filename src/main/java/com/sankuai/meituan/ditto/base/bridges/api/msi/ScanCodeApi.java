/*
 * Bridges the scanCode call to a scanner screen inside this app. scan builds a VIEW intent for a
 * deep link limited to this package and checks that some activity resolves it. launchScanner then
 * adds the scan types and starts that activity for a result through the callback. onActivityResult
 * turns the returned code and extras into an error or a ScanCodeApiResponse. The context captured
 * at construction supplies the package name and the package manager.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.android.paladin.PaladinRecorder;
import com.meituan.msi.MsiEnvironment;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ActivityResultHandler;
import com.meituan.msi.api.scancode.ScanCodeApiParam;
import com.meituan.msi.api.scancode.ScanCodeApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ScanCodeApi implements IMsiApi, ActivityResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinRecorder.record(7301495048992615030L);
    }

    /**
     * Taken once from MsiEnvironment. scan and launchScanner both read it, so if it is null the
     * first getPackageName call throws.
     */
    public Context context;

    public ScanCodeApi() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScanCodeApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1699302)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1699302);
            return;
        }
        context = MsiEnvironment.getContext();
    }

    @MsiApiMethod(name = "scanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class)
    public void scan(ScanCodeApiParam param, com.meituan.msi.bean.ApiCallback callback) {
        Object[] os = {param, callback};
        ChangeQuickRedirect changeQuickRedirect = ScanCodeApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3133555)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3133555);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // Limiting the intent to this app's own package keeps the deep link from resolving to an
        // activity in another app.
        intent.setPackage(context.getPackageName());
        //albumScanEnable默认为1，onlyFromCamera为true时相册不可用
        int fromCamera = param.onlyFromCamera ? 1 : 0;
        // albumScanEnable is 1 minus fromCamera: with onlyFromCamera true it is 1 - 1 = 0, so the
        // album is off; with false it is 1 - 0 = 1. Locale.ENGLISH keeps %d as ASCII digits
        // whatever the device locale.
        intent.setData(Uri.parse(String.format(Locale.ENGLISH,"imeituan://www.meituan.com/scanQRCodeForResult?openAR=0&albumScanEnable=%d&needResult=1",1 - fromCamera)));
        //判断是否可以处理Intent
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            callback.onError("packageManager is null");
            return;
        }

        // MATCH_DEFAULT_ONLY keeps only activities that accept the DEFAULT category. A null result
        // means nothing in this package handles the link.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null && info.activityInfo != null) {
            launchScanner(param.scanType, intent, callback);
        } else {
            callback.onError("no mtScanCode");
        }
    }


    /**
     * Modifies the same intent that scan built and then launches it; scanType may be null.
     */
    private void launchScanner(String[] scanType, Intent intent, com.meituan.msi.bean.ApiCallback callback) {
        Object[] os = {scanType, intent, callback};
        ChangeQuickRedirect changeQuickRedirect = ScanCodeApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2277791)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2277791);
            return;
        }
        ArrayList<String> scan = new ArrayList<>();
        if (scanType != null) {
            Collections.addAll(scan, scanType);
        }

        // A null or empty scanType falls back to barCode plus qrCode, so the scanner never gets an
        // empty list.
        if (scan.isEmpty()) {
            scan.add("barCode");
            scan.add("qrCode");
        }

        intent.putExtra("scanTypeEnable", true);
        intent.putExtra("scanType", scan);
        intent.setPackage(context.getPackageName());
        //需要回调处理，所以在activity中开启扫码
        callback.startActivityForResult(intent, 109);

    }

    /**
     * 当通过Intent请求的activity返回后的回调方法
     * resultCode  标记着返回码
     * intent      返回码携带的数据
     * callback    msi接口回调处理
     */
    @Override
    public void onActivityResult(int resultCode, Intent intent, com.meituan.msi.bean.ApiCallback callback) {
        Object[] os = {Integer.valueOf(resultCode), intent, callback};
        ChangeQuickRedirect changeQuickRedirect = ScanCodeApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15655640)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15655640);
            return;
        }
        // Any code other than RESULT_OK, such as RESULT_CANCELED from a back press, is reported as
        // a cancel with code 101, and the intent is not read.
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(101, "scan code is cancel");
        } else {
            // A successful return with no data still counts as a failure, and it is reported
            // without a numeric code.
            if (intent == null) {
                callback.onError("scan code fail");
            } else {
                ScanCodeApiResponse response = new ScanCodeApiResponse();
                // getStringExtra returns null for a missing extra, so either field can reach the
                // caller as null.
                response.result = intent.getStringExtra("result_url"); //扫描结果
                response.scanType = intent.getStringExtra("barcode_format"); //扫描类型
                // The charset is always fixed here and is never read from the returned data.
                response.charSet = "unicode"; //字符集类型
                callback.onSuccess(response);
            }
        }
    }
}
