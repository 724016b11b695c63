/*
 * Launches the in-app barcode capture screen and routes whatever it decodes. onCreate drops a
 * launch that comes within a second of the previous one; otherwise startScan stamps the shared
 * static scanStartTime and starts capture. onActivityResult takes request 10000, restores
 * statistics tags, and sends the decoded text through handleScanUrl to an app-scheme handler, a
 * timed bundle handler, a web container or a partner map page. Callbacks held by
 * ScanCallbackRegistry hear of success, failure or cancel, and the registry is cleared in
 * onDestroy.
 */
package com.meituan.android.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.sankuai.meituan.merchant.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityTrace;
import unnamed.ScanCallbackRegistry;
import unnamed.EventReporter5;
import unnamed.SnackbarBuilder;
import unnamed.ImeituanUriBuilder;
import unnamed.UrlParamUtil;
import unnamed.ImageLoadCallback2;
import unnamed.QrCodeResultHandler;
import unnamed.ConfigStore3;

public class ScanQRInMeituanActivity extends AppCompatActivity {

    /**
     * Developer-mode settings from the homepage_devmode store, read in onActivityResult to decide
     * whether toasts get the scan-duration suffix.
     */
    public ConfigStore3 devConfig;
    /**
     * Statistics group tag captured in onCreate and pushed back by updateGroupTag before each
     * result is handled; it stays null if reading it threw.
     */
    public Map<String, Object> groupTag;
    /**
     * Suffix appended to result snackbars; empty unless the dev-mode toast flag is on.
     */
    public String scanTimeText;
    /**
     * Window after scanStartTime within which handleBundleResult still acts: 3 × 60 × 1000 =
     * 180000 ms.
     */
    public long scanTimeoutMillis;
    public android.support.v7.app.AlertDialog dialog;
    /**
     * Static, so it is shared by all instances; it stays -1 until startScan runs, and any
     * elapsed-time check against -1 exceeds the timeout.
     */
    public static long scanStartTime = -1L;

    public ScanQRInMeituanActivity() {
        scanTimeText = "";
        scanTimeoutMillis = 3 * 60 * 1000;
    }

