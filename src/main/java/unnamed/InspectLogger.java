/*
 * Reports inspection events to Babel and flattens anti-cheat inspection results into a map for
 * such reports. logEvent copies the caller's optional map (or starts from an empty one when it is
 * null) and adds an isDebug flag from EnhancedCameraConfig. It then sends a log on the
 * babel-general channel, stamped with the current time. putInspectResults fills a caller-provided
 * map with the overall result code and the codes of whichever classify, blur and remark results
 * are present.
 */
package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.PartInspectResult;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.anticheat.AntiCheatBin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class InspectLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7041081496466378468L);
    }

    public static void logEvent(String tag, Map<String, Object> optional) {
        Object[] args = {tag, optional};
        ChangeQuickRedirect redirect = InspectLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5817585)) {
            PatchProxy.accessDispatch(args, null, redirect, 5817585);
            return;
        }
        Map<String, Object> optionalValid = optional == null ? new HashMap<>() : optional;
        // 查看此次检测是否是调试模式
        Map<String, Object> optionalIncludeIsDebug = new HashMap<>(optionalValid);
        optionalIncludeIsDebug.put("isDebug", EnhancedCameraConfig.getInstance().isDebugEnabled());
        Log log = new Log.Builder("")
                .reportChannel("babel-general")
                .ts(System.currentTimeMillis())
                .tag(tag)
                .lv4LocalStatus(true)
                .newLogStatus(true)
                .optional(optionalIncludeIsDebug)
                .build();
        Babel.log(log);
    }

    public static void putInspectResults(Map<String, Object> hashMap, AntiCheatBin antiCheatBin) {
        Object[] args = {hashMap, antiCheatBin};
        ChangeQuickRedirect redirect = InspectLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3199259)) {
            PatchProxy.accessDispatch(args, null, redirect, 3199259);
            return;
        }
        // Null inputs, or missing quality detect info, leave the map untouched. Once detect info
        // exists, the overall result is written even if the per-algorithm map is null.
        if (antiCheatBin == null || hashMap == null) {
            return;
        }

        // 检测结果详细
        MultiInspectResult detectResult = antiCheatBin.getQualityDetectInfo();
        if (detectResult == null) {
            return;
        }
        hashMap.put("result", antiCheatBin.getInspectResultCode());

        if (detectResult.result != null) {
            // Each algorithm is looked up by its LocalAlgorithm value, and its key is added only
            // when that part has a result. For example, a blur result alone gives just result and
            // blurResult.
            PartInspectResult classifyResult = detectResult.result.get(LocalAlgorithm.CLASSIFY.getValue());
            if (classifyResult != null) {
                hashMap.put("classifyResult", classifyResult.code);
            }
            PartInspectResult blurResult = detectResult.result.get(LocalAlgorithm.BLUR.getValue());
            if (blurResult != null) {
                hashMap.put("blurResult", blurResult.code);
            }
            PartInspectResult remarkResult = detectResult.result.get(LocalAlgorithm.REMARK.getValue());
            if (remarkResult != null) {
                hashMap.put("remarkResult", remarkResult.code);
            }
        }

    }
}
