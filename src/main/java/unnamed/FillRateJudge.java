/*
 * Scores how fully a page has been filled, using a FillRateJudgeBean and either the fill rates
 * alone or the fill rates plus the time since the last layout. Both judges return -1 for a null
 * bean, 0 when a tier is met, and 2 (or 1 in one case) otherwise. Each judge records the matched
 * tier in the static judgeResult. buildReportTag reads that field, so a judge must run first for
 * the tag to carry the current result.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.fmp.bean.FillRateJudgeBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FillRateJudge {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Threshold matched by the last judgement, appended to the report tag.
    public static String judgeResult;

    static {
        com.meituan.android.paladin.a.c(-7938685768689114052L);
        judgeResult = "unknown";
    }

    /**
     * Tiers are checked strictest first. Width 70 and height 95 give 0 with "90_60". Width 70 and
     * height 85 give 0 with "80_60" only if fillWeight exceeds 2, and give 1 otherwise. Width
     * below 60 or height below 80 gives 2.
     */
    public static int judgeByFillRate(FillRateJudgeBean model) {
        Object[] args = {model};
        ChangeQuickRedirect changeQuickRedirect = FillRateJudge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6044080)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6044080)).intValue();
        }
        if (model == null) {
            judgeResult = "unknown";
            return -1;
        }
        int widthFillRate = model.widthFillRate;
        int heightFillRate = model.heightFillRate;
        int fillWeight = model.fillWeight;
        new StringBuilder().append(widthFillRate).append(" ").append(heightFillRate);
        if (widthFillRate >= 60 && heightFillRate >= 90) {
            judgeResult = "90_60";
            return 0;
        } else if (widthFillRate >= 60 && heightFillRate >= 80) {
            if (fillWeight > 2) {
                judgeResult = "80_60";
                return 0;
            } else {
                judgeResult = "unknown";
                return 1;
            }
        } else {
            judgeResult = "unknown";
            return 2;
        }
    }

    public static int judgeByLayoutTime(FillRateJudgeBean model) {
        Object[] args = {model};
        ChangeQuickRedirect changeQuickRedirect = FillRateJudge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12211083)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12211083)).intValue();
        }
        if (model == null) {
            judgeResult = "unknown";
            return -1;
        }
        int widthFillRate = model.widthFillRate;
        int heightFillRate = model.heightFillRate;
        long lastLayoutTime = model.lastLayoutTime;
        int layoutCount = model.layoutCount;
        // Each tier needs a nonzero lastLayoutTime and a longer quiet period as the fill rates
        // drop, and the first tier met wins. Example: width 40, height 20, layoutCount 1 and a
        // last layout 4000 ms ago fail both width-50 tiers and match "33_10".
        if (widthFillRate >= 50 && heightFillRate >= 70 && lastLayoutTime != 0 && (System.currentTimeMillis() - lastLayoutTime) > 1000) {
            judgeResult = "70_50";
            return 0;
        } else if (widthFillRate >= 50 && heightFillRate >= 50 && lastLayoutTime != 0 && (System.currentTimeMillis() - lastLayoutTime) > 2000) {
            judgeResult = "50_50";
            return 0;
        } else if (widthFillRate >= 33 && heightFillRate >= 10 && lastLayoutTime != 0 && (System.currentTimeMillis() - lastLayoutTime) > 3000 && layoutCount == 1) {
            judgeResult = "33_10";
            // This tier needs layoutCount above 1, while the previous one needs exactly 1, so a
            // count of 0 can pass only the first two tiers.
            return 0;
        } else if (widthFillRate >= 33 && heightFillRate >= 5 && lastLayoutTime != 0 && (System.currentTimeMillis() - lastLayoutTime) > 5000 && layoutCount > 1) {
            judgeResult = "33_5";
            return 0;
        } else {
            judgeResult = "unknown";
            return 2;
        }
    }

    public static String buildReportTag(String triggerType) {
        Object[] args = {triggerType};
        ChangeQuickRedirect changeQuickRedirect = FillRateJudge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8565734)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8565734);
        }
        // An empty or null trigger returns early, which also stops the string switch below from
        // throwing on null.
        if (TextUtils.isEmpty(triggerType)) {
            return "unknown";
        }
        switch (triggerType) {
            // These triggers carry the last judged tier, for example "timeout:70_50"; touch and
            // focus triggers are reported bare.
            case "timeout":
            case "layout":
            case "page_exit":
                return String.format("%s:%s", triggerType, judgeResult);
            case "touch":
            case "edit_text_focus":
                return triggerType;
            default:
                return "unknown";
        }
    }
}
