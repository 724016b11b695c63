/*
 * Uploads the connected Wi-Fi network's details in one POST request, together with the user's
 * location, the shop account and nearby networks. upload checks for a connection and calls
 * sendWifiInfo. sendWifiInfo builds alternating key and value strings, creates the request and
 * runs it with INSTANCE as listener. The static pendingRequest holds the request in flight, and
 * the finish and failure callbacks reset it to null. All state is static, so every caller shares
 * one pending request.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiWifiUploader implements RequestProgressListener<CacheableResource, MsgResponse> {

    /**
     * Set only by sendWifiInfo and cleared by the finish or failure callback; while non-null, the
     * next sendWifiInfo call aborts it.
     */
    public static CacheableResource pendingRequest;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(195442228047209755L);
    }

    /**
     * The same listener object is passed to both exec and abort.
     */
    public static PoiWifiUploader INSTANCE = new PoiWifiUploader();

    /***
     * 若已连接 WiFi，则上传该 WiFi 的 SSID、MAC 地址及其经纬度信息。
     *
     * @param context 呈现活动，用于获取 Wi-Fi 信息的上下文
     */
    public static void upload(MerchantActivity context, String extraInfo) {
        Object[] args = {context, extraInfo};
        ChangeQuickRedirect changeQuickRedirect = PoiWifiUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2045313)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2045313);
            return;
        }
        if (!WifiInfoProvider.isWifiConnected(context)) {
            return;
        }
        sendWifiInfo(context, extraInfo);
    }

    /**
     * Five decimal places with an English locale, so the separator is always a dot. 31.2304567
     * becomes "31.23046", and because the integer part of the pattern is '#', 0.5 becomes
     * ".50000".
     */
    public static final DecimalFormat coordinateFormat = new DecimalFormat("#.00000", new DecimalFormatSymbols(Locale.ENGLISH));

    private static JSONArray buildNearWifiJson(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PoiWifiUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11189321)) {
            return (JSONArray) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11189321);
        }
        JSONArray nearWifiJsonArray = new JSONArray();
        List<ScanResult> scanResults;
        try {
            scanResults = WifiUtils.getScanResults(IpAddresses.getWifiManager(context));
        } catch (Exception e) {
            // Any failure while reading scan results yields an empty array rather than an
            // exception.
            return nearWifiJsonArray;
        }

        if (scanResults == null || scanResults.isEmpty()) {
            return nearWifiJsonArray;
        }

        try {
            for (ScanResult scanResult : scanResults) {
                JSONObject wifiJsonObject = new JSONObject();

                wifiJsonObject.put("ssID", scanResult.SSID);
                wifiJsonObject.put("mac", scanResult.BSSID);
                wifiJsonObject.put("weight", scanResult.level);
                nearWifiJsonArray.put(wifiJsonObject);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, so the returned array holds only the networks added
            // before it.
            android.util.Log.e("Merchant_WifiInfoUploadUtils", "nearWifiInfoToJsonArray fail", e);
        }

        return nearWifiJsonArray;
    }

    private static String stripQuotes(String ssid) {
        Object[] args = {ssid};
        ChangeQuickRedirect changeQuickRedirect = PoiWifiUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11913372)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11913372);
        }
        // Null or empty SSIDs become "", and "\"Home\"" becomes "Home". A bare pair of quotes has
        // length 2 and is returned unchanged.
        if (ssid == null || ssid.length() == 0) {
            return "";
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 2) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static void sendWifiInfo(MerchantActivity context, String extraInfo) {
        Object[] args = {context, extraInfo};
        ChangeQuickRedirect changeQuickRedirect = PoiWifiUploader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14222010)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14222010);
            return;
        }
        // 取消上一个请求
        if (pendingRequest != null) {
            // The previous request is aborted before the current-Wi-Fi check, so it is cancelled
            // even when no new request follows.
            context.mapiService().abort(pendingRequest, INSTANCE, true);
        }
        WifiEntry currentWifi = WifiInfoProvider.getCurrentWifi(context);
        if (currentWifi == null) {
            return;
        }
        List<String> postParams = new ArrayList<>();
        // Entries alternate key then value, so the list length is always even and the resulting
        // array reads in pairs.
        postParams.add("ssid"); postParams.add(stripQuotes(currentWifi.getSsid())); // WIFI SSID
        String bssid = currentWifi.getBssid();
        postParams.add("mac"); postParams.add(bssid == null ? "" : bssid); // WIFI BSSID
        if (AppShellGlobal.getLocation() != null) {
            // 用户的当前经纬度
            postParams.add("lat"); postParams.add(coordinateFormat.format(AppShellGlobal.getLocation().getLatitude()));
            postParams.add("lng"); postParams.add(coordinateFormat.format(AppShellGlobal.getLocation().getLongitude()));
        } else {
            // Without a known location, lat and lng are sent as "0" rather than left out.
            postParams.add("lat"); postParams.add("0");
            postParams.add("lng"); postParams.add("0");
        }

        postParams.add("srctype"); postParams.add("3");
        postParams.add("shopaccountid"); postParams.add(Integer.toString(context.accountService().getShopAccountId()));

        postParams.add("shopid"); postParams.add(context.accountService().getShopIdStr());

        // 当前 WiFi 信号强度
        postParams.add("weight"); postParams.add(Integer.toString(currentWifi.getLevel()));

        JSONArray nearWifiJsonArray = buildNearWifiJson(context);
        // An empty scan is sent as an empty string instead of "[]".
        postParams.add("nearwifis"); postParams.add(nearWifiJsonArray.length() == 0 ? "" : nearWifiJsonArray.toString());

        // extrainfo is added only for a non-empty value; both null and "" skip it.
        if (!TextUtils.isEmpty(extraInfo)) {
            postParams.add("extrainfo"); postParams.add(extraInfo);
        }

        String[] postParamsArray = new String[postParams.size()];
        pendingRequest = DataRequest.createPostWithParams("https://api.merchant.example/merchant/poiwifi/addpoiwifi.mp", postParams.toArray(postParamsArray));
        context.mapiService().exec(pendingRequest, INSTANCE);
    }

    @Override
    public void onRequestFailed(CacheableResource r, MsgResponse sResponse) {
        // Clearing here leaves the next sendWifiInfo call nothing to abort.
        pendingRequest = null;
    }

    @Override
    public void onRequestFinish(CacheableResource r, MsgResponse sResponse) {
        pendingRequest = null;
    }

    @Override
    public void onRequestStart(CacheableResource r) {
    }

    @Override
    public void onRequestProgress(CacheableResource r, int finishedLoadSize, int currentLoadSize) {
    }

}
