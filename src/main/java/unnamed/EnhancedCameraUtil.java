/*
 * Builds JSON summaries of anti-cheat detection data and starts the card scanner. getAntiCheatJson
 * reads OCR door-head detection out of a Gson-parsed map tree and quality-inspection codes out of
 * a MultiInspectResult, and writes them into two nested objects. startScan passes a default
 * callback to startScanWithCallback. That method registers a view factory under the configured
 * business key and sets the listener before it calls startScanner. Each public method first offers
 * the call to PatchProxy and returns the patched result when a redirect is supported.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.internal.LinkedTreeMap;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.PartInspectResult;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.anticheat.AntiCheatBin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnhancedCameraUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1177422763956356284L);
    }

    /**
     * A null bin yields an empty object. Both sub-objects are attached only after every put
     * succeeds, so a JSONException at any step is logged and leaves data empty.
     */
    public static JSONObject getAntiCheatJson(AntiCheatBin bin) {
        if (PatchProxy.isSupport(new Object[]{bin}, null, changeQuickRedirect, 9119509)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{bin}, null, changeQuickRedirect, 9119509);
        }
        JSONObject data = new JSONObject();
        if (bin != null) {
            JSONObject ocr = new JSONObject();
            JSONObject qd = new JSONObject();
            try {
                Object ocrDetectInfo = bin.getOcrDetectInfo();
                // Gson's untyped parsing turns JSON objects into LinkedTreeMap, numbers into
                // Double and arrays into ArrayList, so these instanceof checks decide which fields
                // get copied. A field of another type is skipped silently. For example, a code of
                // 0 arrives and is stored as 0.0.
                if (ocrDetectInfo instanceof LinkedTreeMap) {
                    Object doorHeadDetect = ((LinkedTreeMap) ocrDetectInfo).get("doorHeadDetect");

                    if (doorHeadDetect instanceof LinkedTreeMap) {
                        if (((LinkedTreeMap) doorHeadDetect).get("code") instanceof Double) {
                            ocr.put("code", ((LinkedTreeMap) doorHeadDetect).get("code"));
                        }
                        if (((LinkedTreeMap) doorHeadDetect).get("message") instanceof String) {
                            ocr.put("message", ((LinkedTreeMap) doorHeadDetect).get("message"));
                        }
                        if (((LinkedTreeMap) doorHeadDetect).get("result") instanceof LinkedTreeMap) {
                            Object result = ((LinkedTreeMap) doorHeadDetect).get("result");
                            if (((LinkedTreeMap) result).get("results_str") instanceof ArrayList) {
                                Object results_str = ((LinkedTreeMap) result).get("results_str");
                                JSONArray escapeChars = new JSONArray();
                                // Each element is stored as its toString text, so a numeric
                                // element 3 becomes the string "3.0".
                                for (Object o : ((ArrayList) results_str)) {
                                    escapeChars.put(o.toString());
                                }
                                ocr.put("result", escapeChars);
                            }
                        }
                    }
                }

                // When quality info is null, qd stays empty but is still added under
                // qualityDetectInfo below.
                MultiInspectResult qualityDetectInfo = bin.getQualityDetectInfo();
                if (qualityDetectInfo != null) {
                    Map<Integer, PartInspectResult> resultMap = qualityDetectInfo.result;
                    JSONObject jResult = new JSONObject();
                    if (resultMap != null) {
                        for (Map.Entry<Integer, PartInspectResult> entry : resultMap.entrySet()) {
                            // Integer keys become string keys because JSON keys are strings. For
                            // example, part 2 with code 5 becomes "2": 5. Only each part's code is
                            // kept.
                            jResult.put(String.valueOf(entry.getKey()), entry.getValue().code);
                        }
                    }
                    // The result object is added even when resultMap is null, in which case it is
                    // empty.
                    qd.put("result", jResult);
                    qd.put("code", qualityDetectInfo.code);
                    qd.put("message", qualityDetectInfo.message);
                }
                data.put("qualityDetectInfo", qd);
                data.put("ocrDetectInfo", ocr);
            } catch (JSONException e) {
                CameraLog.logCameraEvent("EnhancedCameraUtil", "get extra info error :" + e.getMessage());
            }
        }
        return data;
    }

    public static void startScanWithCallback(@NonNull RecognizeListener listener, @NonNull Activity activity, @NonNull RecognizeConfig recognizeConfig, ScanCallback2 scanCallback2) {
        if (PatchProxy.isSupport(new Object[]{listener, activity, recognizeConfig, scanCallback2}, null, changeQuickRedirect, 16630910)) {
            PatchProxy.accessDispatch(new Object[]{listener, activity, recognizeConfig, scanCallback2}, null, changeQuickRedirect, 16630910);
            return;
        }

        // The factory wraps both the listener and the callback and is stored under the business
        // key from the config singleton. It is registered before the scanner starts.
        CardScanner.getInstance().putModel(EnhancedCameraConfig.getInstance().getBizKey(), new DefaultViewFactory(listener, scanCallback2));
        CardScanner.getInstance().setListener(listener);
        CardScanner.getInstance().startScanner(activity, recognizeConfig);
    }

    public static void startScan(@NonNull RecognizeListener listener, @NonNull Activity activity, @NonNull RecognizeConfig recognizeConfig) {
        if (PatchProxy.isSupport(new Object[]{listener, activity, recognizeConfig}, null, changeQuickRedirect, 8685889)) {
            PatchProxy.accessDispatch(new Object[]{listener, activity, recognizeConfig}, null, changeQuickRedirect, 8685889);
            return;
        }
        // Supplies ScanCallback2.createDefault() so that callers without their own callback take
        // the same path as startScanWithCallback.
        startScanWithCallback(listener, activity, recognizeConfig, ScanCallback2.createDefault());
    }
}
