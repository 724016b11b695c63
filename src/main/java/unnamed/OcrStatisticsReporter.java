/*
 * Passes statistics maps to StatisticsUtils and tags every call with the same fixed class-name
 * string from getStatsClassName. reportStatistics runs initStatistics before handing over its map,
 * while reportEventWithClass hands over its name and map without it. Each method first checks
 * PatchProxy for a redirect installed under its id.
 */
package unnamed;

import com.meituan.android.paybase.utils.StatisticsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class OcrStatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportStatistics(HashMap<String, Object> hashMap) {
        Object[] objArr = {hashMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3223306)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3223306);
            return;
        }
        // initStatistics runs on every call here, and nothing records earlier runs.
        initStatistics();
        StatisticsUtils.g(getStatsClassName(), hashMap);
    }

    private static String getStatsClassName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 367056)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 367056);
        }
        // All three reporting paths use this one string value.
        return "com.meituan.android.identifycardrecognizer.utils.OcrStaticsUtils";
    }

    public static void reportEventWithClass(String str, Map<String, Object> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7436110)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7436110);
        } else {
            // Unlike reportStatistics, this path does not call initStatistics first.
            StatisticsUtils.i(str, map, getStatsClassName());
        }
    }

    public static void initStatistics() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4558426)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4558426);
        } else {
            StatisticsUtils.k(getStatsClassName());
        }
    }

    static {
        com.meituan.android.paladin.a.c(8913780082009799579L);
    }
}
