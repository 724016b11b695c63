/*
 * Runs a coupon verification flow for an activity whose subclasses supply the views, the startup
 * data, the input type and a reset hook. A code passed to verifyCode is looked up by
 * requestTicketDetail. Depending on the server code, the lookup opens an account-switch dialog, a
 * store-reselect dialog, NewVerifyActivity for new-style tickets, or a confirm dialog for
 * old-style tickets whose chosen count feeds consume. On success, consume uploads location and
 * Wi-Fi data, opens VerifyResultActivity and, when printing is enabled, prints a receipt. A store
 * picked during reselection is kept in voucherPoiName, and setPrintPoiId turns it into
 * printPoiName; many cancel and failure paths hand control back through
 * onConfirmDialogCancelClick.
 */
package com.sankuai.merchant.voucher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.aspectj.ErrorReporter;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter;
import com.sankuai.merchant.platform.base.util.PrintUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorEventBuilder;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DebugLog;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.sankuai.merchant.platform.utils.LocationHelper;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.voucher.api.VoucherApiClient;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.NewFullDetail;
import com.sankuai.merchant.voucher.data.NewTicketDetail;
import com.sankuai.merchant.voucher.view.CouponVerifyBlock;
import com.sankuai.merchant.voucher.view.TwoLevelRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils2;
import unnamed.VoucherAccountAdapter;

/**
 * Abstract base: subclasses must implement initViews, initData, getVerifyType and
 * onConfirmDialogCancelClick. The verification, dialog and printing logic below calls these at
 * fixed points.
 */
public abstract class BaseVerifyActivity extends BaseActivity {

    /**
     * Query parameter names used by getVerifyCall. The public keys further down are also read
     * elsewhere as intent extra keys, as startResultActivity does with KEY_VERIFY_TYPE, KEY_POI_ID
     * and KEY_POI_NAME.
     */
    private static final String KEY_GPS = "gpsOn";
    private static final String KEY_POSITION_ACCURACY = "positionAccuracy";
    private static final String KEY_TICKET = "ticket";
    public static final String KEY_POI_ID = "poiId";
    public static final String KEY_VERIFY_TYPE = "verifyType";
    public static final String KEY_POI_NAME = "poiName";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_INPUT_METHOD = "inputmethod";
    /**
     * Values compared with NewFullDetail.getCode() in requestTicketDetail. 0 goes on to the ticket
     * screens, 100000 opens store reselection and 100001 opens account switching. Any other value
     * ends the lookup without showing a dialog.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_WRONG_POI = 100000;
    private static final int CODE_WRONG_ACCOUNT = 100001;
    public static final String KEY_COUPON_CODE = "coupon";
    public static final String KEY_VERIFY_NUM = "verifyNum";
    /**
     * Request code handed to startActivityForResult when VerifyResultActivity is opened, and
     * matched again in onActivityResult.
     */
    private static final int REQUEST_RESULT = 1;
    /**
     * Compared with getVerifyType(). Every analytics and result extra in this class maps
     * TYPE_INPUT to 1 and any other type to 2.
     */
    protected static final int TYPE_INPUT = 0;
    protected static final int TYPE_SCAN = 1;
    /**
     * Store name printed on the receipt and passed to the result screen. Only setPrintPoiId writes
     * it, so it must run before either use.
     */
    private String printPoiName;
    /**
     * Name of the store picked in a reselection dialog. It is never cleared in this class, so a
     * name picked for one code is still present for later verifications in the same activity, and
     * setPrintPoiId uses it whenever the verified store differs from the home store.
     */
    private String voucherPoiName;

