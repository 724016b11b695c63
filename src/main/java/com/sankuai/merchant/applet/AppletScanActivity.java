/*
 * Scans a QR code and acts on its text according to a scan type taken from the launch intent.
 * initCustomView sets type from the "scan_type" extra and then from the same query parameter of
 * the intent's data URI, and onScanResult branches on it. Type 0 handles debug codes: a
 * dynamic-replace path, a code carrying _wx_devtool, or any other text opened in
 * AppletOfflineActivity. Type 1 routes the URI through IntentRouter, and type 2 hands the text
 * back to the caller. Every handled branch finishes the activity, and both startActivity calls are
 * wrapped so an AspectJ aspect observes them.
 */
package com.sankuai.merchant.applet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.AspectDispatcher;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.tools.intent.IntentRouter;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.qrcode.BaseQrCodeActivity;
import com.taobao.weex.WXSDKEngine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AppletScanActivity extends BaseQrCodeActivity {
    /**
     * These AspectJ static join-point parts cover the two startActivity call sites in
     * onScanResult: tjp_0 is for the dynamic intent and tjp_1 for the offline applet intent.
     * ajc$preClinit fills them in during class initialization.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scan mode: 0 is debug handling, 1 is routing and 2 returns the result. With any other value
     * onScanResult does nothing and the screen stays open.
     */
    private int type;

    static {
        // Unless a patch takes over class initialization, both join-point parts are built here,
        // before any scan result can use them.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "df91266971ab6b3366220cf03e266ccb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "df91266971ab6b3366220cf03e266ccb", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    public AppletScanActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3f70484a57c98a3e36914ff7f954e00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3f70484a57c98a3e36914ff7f954e00", new Class[0], Void.TYPE);
        } else {
            this.type = 0;
        }
    }

    private static void ajc$preClinit() {
        // Both signatures describe the public void startActivity(Intent) of this class and differ
        // only in their last argument.
        Factory factory = new Factory("AppletScanActivity.java", AppletScanActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.applet.AppletScanActivity", "android.content.Intent", "intent", "", "void"), 55);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.applet.AppletScanActivity", "android.content.Intent", "intent", "", "void"), 66);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_scan;
    }

    @Override
    public void initCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe39ec8f90732fd9cf19c52540da4e21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe39ec8f90732fd9cf19c52540da4e21", new Class[0], Void.TYPE);
            return;
        }
        setTitleText("扫描二维码");
        // Both values tolerate a null intent, in which case type keeps its default of 0.
        Uri data = getIntent() != null ? getIntent().getData() : null;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            // A missing extra leaves type at 0.
            this.type = extras.getInt("scan_type", 0);
        }
        if (data != null) {
            try {
                // The query parameter overrides the extra. If the data URI has no scan_type, or
                // its value isn't a number, parseInt throws, and the catch reports and logs the
                // error. type then keeps the extra's value, so an extra of 2 stays 2.
                this.type = Integer.parseInt(data.getQueryParameter("scan_type"));
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                LogUtil.logError(e, "类型异常");
            }
        }
    }

    @Override
    public void onScanResult(Result result) {
        try {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d1ff796134d146d9ae20603efa19d414", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d1ff796134d146d9ae20603efa19d414", new Class[]{Result.class}, Void.TYPE);
            } else if (result == null) {
            } else {
                // A null result or empty text ends the call silently and leaves the activity open.
                String text = result.getText();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                final Uri uri = Uri.parse(text);
                if (this.type == 0) {
                    if (uri == null) {
                        return;
                    }
                    // A path containing "dynamic/replace" selects the dynamic intent. This test
                    // comes before the devtool test, so it wins when both match.
                    if (uri.getPath() != null && uri.getPath().contains("dynamic/replace")) {
                        // This implicit intent carries only an action, a category and the scanned
                        // URI, so the system resolves which screen opens.
                        Intent intent = new Intent("weex.intent.action.dynamic", uri);
                        intent.addCategory("weex.intent.category.dynamic");
                        try {
                            // The inner finally balances inc and dec even if startActivity throws,
                            // and the outer finally still reports the join point in that case.
                            AspectDispatcher.cflowCounter.inc();
                            try {
                                startActivity(intent);
                            } finally {
                                AspectDispatcher.cflowCounter.dec();
                            }
                        } finally {
                            // the advice only runs for the outermost startActivity call
                            if (!AspectDispatcher.cflowCounter.isValid()) {
                                AspectDispatcher.aspectOf().onStartActivity(Factory.makeJP(ajc$tjp_0, this, this, intent));
                            }
                        }
                        finish();
                    } else if (!uri.isOpaque() && uri.getQueryParameterNames().contains("_wx_devtool")) {
                        // The devtool value and the flag are stored in com.taobao.weex.e before
                        // WXSDKEngine.reload() is called.
                        com.taobao.weex.e.n = uri.getQueryParameter("_wx_devtool");
                        com.taobao.weex.e.l = true;
                        WXSDKEngine.reload();
                        finish();
                    } else {
                        // Fallback for type 0: any other text opens AppletOfflineActivity with the
                        // raw scanned text as appletUrl and the fixed key "debug_app".
                        Intent offlineIntent = new Intent(this, AppletOfflineActivity.class);
                        offlineIntent.putExtra("appletUrl", text);
                        offlineIntent.putExtra("appletKey", "debug_app");
                        try {
                            AspectDispatcher.cflowCounter.inc();
                            try {
                                startActivity(offlineIntent);
                            } finally {
                                AspectDispatcher.cflowCounter.dec();
                            }
                        } finally {
                            if (!AspectDispatcher.cflowCounter.isValid()) {
                                AspectDispatcher.aspectOf().onStartActivity(Factory.makeJP(ajc$tjp_1, this, this, offlineIntent));
                            }
                        }
                        finish();
                    }
                } else if (this.type == 1) {
                    if (uri == null) {
                        return;
                    }
                    // Type 1 hands the parsed URI to IntentRouter and closes the scanner.
                    IntentRouter.open(this, uri);
                    finish();
                } else if (this.type == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("scan_result", text);
                    // The result code is 200, not Activity.RESULT_OK (-1), so a caller must check
                    // for 200 to read "scan_result".
                    setResult(200, resultIntent);
                    finish();
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }
}
