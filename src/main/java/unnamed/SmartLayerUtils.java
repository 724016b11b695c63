/*
 * Helpers for frequency-limited display and for styling action buttons. Frequency limiting uses
 * two shared-storage entries per prefix and id. recordActionWithTime increments a count under
 * prefix+id and stores the current time under prefix+id+"time". shouldShowByFrequency reads both
 * entries to enforce a maximum count and a minimum interval. Stored values are strings read back
 * through parseInt and parseLong, which turn missing or unparseable text into 0. The other helpers
 * check the device, compare rectangles and null-check collections.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.wme.asg.model.ActionItem;

import java.util.Collection;
import java.util.Date;

public class SmartLayerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(793237516910100560L);
    }

    /**
     * str and str2 are concatenated to form the storage keys, and j caps the stored count.
     */
    public static boolean shouldShowByFrequency(Context context, String str, double d, long j, String str2) {
        Object[] objArr = {context, str, new Double(d), new Long(j), str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2038577)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2038577)).booleanValue();
        }
        // A value of -1 skips both the count check and the interval check.
        if (j == -1) {
            return true;
        }
        String countKey = str + str2;
        String timeKey = str + str2 + "time";
        String sharedValue = StorageUtil.getSharedValue(context, countKey);
        String sharedValue2 = StorageUtil.getSharedValue(context, timeKey);
        long parseLong = !TextUtils.isEmpty(sharedValue) ? parseLong(sharedValue) : 0L;
        long parseLong2 = !TextUtils.isEmpty(sharedValue2) ? parseLong(sharedValue2) : 0L;
        // Once the cap is reached, the result is false however much time has passed; a missing
        // count reads as 0.
        if (parseLong >= j) {
            return false;
        }
        // Example: j = 3, d = 0.5, a stored count of 2 and a last time 13 hours ago. Since 2 < 3
        // and 46,800,000 ms exceeds the 43,200,000 ms limit, the result is true. With a stored
        // count of 3 the result is false.
        long time = new Date().getTime();
        // d is the interval in days
        return parseLong2 == 0 || time - parseLong2 > (long) (d * 1000.0d * 60.0d * 60.0d * 24.0d);
    }

    /**
     * Missing, empty or unparseable values give 0.
     */
    public static long getStoredLong(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3215959)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3215959)).longValue();
        }
        String sharedValue = StorageUtil.getSharedValue(context, str);
        return !TextUtils.isEmpty(sharedValue) ? parseLong(sharedValue) : 0L;
    }

    public static boolean isPosDevice() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13063796)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13063796)).booleanValue();
        }
        // Manufacturer and model are joined without a separator, lowercased and checked against
        // seven fixed substrings; any match returns true.
        String str = Build.MANUFACTURER + Build.MODEL;
        return str.toLowerCase().contains("landi") || str.toLowerCase().contains("sunmi") || str.toLowerCase().contains("zenvavan") || str.toLowerCase().contains("xiaolajiao") || str.toLowerCase().contains("topwise") || str.toLowerCase().contains("mt-") || str.toLowerCase().contains("mtdp");
    }

    /**
     * rectF2 must be non-null; a null rectF counts as not overlapping.
     */
    public static boolean isRectNotOverlapping(RectF rectF, RectF rectF2, float f) {
        Object[] objArr = {rectF, rectF2, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13492656)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13492656)).booleanValue();
        }
        if (rectF == null) {
            return true;
        }
        // Intersection sides are clamped at 0, so disjoint rectangles give an overlap area of 0.
        // Example: rectF2 is 100 by 100 (area 10000) and rectF covers 95 by 100 of it, with f =
        // 0.1. Then |9500 - 10000| = 500 <= 1000, so the result is false. A zero-area rectF2 also
        // gives false.
        float overlapWidth = Math.max(0.0f, Math.min(rectF.right, rectF2.right) - Math.max(rectF.left, rectF2.left));
        float overlapHeight = Math.max(0.0f, Math.min(rectF.bottom, rectF2.bottom) - Math.max(rectF.top, rectF2.top));
        float area = (rectF2.bottom - rectF2.top) * (rectF2.right - rectF2.left);
        // true unless the intersection covers rectF2's area within the relative tolerance f
        return !(Math.abs(overlapWidth * overlapHeight - area) <= f * area);
    }

    public static void applyActionTheme(Context context, TextView textView, ActionItem actionItem) {
        Object[] objArr = {context, textView, actionItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9023298)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9023298);
            return;
        }
        // The title is set even without a theme; the colors and background change only when a
        // theme is present.
        textView.setText(actionItem.title);
        ActionItemTheme actionItemTheme = actionItem.theme;
        if (actionItemTheme != null) {
            if (!TextUtils.isEmpty(actionItemTheme.textColor)) {
                // Color.parseColor throws IllegalArgumentException for color text it cannot parse.
                textView.setTextColor(Color.parseColor(actionItem.theme.textColor));
            }
            // mutate gives this drawable its own state, so the fill and stroke set below do not
            // change other views that use the same drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.smart_layer_btn_customer)).mutate();
            if (!TextUtils.isEmpty(actionItem.theme.bgColor)) {
                gradientDrawable.setColor(Color.parseColor(actionItem.theme.bgColor));
            }
            if (!TextUtils.isEmpty(actionItem.theme.borderColor)) {
                // The border is 1 pixel wide.
                gradientDrawable.setStroke(1, Color.parseColor(actionItem.theme.borderColor));
            }
            textView.setBackground(gradientDrawable);
        }
    }

    public static boolean isNullOrEmpty(Collection collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 54652) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 54652)).booleanValue() : collection == null || collection.isEmpty();
    }

    public static void recordActionWithTime(Context context, String str, String str2) {
        Object[] objArr = {context, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13462077)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13462077);
            return;
        }
        // Uses the same keys as shouldShowByFrequency, so each call adds one to the count and
        // restarts the interval.
        String countKey = str + str2;
        String sharedValue = StorageUtil.getSharedValue(context, countKey);
        // The count is read with parseInt, so missing or unparseable text restarts it at 1.
        long parseInt = (TextUtils.isEmpty(sharedValue) ? 0L : parseInt(sharedValue)) + 1;
        if (countKey != null) {
            StorageUtil.putSharedValue(context, countKey, String.valueOf(parseInt), 1);
        }
        String timeKey = str + str2 + "time";
        if (timeKey != null) {
            StorageUtil.putSharedValue(context, timeKey, Long.valueOf(new Date().getTime()).toString(), 1);
        }
    }

    /**
     * Counts like recordActionWithTime, but under the key exactly as given and without storing a
     * timestamp.
     */
    public static void incrementCount(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16194669)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16194669);
            return;
        }
        String sharedValue = StorageUtil.getSharedValue(context, str);
        long parseInt = (!TextUtils.isEmpty(sharedValue) ? parseInt(sharedValue) : 0L) + 1;
        if (str != null) {
            StorageUtil.putSharedValue(context, str, String.valueOf(parseInt), 1);
        }
    }

    /**
     * Example: "12" gives 12, "12a" gives 0, and "3000000000" gives 0 because it does not fit in
     * an int.
     */
    public static int parseInt(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8308862)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8308862)).intValue();
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.valueOf(str).intValue();
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Same as parseInt but with long range, so "3000000000" gives 3000000000.
     */
    public static long parseLong(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13603171)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13603171)).longValue();
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                return Long.valueOf(str).longValue();
            }
            return 0L;
        } catch (Exception unused) {
            return 0L;
        }
    }
}