    /**
     * Patch hook checked at the top of every method. When PatchProxy.isSupport reports a patch,
     * accessDispatch runs in its place and the rest of the body is skipped; value-returning
     * methods return the dispatched result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b3ec1a200b2ef72f247dfab6b6aa9489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b3ec1a200b2ef72f247dfab6b6aa9489");
            return;
        }
        // Subclass views and data are set up first. verifyPoiId may then toast and finish the
        // activity when no home store id exists. The printer is connected only when printing is
        // enabled, so a later printSmallTickets call has a connection to use.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        verifyPoiId();
        if (PrintUtils.isEnabled()) {
            PrintUtils.connect(this);
        }
    }

    /**
     * Every request in this class sends or parses CouponCodeFormatter.getPoiId(). An empty id
     * therefore ends the screen at once instead of letting later lookups run with no store.
     */
    private void verifyPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b551cc75bb9cfd3d98db3b05e41d6702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b551cc75bb9cfd3d98db3b05e41d6702");
            return;
        }
        if (TextUtils.isEmpty(CouponCodeFormatter.getPoiId())) {
            ToastUtils2.show(this, getString(R.string.voucher_wrong_poi_data_tips));
            finish();
        }
    }

    /**
     * Verifies count tickets of code at store poiId. detail is not sent to the server; it is only
     * passed on to the result screen and the receipt. Both listeners hide the progress dialog
     * shown first, so it never stays up after the call ends.
     */
    public void consume(final int count, final String code, final CouponDetail detail, final int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), code, detail, new Integer(poiId)}, this, changeQuickRedirect, false, "a8dd3b1a1ad4c1d2cef14f0af3d908bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), code, detail, new Integer(poiId)}, this, changeQuickRedirect, false, "a8dd3b1a1ad4c1d2cef14f0af3d908bf");
            return;
        }
        showProgressDialog(getString(R.string.voucher_verifying_tips));
        new MerchantRequest<>(this)
                .setCall(getVerifyCall(code, count, poiId))
                .setSuccessListener(new SuccessListener<CouponVerifyResult>() {
                    @Override
                    public void onSuccess(@NonNull CouponVerifyResult couponVerifyResult) {
                        if (PatchProxy.isSupport(new Object[]{couponVerifyResult}, this, changeQuickRedirect, false, "151d85cf99fac7618be73d7569b6ca02", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{couponVerifyResult}, this, changeQuickRedirect, false, "151d85cf99fac7618be73d7569b6ca02");
                            return;
                        }
                        hideProgressDialog();
                        // Second request, started only after a successful verify. It uploads the
                        // Wi-Fi and location snapshot built by getPoiWifiCall and has no
                        // listeners, so neither its result nor its failure affects the flow.
                        new MerchantRequest<>(BaseVerifyActivity.this)
                                .setCall(getPoiWifiCall())
                                .start();
                        // Reports a successful verify with the ticket count and the input source
                        // (1 for typed input, 2 otherwise).
                        MonitorEventBuilder.create()
                                .setPiType("voucher_old")
                                .putExtra("type", "verify_success")
                                .putExtra("count", count)
                                .putExtra("source", getVerifyType() == TYPE_INPUT ? 1 : 2)
                                .sendEventWithContext(BaseVerifyActivity.this, false);
                        // startResultActivity also calls setPrintPoiId when printing is enabled,
                        // so printPoiName is already current before printSmallTickets reads it.
                        // The second call below recomputes the same value.
                        startResultActivity(couponVerifyResult, detail, poiId);
                        if (PrintUtils.isEnabled()) {
                            setPrintPoiId(poiId);
                            printSmallTickets(detail, couponVerifyResult, count);
                        }
                    }
                }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "66e781bd5c0901f351ca971e462a941c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "66e781bd5c0901f351ca971e462a941c");
                            return;
                        }
                        hideProgressDialog();
                        // Prefers the server's message. For example, an error with message
                        // "expired" shows "expired", while a null error or a blank message falls
                        // back to the generic verify-failed string.
                        String message = (error != null && !TextUtils.isEmpty(error.getMessage())) ? error.getMessage() : getString(R.string.voucher_verify_failed);
                        MTToast.makeText(BaseVerifyActivity.this, message).show();
                        // After a failed verify the subclass is told to reset, just as when the
                        // user cancels.
                        onConfirmDialogCancelClick();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5d9cb96fa6fd019479ea638f777577b4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5d9cb96fa6fd019479ea638f777577b4");
                            return;
                        }
                        hideProgressDialog();
                        String message = getString(R.string.voucher_verify_failed);
                        MTToast.makeText(BaseVerifyActivity.this, message).show();
                        onConfirmDialogCancelClick();
                    }
                }).start();
    }

    /**
     * Chooses the store name for printing. If the verified poiId equals the home store id, or no
     * reselected name exists, the home name is used; otherwise the reselected voucherPoiName is
     * used. Example: home "123", verified 123 gives the home name; verified 456 with
     * voucherPoiName "B" gives "B".
     */
    private void setPrintPoiId(int poiId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "465a2546588b1a7f23edac87680ed49c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false, "465a2546588b1a7f23edac87680ed49c");
            return;
        }
        int codePoiId;
        try {
            codePoiId = Integer.parseInt(CouponCodeFormatter.getPoiId());
        } catch (Exception e) {
            // An unparsable home id is reported and treated as 0. In that case the home name is
            // chosen only if poiId is also 0 or no reselected name exists.
            ErrorReporter.getInstance().report(e);
            codePoiId = 0;
        }
        if (poiId == codePoiId || TextUtils.isEmpty(voucherPoiName)) {
            printPoiName = CouponCodeFormatter.getPoiName();
        } else {
            printPoiName = voucherPoiName;
        }
    }

    /**
     * Builds a JSON array of print entries, top to bottom, and sends it to PrintUtils.print as one
     * string. Ticket codes come from the verify result, while the description lines come from
     * couponDetail. The count is the number passed to consume.
     */
    private void printSmallTickets(CouponDetail couponDetail, CouponVerifyResult result, int count) {
        if (PatchProxy.isSupport(new Object[]{couponDetail, result, new Integer(count)}, this, changeQuickRedirect, false, "07da947a44c0b8a248fcea0d2ab601ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponDetail, result, new Integer(count)}, this, changeQuickRedirect, false, "07da947a44c0b8a248fcea0d2ab601ff");
            return;
        }
        JSONArray jarray = new JSONArray();

        try {
            StringBuilder codes = new StringBuilder();
            // With a null result or an empty ticket list, codes stays empty and the code line
            // prints its label only.
            if (result != null && !CollectionUtils2.isEmpty(result.getTicketList())) {

                for (String code : result.getTicketList()) {
                    // any code that is not 12 characters long cancels printing
                    if (code.length() != 12) {
                        return;
                    }
                    codes.append(CouponCodeFormatter.formatCode(code));
                    // The newline plus indent places each following code on its own line under the
                    // first. A trailing separator is left after the last code.
                    codes.append("\n          ");
                }
            }

            // First header entry, larger than the detail lines below (textSize 40 against 24).
            JSONObject merchantName = new JSONObject()
                    .put("type", 0)
                    .put("text", "示例网")
                    .put("textSize", 40)
                    .put("alignment", 0);
            jarray.put(merchantName);

            // Entries with type 1 and lineCount 1 are placed between the two headers and after the
            // second one.
            JSONObject index = new JSONObject()
                    .put("type", 1)
                    .put("lineCount", 1);
            jarray.put(index);

            // Second header entry, textSize 35.
            JSONObject title = new JSONObject()
                    .put("type", 0)
                    .put("text", "团购券消费明细")
                    .put("textSize", 35)
                    .put("alignment", 0);
            jarray.put(title);
            JSONObject index1 = new JSONObject()
                    .put("type", 1)
                    .put("lineCount", 1);
            jarray.put(index1);

            // Store line built from printPoiName; a null or empty name prints the label alone.
            JSONObject poiId = new JSONObject()
                    .put("type", 0)
                    .put("text", "消费门店：" + (TextUtils.isEmpty(printPoiName) ? "" : printPoiName))
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", 2)
                    .put("ellipsizeEndText", "...");
            jarray.put(poiId);

            // Description line from couponDetail.getDesc(), limited to two lines with a trailing
            // ellipsis, as are the detail lines after it.
            JSONObject desc = new JSONObject()
                    .put("type", 0)
                    .put("text", "项目：" + couponDetail.getDesc())
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", 2)
                    .put("ellipsizeEndText", "...");
            jarray.put(desc);

            JSONObject subDesc = new JSONObject()
                    .put("type", 0)
                    .put("text", couponDetail.getSubDesc())
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", 2)
                    .put("ellipsizeEndText", "...");
            jarray.put(subDesc);

            // The printed time is taken on the device when the receipt is built, not from the
            // verify result.
            JSONObject date = new JSONObject()
                    .put("type", 0)
                    .put("text", "消费时间：" + DateUtils2.formatDateTime(new Date(System.currentTimeMillis())))
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", 2)
                    .put("ellipsizeEndText", "...");
            jarray.put(date);

            // Count line uses the count handed to consume, which may differ from the number of
            // codes listed below.
            JSONObject number = new JSONObject()
                    .put("type", 0)
                    .put("text", "消费张数：" + count)
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", 2)
                    .put("ellipsizeEndText", "...");
            jarray.put(number);

            // Unlike the detail entries above, the code line sets maxLineNumber to -1 instead of 2
            // and sets no ellipsizeEndText.
            JSONObject codesJson = new JSONObject()
                    .put("type", 0)
                    .put("text", "团购券号：" + codes)
                    .put("textSize", 24)
                    .put("alignment", 0)
                    .put("maxLineNumber", -1);
            jarray.put(codesJson);

        } catch (JSONException e) {
            // A JSON failure is only logged. The array holds whatever entries were added before
            // the failure, and that array is still printed below.
            DebugLog.log(e.getMessage());
        }

        PrintUtils.print(jarray.toString(), 2);

    }

    /**
     * Builds the Wi-Fi upload call from the environment's coordinates, the connected network (if
     * any) and the nearby scan results, all sent as string fields together with the home store id.
     */
    private Call<ApiResponse<String>> getPoiWifiCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca0ae931124dd7ef40498bb1c74a0ddb", 4611686018427387904L)) {
            return (Call<ApiResponse<String>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca0ae931124dd7ef40498bb1c74a0ddb");
        }
        double latitude = EnvironmentHolder.getEnvironment().getLatitude();
        double longitude = EnvironmentHolder.getEnvironment().getLongitude();
        Gson gson = new Gson();
        WifiInfo wifiInfo = getWifiInfo();
        // When getWifiInfo returns null, the SSID and BSSID fields are sent as empty strings.
        String mac = wifiInfo == null ? "" : wifiInfo.getBSSID();
        String ssId = wifiInfo == null ? "" : wifiInfo.getSSID();
        // -127 is sent as the signal strength when no connection info is available.
        int averageStrength = wifiInfo == null ? -127 : wifiInfo.getRssi();
        List<NearbyWifi> nearbyWifiList = new ArrayList<>();
        List<ScanResult> nearby = loadScanResult();
        // Each scan result becomes one NearbyWifi holding its SSID, BSSID and level, in scan
        // order.
        for (ScanResult result : nearby) {
            nearbyWifiList.add(new NearbyWifi(result.SSID, result.BSSID, result.level));
        }
        Map<String, String> map = new HashMap<>();
        // The literal four-letter string "null" is sent here, not an absent value.
        map.put("extrainfo", "null");
        map.put("ssId", ssId);
        map.put("mac", mac);
        map.put("lat", String.valueOf(latitude));
        map.put("lng", String.valueOf(longitude));
        map.put("srcType", String.valueOf(9));
        map.put("poiId", CouponCodeFormatter.getPoiId());
        map.put("weight", String.valueOf(averageStrength));
        // Gson writes the list with NearbyWifi's short field names, e.g.
        // [{"a":"net","b":"aa:bb:cc:dd:ee:ff","c":-55}]; an empty scan gives [].
        map.put("nearWifis", gson.toJson(nearbyWifiList));
        return VoucherApiClient
                .getInstance()
                .uploadWifiInfo(map);
    }

    /**
     * Returns the current Wi-Fi connection info, or null when the activity is finishing, no
     * application context exists, location is unavailable, the location mode is not 1, or the
     * Wi-Fi service is missing.
     */
    private WifiInfo getWifiInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "199f1054aa92255bd66f50a1e9afb801", 4611686018427387904L)) {
            return (WifiInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "199f1054aa92255bd66f50a1e9afb801");
        }
        if (isFinishing()) {
            return null;
        }
        final Context context = getApplicationContext();
        if (context == null) {
            return null;
        }
        if (!LocationHelper.isAvailable(context)) {
            return null;
        }

        LocationHelper helper = new LocationHelper(context);
        int mode = helper.getLocationMode();
        // Only location mode 1 continues to the Wi-Fi read; every other mode returns null.
        if (mode != 1) {
            return null;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        return wifi.getConnectionInfo();

    }

    /**
     * Returns the latest Wi-Fi scan results. The list is empty when the activity is finishing, the
     * Wi-Fi service is missing, getScanResults throws or returns null.
     */
    private List<ScanResult> loadScanResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5105c60e9d17ee8966750ebc66ee353", 4611686018427387904L)) {
            return (List<ScanResult>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5105c60e9d17ee8966750ebc66ee353");
        }
        List<ScanResult> wifiList = new ArrayList<>();
        if (isFinishing()) {
            return wifiList;
        }
        final Context context = getApplicationContext();
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return wifiList;
        }
        try {
            // getScanResults can throw SecurityException when the app lacks the required
            // permission. The catch leaves wifiList as the empty list created above.
            wifiList = wifi.getScanResults();
        } catch (SecurityException e) {
            // fall back to the empty list
        }

        // getScanResults may return null; an empty list keeps the loop in getPoiWifiCall from
        // failing on it.
        if (wifiList == null) {
            wifiList = new ArrayList<ScanResult>();
        }
        return wifiList;
    }

    /**
     * One nearby network as serialized by Gson. The SerializedName values shorten the JSON keys to
     * a, b and c for SSID, BSSID and signal level.
     */
    private static class NearbyWifi {
        @SerializedName("a")
        private String ssid;
        @SerializedName("b")
        private String bssid;
        @SerializedName("c")
        private int level;

        public NearbyWifi(String ssid, String bssid, int level) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.level = level;
        }
    }

    /**
     * Builds the verify request. Example: code "1234 5678 9012", count 2, poiId 88 sends ticket
     * "123456789012", verifyNum "2", poiId "88", gpsOn "1" or "0", the environment's accuracy and
     * coordinates as strings, and inputmethod as the raw getVerifyType() value.
     */
    private Call<ApiResponse<CouponVerifyResult>> getVerifyCall(String code, int count, int poiId) {
        if (PatchProxy.isSupport(new Object[]{code, new Integer(count), new Integer(poiId)}, this, changeQuickRedirect, false, "44bc810a35a6183fea51f66614d51a2b", 4611686018427387904L)) {
            return (Call<ApiResponse<CouponVerifyResult>>) PatchProxy.accessDispatch(new Object[]{code, new Integer(count), new Integer(poiId)}, this, changeQuickRedirect, false, "44bc810a35a6183fea51f66614d51a2b");
        }
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(KEY_GPS, EnvironmentHolder.getEnvironment().isGpsOn() ? "1" : "0");
        queryMap.put(KEY_POSITION_ACCURACY, EnvironmentHolder.getEnvironment().getPositionAccuracy());
        // Spaces are stripped here even though verifyCode already strips them, so codes reaching
        // consume from any path are sent without spaces.
        queryMap.put(KEY_TICKET, code.replace(" ", ""));
        queryMap.put(KEY_POI_ID, String.valueOf(poiId));
        queryMap.put(KEY_VERIFY_NUM, String.valueOf(count));
        queryMap.put(KEY_INPUT_METHOD, String.valueOf(getVerifyType()));
        final String longitude = String.valueOf(EnvironmentHolder.getEnvironment().getLongitude());
        final String latitude = String.valueOf(EnvironmentHolder.getEnvironment().getLatitude());
        queryMap.put(KEY_LONGITUDE, longitude);
        queryMap.put(KEY_LATITUDE, latitude);
        return VoucherApiClient
                .getInstance()
                .verifyCouponTicketV3(queryMap);
    }

    /**
     * Entry point for a typed or scanned code. An empty code only shows a blocking dialog;
     * otherwise it shows progress and starts the detail lookup at the home store.
     */
    public void verifyCode(final String couponCode) {
        if (PatchProxy.isSupport(new Object[]{couponCode}, this, changeQuickRedirect, false, "e1266262dc5cea56956ecef3dba363a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponCode}, this, changeQuickRedirect, false, "e1266262dc5cea56956ecef3dba363a6");
            return;
        }
        if (TextUtils.isEmpty(couponCode)) {
            String tip = getString(R.string.voucher_empty_code_tip);
            // The dialog cannot be dismissed by back press or outside touch, so its single button
            // is the only exit. That button resets the subclass and records the error text with
            // the input source.
            new BaseDialog.Builder<>()
                    .setTitle(tip).addButton(getString(R.string.voucher_empty_code_confirm), 1, new BaseDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(BaseDialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "77a51cc1a975f113a3057bb80e0745a5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "77a51cc1a975f113a3057bb80e0745a5");
                        return;
                    }
                    onConfirmDialogCancelClick();
                    Map<String, Object> params = new HashMap<>();
                    params.put("error", tip);
                    Map<String, Object> map = new HashMap<>();
                    map.put("source", getVerifyType() == TYPE_INPUT ? 1 : 2);
                    AnalyticsTracker.trackEvent(null, "verify", map, "click_errorbox", params, dialog.getButton(0));
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false).build().show(this);
            return;
        }
        // This progress dialog is hidden by every listener of requestTicketDetail.
        showProgressDialog(getString(R.string.verify_physical_confirming));
        Bundle couponBundle = new Bundle();
        couponBundle.putString("coupon_code", couponCode);
        // If the home store id is not a number, the lookup is sent with poiId -1.
        int poiId = -1;
        try {
            poiId = Integer.parseInt(CouponCodeFormatter.getPoiId());
        } catch (NumberFormatException ignore) {
        }
        // The lookup starts at the home store; the reselection dialogs later call
        // requestTicketDetail again with another store's id and name.
        requestTicketDetail(couponCode.replace(" ", ""), poiId, CouponCodeFormatter.getPoiName());
    }

    /**
     * Fetches ticket details for couponCode at poiId and routes the response. Account and store
     * mismatches open dialogs, new-style tickets open NewVerifyActivity, and old-style tickets
     * open the confirm dialog. poiName is only forwarded to the new-style page.
     */
    private void requestTicketDetail(final String couponCode, final int poiId, final String poiName) {
        if (PatchProxy.isSupport(new Object[]{couponCode, new Integer(poiId), poiName}, this, changeQuickRedirect, false, "55de4bcc1d3f48684175c80e9fb59f84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{couponCode, new Integer(poiId), poiName}, this, changeQuickRedirect, false, "55de4bcc1d3f48684175c80e9fb59f84");
            return;
        }
        new MerchantRequest<>(this)
                .setCall(VoucherApiClient.getInstance()
                        .getCouponDetailV3(couponCode, poiId, getVerifyType()))
                .setSuccessListener(new SuccessListener<NewFullDetail>() {
                    @Override
                    public void onSuccess(@NonNull NewFullDetail detail) {
                        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "f11502ddeea1929535406b1ceaf128af", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "f11502ddeea1929535406b1ceaf128af");
                            return;
                        }
                        // Progress is hidden before the finishing check so the dialog is dismissed
                        // even when no follow-up UI will be shown.
                        hideProgressDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (detail.getCode() == CODE_WRONG_ACCOUNT) {//账号不对
                            showAccountDialog(detail, null);
                            return;
                        } else if (detail.getCode() == CODE_WRONG_POI) {//门店不对
                            showReSelectPoiDialog(detail, couponCode);
                            return;
                        } else if (detail.getCode() != CODE_SUCCESS) {
                            return;
                        }
                        // New-style tickets carry a NewTicketDetail and go to the new detail page;
                        // other tickets use the old CouponDetail confirm dialog.
                        if (detail.isNew()) {
                            NewTicketDetail ticketDetail = detail.getNewTicketDetail();
                            if (ticketDetail == null) { //券详情为null
                                onConfirmDialogCancelClick();
                                return;
                            } else {
                                // Type 1 requires coupon details and type 2 requires deduction
                                // details. Any other type skips both checks and goes straight to
                                // the new detail page.
                                int type = ticketDetail.getType();
                                NewTicketDetail.NewCouponDetail newCouponDetail = ticketDetail.getCoupon();
                                NewTicketDetail.NewFullcutDetail newFullcutDetail = ticketDetail.getDeduction();
                                if (type == 1 && newCouponDetail == null) { //团购券详情空对象
                                    onConfirmDialogCancelClick();
                                    return;
                                }
                                if (type == 2 && newFullcutDetail == null) { //满减券详情空对象
                                    onConfirmDialogCancelClick();
                                    return;
                                }
                                gotoNewVerifyDetailPage(ticketDetail, poiId, poiName);
                                return;
                            }
                        } else {
                            // getCouponSuccess ignores a null old detail, so a success response
                            // without one shows nothing further.
                            getCouponSuccess(detail.getOldTicketDetail(), couponCode, poiId);
                        }
                    }
                }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1e119b26d125ae5e8468d83eaf029075", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1e119b26d125ae5e8468d83eaf029075");
                    return;
                }
                hideProgressDialog();
                if (isFinishing()) {
                    return;
                }
                // Uses the server message when present; a null error or an empty message shows the
                // network-error string instead.
                String message = (error == null || TextUtils.isEmpty(error.getMessage())) ? getString(R.string.verify_input_net_error) : error.getMessage();
                showErrorMessage(message);
            }

            @Override
            public void onError(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7a8284ebeeeb08fa99660ab427bb953f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7a8284ebeeeb08fa99660ab427bb953f");
                    return;
                }
                hideProgressDialog();
                if (isFinishing()) {
                    return;
                }
                // Failures without a structured error always show the network-error string.
                showErrorMessage(getString(R.string.verify_input_net_error));
            }
        }).start();
    }

    /**
     * Handles a code that belongs to another account. With one account, the dialog shows its login
     * name and offers re-login. With several, it leads to the account picker. toastMessage, when
     * not empty, pops up over the dialog's content, as logoutOperation does after an unbind
     * failure.
     */
    private void showAccountDialog(@NonNull final NewFullDetail detail, String toastMessage) {
        if (PatchProxy.isSupport(new Object[]{detail, toastMessage}, this, changeQuickRedirect, false, "f0eacbcfdb52eee0bba4f3626cc26682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, toastMessage}, this, changeQuickRedirect, false, "f0eacbcfdb52eee0bba4f3626cc26682");
            return;
        }
        // Nothing is shown when the server reports no accounts or no login names, and in that case
        // the subclass is not reset.
        if (detail.getTotalAcctSize() <= 0 || CollectionUtils2.isEmpty(detail.getLoginNames())) {
            return;
        }
        // The single-account case reuses the single-store layout, filling its name field with the
        // login name.
        if (detail.getTotalAcctSize() == 1) {
            View content = LayoutInflater.from(this).inflate(R.layout.voucher_single_poi_dialog, (ViewGroup) findViewById(android.R.id.content), false);
            TextView poiNameTv = content.findViewById(R.id.voucher_single_poi_name);
            TextView tipTv = (content.findViewById(R.id.voucher_single_poi_tips));
            // Only the first login name is used, even if the list holds more than totalAcctSize
            // suggests.
            final String account = detail.getLoginNames().get(0);
            String tips = getString(R.string.verify_single_account_tips);
            tipTv.setText(tips);
            poiNameTv.setText(TextUtils.isEmpty(account) ? "" : account);
            AnalyticsTracker.trackView("b_merchant_xs7chuc7_mv", null, "c_merchant_8i4olqw4");
            new BaseDialog.Builder<>()
                    .setContentView(content)
                    .addButton("重新登录", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "66b521087f7485d332a7fd63de2ea9b4", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "66b521087f7485d332a7fd63de2ea9b4");
                                return;
                            }
                            // Re-login first unbinds the current token through logoutOperation,
                            // then switches to this account.
                            logoutOperation(detail, account);
                            AnalyticsTracker.trackClick("b_merchant_xs7chuc7_mc", null, "c_merchant_8i4olqw4");
                        }
                    })
                    .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a5853312d0f8c536cc27675338ff26a5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a5853312d0f8c536cc27675338ff26a5");
                                return;
                            }
                            onConfirmDialogCancelClick();
                        }
                    }).build()
                    .show(this);
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtils2.showPopup(this, toastMessage, false, content);
            }
        } else {
            // Built before it is shown so its view is available to anchor the popup below.
            BaseDialog multiAccountDialog = new BaseDialog.Builder<>()
                    .setTitle(getString(R.string.verify_multi_account_title))
                    .setMessage(getString(R.string.verify_multi_account_tips))
                    .addButton("选择账号", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d18d03368161f43578f02df89fdb6bcf", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d18d03368161f43578f02df89fdb6bcf");
                                return;
                            }
                            // Opens the bottom-sheet account picker; its cancel button returns
                            // here.
                            showMultiAccountDialog(detail);
                            AnalyticsTracker.trackClick("b_merchant_9ookfjyz_mc", null, "c_merchant_icffbzv8");
                        }
                    })
                    .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "95de79513bdab90a4fb23674c86e8055", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "95de79513bdab90a4fb23674c86e8055");
                                return;
                            }
                            onConfirmDialogCancelClick();
                        }
                    }).build();
            AnalyticsTracker.trackView("b_merchant_9ookfjyz_mv", null, "c_merchant_icffbzv8");
            multiAccountDialog.show(this);
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtils2.showPopup(this, toastMessage, false, multiAccountDialog.getView());
            }
        }
    }

    /**
     * Bottom-sheet picker over the detail's login names. Selecting an account stores it and
     * enables confirm; confirm logs out and switches to it. Cancel reopens showAccountDialog, so
     * the user can move back and forth between the two dialogs.
     */
    private void showMultiAccountDialog(@NonNull final NewFullDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "78dc5c35fb6a8226678976afa59c5c3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "78dc5c35fb6a8226678976afa59c5c3f");
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.voucher_multiple_account_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        ConstraintLayout container = content.findViewById(R.id.voucher_account_container_layout);
        RecyclerView rvPoi = content.findViewById(R.id.voucher_multi_account_dialog_list);
        final TextView tvCancel = content.findViewById(R.id.voucher_multi_account_dialog_cancel);
        final TextView tvConfirm = content.findViewById(R.id.voucher_multi_account_dialog_submit);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The list height is capped at 330dp for more than five accounts; otherwise it is 20 + (n
        // + 1) * 50 dp. For example, 3 accounts give 220dp and 5 give 320dp.
        if (detail.getTotalAcctSize() > 5) {
            params.height = DensityUtils2.dpToPx(this, 330);
            container.setLayoutParams(params);
        } else {
            params.height = DensityUtils2.dpToPx(this, 20 + (detail.getTotalAcctSize() + 1) * 50);
            container.setLayoutParams(params);
        }
        // One-slot array used as a mutable holder, because the anonymous listener can only capture
        // effectively final locals. The confirm handler reads the last selection from it.
        final String[] accountTemp = new String[1];
        VoucherAccountAdapter adapter = new VoucherAccountAdapter(detail.getLoginNames());
        adapter.setListener(new VoucherAccountAdapter.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(String account) {
                if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "997c228371a365b6ac80e3e1b5eaef6f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "997c228371a365b6ac80e3e1b5eaef6f");
                    return;
                }
                accountTemp[0] = account;
                // Confirm is enabled on the first selection and stays enabled; later selections
                // only replace the stored account.
                tvConfirm.setEnabled(true);
            }
        });
        rvPoi.setLayoutManager(new LinearLayoutManager(this));
        rvPoi.setAdapter(adapter);
        // Not cancelable, so the sheet closes only through its own cancel and confirm buttons.
        final BaseDialog dialog = new BaseDialog.Builder<>().setStyle2(1003).setGravity2(Gravity.BOTTOM).setBackgroundRes(R.drawable.voucher_bg_multiple_poi_dialog)
                .setContentView(content).setCancelable(false).build();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe2694207306ab9b9979a771e4e9d495", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe2694207306ab9b9979a771e4e9d495");
                    return;
                }
                dialog.dismissAllowingStateLoss();
                showAccountDialog(detail, null);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b7244bb81c3b974765e48bf6410fdd0a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b7244bb81c3b974765e48bf6410fdd0a");
                    return;
                }
                dialog.dismissAllowingStateLoss();
                // Uses the account last reported by the adapter; that account is null if confirm
                // was pressed before any selection.
                logoutOperation(detail, accountTemp[0]);
                AnalyticsTracker.trackClick("b_merchant_sqx34998_mc", null, "c_merchant_u1zdas4d");

            }
        });
        dialog.show(this);
        AnalyticsTracker.trackView("b_merchant_sqx34998_mv", null, "c_merchant_u1zdas4d");
    }

    /**
     * Switches accounts. With no stored token it goes straight to loginOperation. Otherwise it
     * unbinds the token first and logs in on success.
     */
    private void logoutOperation(@NonNull final NewFullDetail detail, final String account) {
        if (PatchProxy.isSupport(new Object[]{detail, account}, this, changeQuickRedirect, false, "c0d339fb13599edc4afccee395770584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, account}, this, changeQuickRedirect, false, "c0d339fb13599edc4afccee395770584");
            return;
        }
        String token = EnvironmentHolder.getToken();
        if (TextUtils.isEmpty(token)) {
            loginOperation(account);
            return;
        }
        // The progress dialog is hidden in both listeners below.
        showProgressDialog("正在退出");
        new MerchantRequest<>(this)
                .setCall(VoucherApiClient.getInstance().unbindTokenV2(token))
                .setSuccessListener(new SuccessListener<String>() {

                    @Override
                    public void onSuccess(@NonNull String s) {
                        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "94605fc564e7b01d29079f32aa3ad4b0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "94605fc564e7b01d29079f32aa3ad4b0");
                            return;
                        }
                        hideProgressDialog();
                        loginOperation(account);
                    }
                })
                .setCompleteListener(new CompleteListener() {

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eff0529821145edf8a9561d646d10277", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eff0529821145edf8a9561d646d10277");
                            return;
                        }
                        // Hides progress and reopens the account dialog for the same detail,
                        // passing the retry message as its popup.
                        hideProgressDialog();
                        showAccountDialog(detail, "网络错误请重试");
                    }
                }).start();
    }

    /**
     * Posts the logout action, then, for a non-empty account, opens the login route with that
     * account name filled in and finishes this activity. With an empty account, only the logout is
     * posted and the activity stays open.
     */
    private void loginOperation(String account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "f73a7fde88f4f5630bcb2cd265a8bcc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "f73a7fde88f4f5630bcb2cd265a8bcc2");
            return;
        }
        ActionRequest request = new ActionRequest();
        Bundle bundle = new Bundle();
        // All three flags are passed as false in the logout request extras.
        bundle.putBoolean("isSerial", false);
        bundle.putBoolean("needRemoveToken", false);
        bundle.putBoolean("isStartLogin", false);
        request.extras = bundle;
        Router.postAction("merchant_logout", request);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        Uri loginRouterUri = new Uri.Builder().scheme("bizapp")
                .authority("e.merchant.example")
                .path("login_webview_backhomepage")
                .build();
        Bundle loginBundle = new Bundle();
        loginBundle.putString("tab", "account");
        loginBundle.putString("name", account);
        // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task, removing
        // existing activities from the task; finish() then closes this one as well.
        IntentNavigator.start(this, loginRouterUri, loginBundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    /**
     * Handles a code that belongs to another store. With exactly one owning store, it asks to
     * verify there. Otherwise it offers a store picker. Both cases reuse the single-store layout
     * and end by calling requestTicketDetail again with the chosen store.
     */
    private void showReSelectPoiDialog(@NonNull final NewFullDetail detail, final String couponCode) {
        if (PatchProxy.isSupport(new Object[]{detail, couponCode}, this, changeQuickRedirect, false, "f27aa9902f221b34d147cbf278a79ae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, couponCode}, this, changeQuickRedirect, false, "f27aa9902f221b34d147cbf278a79ae0");
            return;
        }
        // Returns without any dialog when detail is null, even though the parameter is marked
        // NonNull.
        if (detail == null) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.voucher_single_poi_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        TextView poiNameTv = content.findViewById(R.id.voucher_single_poi_name);
        TextView tipTv = (content.findViewById(R.id.voucher_single_poi_tips));
        // The single store is taken from the first city's first store; an empty city list or store
        // list shows nothing.
        if (detail.getTotalPoiSize() == 1) {
            List<NewFullDetail.PoiCity> poiCityList = detail.getCityPoiList();
            if (CollectionUtils2.isEmpty(poiCityList)) {
                return;
            }
            List<NewFullDetail.Poi> poiList = poiCityList.get(0).getPoiList();
            if (CollectionUtils2.isEmpty(poiList)) {
                return;
            }
            final NewFullDetail.Poi poi = poiList.get(0);
            String tips = "该券码不属于首页所选门店，是否按以下券码归属门店进行验证";
            tipTv.setText(tips);
            poiNameTv.setText(poi.getPoiName());
            poiNameTv.setVisibility(View.VISIBLE);
            // Remembered before the user confirms. setPrintPoiId later uses this name when the
            // verified store differs from the home store, even if this dialog is cancelled.
            voucherPoiName = poi.getPoiName();
            AnalyticsTracker.trackView("b_merchant_n9678vla_mv", null, "c_merchant_4ls98ey8");
            new BaseDialog.Builder<>()
                    .setContentView(content)
                    .addButton("确认", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "46ea608385a89d3638a9a6bddca2e167", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "46ea608385a89d3638a9a6bddca2e167");
                                return;
                            }
                            AnalyticsTracker.trackClick("b_merchant_n9678vla_mc", null, "c_merchant_4ls98ey8");
                            // The long store id is narrowed to int, and the lookup repeats at that
                            // store, so the server codes are checked again.
                            requestTicketDetail(couponCode, (int) poi.getPoiId(), poi.getPoiName());
                        }
                    })
                    .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c08a78b622d836c9cc8895c830a8b3a9", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c08a78b622d836c9cc8895c830a8b3a9");
                                return;
                            }
                            onConfirmDialogCancelClick();

                        }
                    }).build()
                    .show(this);
        } else {
            String tips = "该券码不属于首页所选门店，请选择正确的归属门店进行验证";
            tipTv.setText(tips);
            // The name field is hidden because no single store applies; the picker shows the
            // choices instead.
            poiNameTv.setVisibility(View.GONE);
            AnalyticsTracker.trackView("b_merchant_m66vznqi_mv", null, "c_merchant_abelw2mu");
            new BaseDialog.Builder<>()
                    .setContentView(content)
                    .addButton("重选门店", 1, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "78462aaba73877bbf69238bb86d42982", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "78462aaba73877bbf69238bb86d42982");
                                return;
                            }
                            AnalyticsTracker.trackClick("b_merchant_m66vznqi_mc", null, "c_merchant_abelw2mu");
                            // Opens the picker; its cancel button brings the user back to this
                            // dialog.
                            showMultiplePoiDialog(detail, couponCode);

                        }
                    })
                    .addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "cb414ab8a702bbbcad3445b30965dcf7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "cb414ab8a702bbbcad3445b30965dcf7");
                                return;
                            }
                            onConfirmDialogCancelClick();

                        }
                    }).build()
                    .show(this);
        }
    }

    /**
     * Bottom-sheet two-level picker over the detail's cities and stores. Confirm reads the current
     * selection, records its name in voucherPoiName and repeats the lookup at that store; cancel
     * returns to showReSelectPoiDialog.
     */
    private void showMultiplePoiDialog(@NonNull final NewFullDetail detail, final String couponCode) {
        if (PatchProxy.isSupport(new Object[]{detail, couponCode}, this, changeQuickRedirect, false, "9bc73469ab307e79572498b405adbf3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, couponCode}, this, changeQuickRedirect, false, "9bc73469ab307e79572498b405adbf3d");
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.voucher_multiple_poi_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        TwoLevelRecyclerView poiSelectView = content.findViewById(R.id.voucher_multiple_poi_dialog_list);
        final TextView tvCancel = content.findViewById(R.id.voucher_multiple_poi_dialog_cancel);
        final TextView tvConfirm = content.findViewById(R.id.voucher_multiple_poi_dialog_submit);
        poiSelectView.setData(detail.getCityPoiList());
        poiSelectView.setOnResultSelectedListener(new TwoLevelRecyclerView.SelectionListener<NewFullDetail.Poi>() {

            @Override
            public void onSelected(@Nullable NewFullDetail.Poi poi) {
                if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "9b31245c68d52f7263c06f4c71858de6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "9b31245c68d52f7263c06f4c71858de6");
                    return;
                }
                // Confirm is enabled only while a store is selected, so clearing the selection
                // disables it again.
                tvConfirm.setEnabled(poi != null);
            }
        });
        final BaseDialog dialog = new BaseDialog.Builder<>().setStyle2(1003).setGravity2(Gravity.BOTTOM).setBackgroundRes(R.drawable.voucher_bg_multiple_poi_dialog)
                .setContentView(content).setCancelable(false).build();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4c2a6ef56b983395965f3618e09f8279", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4c2a6ef56b983395965f3618e09f8279");
                    return;
                }
                dialog.dismissAllowingStateLoss();
                showReSelectPoiDialog(detail, couponCode);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "21829d54660d2688b720e2ee60fad09f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "21829d54660d2688b720e2ee60fad09f");
                    return;
                }
                AnalyticsTracker.trackClick("b_merchant_vp0mrmnk_mc", null, "c_merchant_rsy9fgny");
                dialog.dismissAllowingStateLoss();
                NewFullDetail.Poi selectPoi = poiSelectView.getCurrentSelectPoi();
                // If no store is selected at confirm time, the sheet closes without a new lookup
                // or a reset.
                if (selectPoi != null) {
                    voucherPoiName = selectPoi.getPoiName();
                    requestTicketDetail(couponCode, (int) selectPoi.getPoiId(), selectPoi.getPoiName());
                }
            }
        });
        dialog.show(this);
    }

    /**
     * Shows msg in a dialog that only its single button can close. The button resets the subclass
     * and records the message with the input source, as the empty-code dialog does.
     */
    public void showErrorMessage(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "848a10a46bcd80ac3ac4888c6d669983", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "848a10a46bcd80ac3ac4888c6d669983");
            return;
        }
        new BaseDialog.Builder<>()
                .setTitle(msg).addButton(getResources().getString(R.string.biz_dialog_iknow), 1, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "89f21ac08e70a184b5f3507a65fa4fa6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "89f21ac08e70a184b5f3507a65fa4fa6");
                    return;
                }
                onConfirmDialogCancelClick();
                Map<String, Object> params = new HashMap<>();
                params.put("error", msg);
                Map<String, Object> map = new HashMap<>();
                map.put("source", getVerifyType() == TYPE_INPUT ? 1 : 2);
                AnalyticsTracker.trackEvent(null, "verify", map, "click_errorbox", params, dialog.getButton(0));
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).build().show(this);
    }

    /**
     * Called first in onCreate, before initData.
     */
    public abstract void initViews();

    /**
     * Called in onCreate after initViews and before the home store check.
     */
    public abstract void initData();

    /**
     * Controls the source value in analytics and result extras (TYPE_INPUT becomes 1, anything
     * else 2). The raw value is sent as the lookup and verify input method.
     */
    public abstract int getVerifyType();

    /**
     * Opens NewVerifyActivity with the new-style ticket, the verify type and the store that was
     * actually looked up, which may be a reselected one.
     */
    public void gotoNewVerifyDetailPage(NewTicketDetail newTicketDetail, int poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[]{newTicketDetail, new Integer(poiId), poiName}, this, changeQuickRedirect, false, "58c246a288946e96f001381b24df893f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newTicketDetail, new Integer(poiId), poiName}, this, changeQuickRedirect, false, "58c246a288946e96f001381b24df893f");
            return;
        }
        final Intent intent = NewVerifyActivity.buildIntent(this, newTicketDetail, getVerifyType(), poiId, poiName);
        startActivity(intent);
    }

    /**
     * Shows the confirm dialog for an old-style ticket. Its verify block supplies the count, and
     * confirm calls consume at the looked-up store. A null detail returns without resetting the
     * subclass; the progress dialog is already hidden.
     */
    private void getCouponSuccess(CouponDetail detailData, String couponCode, int poiId) {
        if (PatchProxy.isSupport(new Object[]{detailData, couponCode, new Integer(poiId)}, this, changeQuickRedirect, false, "15062616106e696cafe0f77dbf03c05f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detailData, couponCode, new Integer(poiId)}, this, changeQuickRedirect, false, "15062616106e696cafe0f77dbf03c05f");
            return;
        }
        if (detailData == null) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.voucher_coupon_confirm_dialog_v2, (ViewGroup) findViewById(android.R.id.content), false);
        final CouponDetail detail = detailData;
        initView(content, detail);
        final CouponVerifyBlock block = (CouponVerifyBlock) content.findViewById(R.id.voucher_confirm_dialog_verify_block);
        // Server-supplied button labels override the default confirm and cancel strings when they
        // are not empty.
        String positiveText = TextUtils.isEmpty(detail.getConfirmDesc()) ? getString(R.string.voucher_confirm_text) :
                detail.getConfirmDesc();
        String negativeText = TextUtils.isEmpty(detail.getCancelDesc()) ? getString(R.string.voucher_cancel_text) : detail
                .getCancelDesc();
        BaseDialog dialog = new BaseDialog.Builder<>()
                .setContentView(content)
                .setStyle2(1001)
                .addButton(positiveText, 1, new BaseDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "6396c84cc5e0385fd91836ff4eae11e8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "6396c84cc5e0385fd91836ff4eae11e8");
                            return;
                        }
                        // Tickets with a count below 2 always verify 1, whatever the block shows.
                        // Example: count 1 consumes 1; count 4 with the block set to 3 consumes 3.
                        if (detail.getCount() < 2) {
                            consume(1, couponCode, detail, poiId);
                        } else {
                            consume(block.getCount(), couponCode, detail, poiId);
                        }
                        // Records the confirm press with the block's count and the input source,
                        // as a monitor event, a trackEvent call and a click with verify_count,
                        // findCount and isVoucher.
                        MonitorEventBuilder.create()
                                .setPiType("voucher_old")
                                .putExtra("type", "verify_confirm")
                                .putExtra("count", block.getCount())
                                .putExtra("source", getVerifyType() == TYPE_INPUT ? 1 : 2)
                                .sendEventWithContext(BaseVerifyActivity.this, false);
                        Map<String, Object> params = new HashMap<>();
                        params.put("count", block.getCount());
                        Map<String, Object> map = new HashMap<>();
                        map.put("source", getVerifyType() == TYPE_INPUT ? 1 : 2);
                        AnalyticsTracker.trackEvent(null, "verify", map, "click_confirm", params, dialog.getButton(0));
                        Map<String, Object> params2 = new HashMap<>();
                        params2.put("verify_count", block.getCount());
                        params2.put("findCount", detail.getCount());
                        params2.put("isVoucher", detail.isVoucher() ? 1 : 0);
                        AnalyticsTracker.trackClick("b_merchant_vr01zl8r_mc", params2, "c_merchant_el73cukz");
                    }
                })
                .addButton(negativeText, 0, new BaseDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f1e171b199700c2e9a31e06476ac476a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f1e171b199700c2e9a31e06476ac476a");
                            return;
                        }
                        // Cancel resets the subclass and records the block's count. The code
                        // treats button index 0 as confirm and 1 as cancel.
                        onConfirmDialogCancelClick();
                        Map<String, Object> params = new HashMap<>();
                        params.put("count", block.getCount());
                        Map<String, Object> map = new HashMap<>();
                        map.put("source", getVerifyType() == TYPE_INPUT ? 1 : 2);
                        AnalyticsTracker.trackEvent(null, "verify", map, "click_cancel", params, dialog.getButton(1));
                    }
                })
                .setCancelable(false).setCanceledOnTouchOutside(false).build();
        dialog.show(this);
        // The count-based enabling is attached only for a positive count. It waits until the
        // dialog has finished showing, so the confirm button exists when its state is set.
        if (detail.getCount() > 0) {
            dialog.setDialogShowingCompleteListener(new BaseDialog.OnDialogShowingCompleteListener() {

                @Override
                public void onShowingComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "048e5d577ef132158ed702a9ae83b01d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "048e5d577ef132158ed702a9ae83b01d");
                        return;
                    }
                    // Confirm starts enabled only for a positive block count, then follows every
                    // count change: 0 disables it and any higher count enables it.
                    dialog.getButton(0).setEnabled(block.getCount() > 0);
                    AnalyticsTracker.trackPage("merchant", BaseVerifyActivity.this, "c_merchant_el73cukz", null);
                    block.setOnCountChangeListener(new CouponVerifyBlock.OnCountChangeListener() {

                        @Override
                        public void onCountChanged(int count) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "1c14a34a2a338c3e87f40d973044d3bb", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "1c14a34a2a338c3e87f40d973044d3bb");
                                return;
                            }
                            dialog.getButton(0).setEnabled(count > 0);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills the confirm dialog's title and binds the detail to its verify block, which also
     * supplies the count read by getCouponSuccess.
     */
    public void initView(View content, CouponDetail detail) {
        if (PatchProxy.isSupport(new Object[]{content, detail}, this, changeQuickRedirect, false, "d431a1030c32f4631c034d4624c04756", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content, detail}, this, changeQuickRedirect, false, "d431a1030c32f4631c034d4624c04756");
            return;
        }
        TextView title = content.findViewById(R.id.voucher_confirm_dialog_title);
        title.setText(getString(R.string.voucher_title));
        CouponVerifyBlock verifyBlock = (CouponVerifyBlock) content.findViewById(R.id.voucher_confirm_dialog_verify_block);
        // Clears the block before binding, so its state comes only from this detail.
        verifyBlock.reset();
        verifyBlock.bind(detail);
    }

    /**
     * Opens the result screen with the verify result, the ticket detail, the source value and the
     * store id. The store name is added only when printing is enabled, after setPrintPoiId has
     * computed it.
     */
    public void startResultActivity(CouponVerifyResult result, CouponDetail detail, int poiId) {
        if (PatchProxy.isSupport(new Object[]{result, detail, new Integer(poiId)}, this, changeQuickRedirect, false, "32acc825a3c646ce2cf27a704eb59056", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result, detail, new Integer(poiId)}, this, changeQuickRedirect, false, "32acc825a3c646ce2cf27a704eb59056");
            return;
        }
        final Intent intent = new Intent(this, VerifyResultActivity.class);
        intent.putExtra("coupon_verify", result);
        intent.putExtra("ticket_detail", detail);
        intent.putExtra(KEY_VERIFY_TYPE, getVerifyType() == TYPE_INPUT ? 1 : 2);
        intent.putExtra(KEY_POI_ID, poiId);
        if (PrintUtils.isEnabled()) {
            setPrintPoiId(poiId);
            intent.putExtra(KEY_POI_NAME, printPoiName);
        }
        // The matching request code lets onActivityResult react only to this screen's result.
        startActivityForResult(intent, REQUEST_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "6c3e85e5b137e2a10360cb4a3a402b00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "6c3e85e5b137e2a10360cb4a3a402b00");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the verify result screen clears the typed code, and only in the
        // input subclass. Other results leave the entered code in place.
        if (requestCode == REQUEST_RESULT && resultCode == RESULT_OK) {
            if (this instanceof InputToVerifyActivity) {
                ((InputToVerifyActivity) this).setCouponCode("");
            }
        }
    }

    /**
     * Called when a verify attempt ends without success: the dialog cancel buttons, a failed
     * verify, the empty-code and error dialogs, and ticket responses with missing details.
     */
    public abstract void onConfirmDialogCancelClick();

}
