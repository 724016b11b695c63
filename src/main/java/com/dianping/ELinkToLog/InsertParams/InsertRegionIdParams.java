/*
 * Fetches a region id and region version through a JS bridge call and turns the reply into three
 * insert results. buildInsertParams first makes sure a bridge performer exists by running the
 * registered init callback once. It then opens a bridge over a host whose capture does nothing,
 * sends the request with an increasing sequence number, and blocks the calling thread for up to
 * one second on a latch. The callback writes the reply into a per-call holder and into the shared
 * static lastRegionResult, which each call resets to null before it sends the request. The bridge
 * is destroyed before the reply is read.
 */
package com.dianping.ELinkToLog.InsertParams;

import android.app.Activity;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ElinkLog;
import unnamed.InsertResult;

public class InsertRegionIdParams implements IInsertParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4102529890679055963L);
    }

    /**
     * The reply most recently delivered to any instance. It is set back to null at the start of
     * every build, so it reads null until that call's callback fires.
     */
    public static JSONObject lastRegionResult = null;

    /**
     * Counter whose value is sent as the bridge call id. It is advanced through nextRequestSeq,
     * which synchronizes on the class.
     */
    public static int requestSeq = 0;

    public static String regionIdKey = "region_id";
    public static String regionVersionKey = "region_version";
    public static String regionTypeValue = "nib";

    @Override
    public List<InsertResult> buildInsertParams(Activity activity, JSONObject param) {
        if (PatchProxy.isSupport(new Object[]{activity, param}, this, changeQuickRedirect, 13459950)) {
            return (List<InsertResult>) PatchProxy.accessDispatch(new Object[]{activity, param}, this, changeQuickRedirect, 13459950);
        }
        // A null activity yields a null list, not an empty one.
        if (activity == null) {
            return null;
        }
        // With no performer yet, the stored init callback runs once and is then cleared, so later
        // calls do not run it again.
        if (BridgeManager.getJSBPerformer() == null) {
            KNBInitCallback initCallback = KNBWebManager.getInitCallback();
            if (initCallback != null) {
                initCallback.init(activity);
                KNBWebManager.setInitCallback(null);
            }
        }

        // Capture is overridden as a no-op, so this host never answers screen-capture requests.
        CommonJsHost commonJsHost = new CommonJsHost(activity) {
            @Override
            public void getCapture(final String callbackId, final CaptureJsHandler.BitmapCallbackListener listener) {
            }
        };

        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the anonymous callback hand its result back to this method
        // through a final local.
        final JSONObject[] regionResult = new JSONObject[1];
        lastRegionResult = null;
        BridgeManager bridgeManager = new BridgeManager(commonJsHost, new JsCallback() {
            @Override
            public void jsCallback(JSONObject data) {
                regionResult[0] = storeRegionResult(data);
                latch.countDown();
            }
        });
        // The parameter string sent is {"key":"mt_nib"}. The sequence number starts at 0 for the
        // first call.
        bridgeManager.invoke("waimai.getRegionId", String.format(
                "{\"key\":\"%s\"}", "mt_nib"), String.valueOf(nextRequestSeq()));

        try {
            // Waits at most 1000 ms. On timeout or interrupt, this call's result stays null and
            // empty values are inserted.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        bridgeManager.destory();

        ArrayList<InsertResult> insertParams = new ArrayList<>();
        String region_id = "", region_version = "";
        JSONObject result = regionResult[0];
        // Values are read only when status is "success" and a data object is present. Otherwise
        // both stay "", and optString also gives "" for a missing key.
        if (result != null && "success".equals(result.optString("status")) && result.optJSONObject("data") != null) {
            region_id = result.optJSONObject("data").optString(regionIdKey);
            region_version = result.optJSONObject("data").optString(regionVersionKey);
        } else {
            ElinkLog.logInfo("getRegionId fail, result: " + result);
        }

        insertParams.add(new InsertResult("wtt_region_id", region_id));
        insertParams.add(new InsertResult("wtt_region_version", region_version));
        // The type is the fixed value "nib", even when the id and version are empty.
        insertParams.add(new InsertResult("wtt_region_type", regionTypeValue));
        return insertParams;
    }

    /**
     * Post-increment returns the current value and then advances it, so the calls get 0, 1, 2, and
     * so on.
     */
    private static synchronized int nextRequestSeq() {
        return requestSeq++;
    }

    public static JSONObject storeRegionResult(JSONObject region) {
        lastRegionResult = region;
        return region;
    }

    @Override
    public String getParamKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14747656)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14747656);
        }
        return "ddcp_regionId";
    }
}