    /**
     * Wraps any URL as the url query parameter of the app's web-container URI, with Uri.Builder
     * doing the encoding, and returns a VIEW intent for it.
     */
    private Intent buildWebIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri webUri = Uri.parse("imeituan://www.meituan.com/web");
        Uri.Builder builder = webUri.buildUpon();
        builder.appendQueryParameter("url", url);
        intent.setData(builder.build());
        return intent;
    }

    /**
     * Fallback for decoded URLs with no dedicated handler. If the URL contains any partner string
     * from the bicycle config store, it goes to the bicycle map page, with the scanned URL encoded
     * as that page's url parameter and the intent pinned to this package. Otherwise the URL opens
     * in the web container. Either way the activity finishes unless it is already finishing.
     */
    private void handleGeneralUrl(String url, Activity activity, String host) {
        // 扫码结果包含下列合作方字符串时，跳转单车页面
        CIPStorageCenter storageCenter = CIPStorageCenter.instance(activity, "homepage_bicycle");
        ConfigStore3 configStore = ConfigStore3.from(storageCenter);
        // The default is an empty set, so with no configured partners every URL goes to the web
        // container.
        Set<String> partners = configStore.getStringSet("partner", new HashSet<String>(), "bicycle");
        for (String partner : partners) {
            if (url.contains(partner)) {
                ImeituanUriBuilder uriBuilder = new ImeituanUriBuilder("web");
                uriBuilder.addParam("url", "https://bicycle-map.meituan.com/web/bicycle?url=" + Uri.encode(url));
                Intent intent = uriBuilder.buildIntent();
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
        }
        // 其他尝试用web容器打开
        activity.startActivity(buildWebIntent(url));
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Tells every registered callback that the scan was cancelled; null entries are skipped.
     */
    private void notifyCancel() {
        Collection<ImageLoadCallback2> callbacks = ScanCallbackRegistry.getInstance().getCallbacks();
        for (ImageLoadCallback2 callback : callbacks) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Failure counterpart of notifyCancel, used when there is no result or the text lacks a scheme
     * or host.
     */
    private void notifyFail() {
        Collection<ImageLoadCallback2> callbacks = ScanCallbackRegistry.getInstance().getCallbacks();
        for (ImageLoadCallback2 callback : callbacks) {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Runs before any routing, so callbacks hear of success even when a later handler ignores the
     * result.
     */
    private void notifySuccess(Uri uri) {
        Collection<ImageLoadCallback2> callbacks = ScanCallbackRegistry.getInstance().getCallbacks();
        for (ImageLoadCallback2 callback : callbacks) {
            if (callback != null) {
                callback.onSuccess(uri);
            }
        }
    }

    /**
     * Restores the group tag captured at creation; skipped when that capture failed or returned
     * null.
     */
    private void updateGroupTag() {
        if (this.groupTag != null) {
            Statistics.getChannel().updateTag("group", this.groupTag);
        }
    }

    /**
     * @param result 二维码url字符串
     */
    private void handleScanUrl(final Intent intent, final String result) {
        // A null result is dropped silently, with no snackbar and no callbacks.
        if (null == result) {
            return;
        }

        // Only text that parses with both a scheme and a host counts as decoded; plain text such
        // as hello has no scheme, so it gets the failure snackbar and failure callbacks.
        Uri uri = Uri.parse(result);
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.toString())
                || TextUtils.isEmpty(uri.getHost())) {
            showDecodeFailure();
            notifyFail();
            return;
        }

        notifySuccess(uri);

        String scheme = uri.getScheme();
        String url = uri.toString();
        String host = uri.getHost();
        Bundle bundle;
        // The bundle handed on is the capture result's extras, not anything parsed from the URI.
        if (intent != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
        // Routing order: app schemes first, compared case-insensitively; then fixed http prefixes
        // go to the timed bundle handler; then other prefixes open directly in the web container;
        // anything else goes through handleGeneralUrl.
        if (TextUtils.equals("imeituan", scheme.toLowerCase())
                || TextUtils.equals("meituanpayment", scheme.toLowerCase())) {
            handleMeituanScheme(bundle);
        } else if (uri.toString().startsWith("http://www.mobike.com/download/app.html?b=") ||
                (uri.toString().startsWith("http://t8.pub")) ||
                (uri.toString().startsWith("http://t9.pub"))) {
            handleBundleResult(bundle);
        } else if (uri.toString().startsWith("http://weixin.qq.com/q") ||
                (uri.toString().startsWith("https://qr.95516.com"))) {
            openWebUrl(result);
        } else {
            handleGeneralUrl(result, this, host);
        }
    }

    /**
     * The launching URI's query string is copied verbatim onto the result URI, so a launch with
     * ?a=1 gives scanQRCodeForMBarResult?a=1. The start time is stamped just before the launch,
     * and request code 10000 must match the check in onActivityResult.
     */
    private void startScan() {
        Uri mBarUri = Uri.parse("imeituan://www.meituan.com/scanQRCodeForMBarResult");
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
            mBarUri = mBarUri.buildUpon().encodedQuery(intent.getData().getQuery()).build();
        }
        Intent scanIntent = new Intent("com.meituan.android.intent.action.ar_support_mbar_capture_activity");
        scanIntent.addCategory(Intent.CATEGORY_DEFAULT);
        scanIntent.setData(mBarUri);
        scanIntent.setPackage(getPackageName());
        scanStartTime = System.currentTimeMillis();
        startActivityForResult(scanIntent, 10000);
    }

    /**
     * Replaces the statistics group tag with a map holding a fixed bid, the raw URL and its lch
     * parameter, or -999 when that parameter is empty.
     */
    private void reportScanResult(String result) {
        Map<String, Object> tagMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();
        String lch = UrlParamUtil.getParam(result, "lch");
        String bid = "b_group_8uu3ler5_mv";
        dataMap.put("bid", bid);
        dataMap.put("url", result);
        dataMap.put("lch", TextUtils.isEmpty(lch) ? "-999" : lch);
        tagMap.put("c_9y81noj", dataMap);
        Statistics.getChannel().updateTag("group", tagMap);
    }

    /**
     * 用于处理自定义二维码业务逻辑，超时则不处理
     *
     * @param bundle 从二维码中解析出来的bundle参数
     */
    public void handleBundleResult(Bundle bundle) {
        // For example, a result arriving 200000 ms after startScan exceeds 180000 and is ignored
        // with no feedback.
        if (System.currentTimeMillis() - scanStartTime > scanTimeoutMillis) {
            return;
        }
        QrCodeResultHandler.handleScanResult(bundle, this, false, "");
    }

    /**
     * 用于在webview中打开二维码url
     *
     * @param result 二维码url
     */
    public void openWebUrl(String result) {
        // Does not finish the activity itself; onActivityResult does that afterwards.
        if (!isFinishing()) {
            startActivity(buildWebIntent(result));
        }
    }

    /**
     * 用于处理美团二维码
     *
     * @param bundle 从二维码中解析出来的bundle参数
     */
    public void handleMeituanScheme(Bundle bundle) {
        // Same hand-off as the timed bundle path, but with no timeout check.
        QrCodeResultHandler.handleScanResult(bundle, this, false, "");
        EventReporter5.report("scan_handle_result", "handleMeituanScanResult");
    }

    /**
     * 提示二维码解码失败
     */
    public void showDecodeFailure() {
        // Shows the failure message without the scan-time suffix, unlike the failures reported
        // from onActivityResult.
        SnackbarBuilder builder = new SnackbarBuilder(this, getString(R.string.qrcode_decode_fail), -1);
        builder.show();
    }

    /**
     * 处理扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There is no early return, so stop always pairs with this start.
        ActivityTrace.start();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (devConfig.getBoolean("enable_qrcode_time_toast", false, "devmode")) {
                // Integer division truncates, so 4500 ms shows as 4s.
                scanTimeText = "  扫描时间" + (System.currentTimeMillis() - scanStartTime) / 1000 + "s";
            } else {
                scanTimeText = "";
            }
            updateGroupTag();
            // Result codes other than OK and CANCELED get no snackbar and no callbacks, but the
            // activity still finishes below.
            if (resultCode == RESULT_OK) {
                if (data == null || data.getExtras() == null) {
                    new SnackbarBuilder(this, getString(R.string.qrcode_decode_fail) + scanTimeText, -1).show();
                    notifyFail();
                } else {
                    String resultType = data.getExtras().getString("result_type");
                    String resultUrl = data.getExtras().getString("result_url");
                    // Any type other than ar goes through handleScanUrl; an ar result with a URL
                    // is viewed as-is by whatever app matches, and an ar result without one is
                    // dropped.
                    if (!TextUtils.equals("ar", resultType)) {
                        handleScanUrl(data, resultUrl);
                    } else if (!TextUtils.isEmpty(resultUrl)) {
                        Uri uri = Uri.parse(resultUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    }
                    // Runs after routing, so the tag it writes replaces the one restored by
                    // updateGroupTag.
                    reportScanResult(resultUrl);
                }
            } else if (resultCode == RESULT_CANCELED) {
                new SnackbarBuilder(this, getString(R.string.qrcode_decode_cancel) + scanTimeText, -1).show();
                notifyCancel();
            }
        }
        // The activity stays open only while a non-null dialog is showing; if it is already
        // finishing, finish is not repeated.
        if (dialog == null || (!dialog.isShowing() && !isFinishing())) {
            finish();
        }
        ActivityTrace.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except Oreo (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.devConfig = ConfigStore3.from(CIPStorageCenter.instance(this, "homepage_devmode"));
        CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(this, "homepage_scan");
        setContentView(R.layout.scan_qr_layout);

        // 一秒内重复打开则直接关闭
        long last = cipStorageCenter.getLong("time", 0);
        long current = System.currentTimeMillis();
        cipStorageCenter.setLong("time", current);
        if (Math.abs(current - last) < 1000) {
            finish();
            return;
        }

        // A recreated instance does not relaunch capture; it waits for the pending result.
        if (null == savedInstanceState) {
            // 启动扫码功能
            startScan();
        }
        try {
            // A failure here leaves groupTag null, which makes updateGroupTag a no-op.
            groupTag = Statistics.getChannel().getTag("group");
        } catch (Throwable th) {
            // 异常不再处理
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all registered callbacks when this screen is destroyed.
        ScanCallbackRegistry.getInstance().clear();
    }
}
