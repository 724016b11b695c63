/*
 * Picks the config whose priority value best fits the device screen density, and scales pixel
 * sizes between densities; the device dpi is first snapped down to a bucket from the densities
 * table.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Map;

public class DensityMatcher {

    public static final int[] densities = {120, 160, 240, 320, 480, 640};

    /**
     * An exact match wins; otherwise the smallest priority above the bucket, else the largest
     * below. Example: bucket 320 with priorities 160, 480, 240 returns 480. Returns null when the
     * key is absent, and also when the list is empty.
     */
    public static TunnelConfig2 pickBestMatch(Context context, Map<String, List<TunnelConfig2>> map, String key) {
        TunnelConfig2 maxTmp = null;
        TunnelConfig2 minTmp = null;

        DisplayMetrics displayMetric = context.getResources().getDisplayMetrics();
        int dpi = displayMetric.densityDpi;
        int nice = nearestDensity(dpi);
        if (map.containsKey(key)) {
            List<TunnelConfig2> t = map.get(key);
            for (TunnelConfig2 bean: t) {
                if (nice == bean.getPriority()) {
                    return bean;
                }

                // 保存大于 nice 的最小值，也就是从上方最接近 nice 的值
                if (nice < bean.getPriority()) {
                    if (maxTmp == null || maxTmp.getPriority() > bean.getPriority()) {
                        maxTmp = bean;
                    }
                }

                // 保存小于 nice 的最大值，也就是从下方最接近 nice 的值
                if (nice > bean.getPriority()) {
                    if (minTmp == null || minTmp.getPriority() < bean.getPriority()) {
                        minTmp = bean;
                    }
                }
            }

            if (maxTmp != null) {
                return maxTmp;
            } else {
                return minTmp;
            }
        }

        return null;
    }

    /**
     * Scans the ascending table from the top and returns the largest bucket not above dpi, so 400
     * gives 320; any dpi below 120 falls back to 120.
     */
    private static int nearestDensity(int dpi) {
        for (int i = densities.length - 1; i >= 0; i--) {
            if (dpi - densities[i] >= 0) {
                return densities[i];
            }
        }
        return densities[0];
    }


    public static int scaleSize(Context context, int srcPx, int srcDensity) {
        if (srcPx < 0 || srcDensity <=0) {
            return 0;
        }
        DisplayMetrics displayMetric = context.getResources().getDisplayMetrics();
        int dpi = displayMetric.densityDpi;
        // Adding 0.5 before the int cast rounds to nearest: 30 px at 160 on a 480 dpi screen gives
        // 30 * 3 + 0.5, which is 90.
        return (int) (srcPx * (dpi / (float) srcDensity) + 0.5f);
    }
}
