/*
 * Maps each IndicatorStyle ordinal to a case number, Triangle to 1 and Underline to 2, so code can
 * branch on a style by int; styles not set here keep 0.
 */
package com.sankuai.xm.imui.common.view.viewpagerindicator;

import com.meituan.robust.ChangeQuickRedirect;

public class TitlePageIndicator$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$sankuai$xm$imui$common$view$viewpagerindicator$TitlePageIndicator$IndicatorStyle = new int[TitlePageIndicator.IndicatorStyle.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at run time leaves its slot at 0
        // and the other entry is still set.
        try {
            $SwitchMap$com$sankuai$xm$imui$common$view$viewpagerindicator$TitlePageIndicator$IndicatorStyle[TitlePageIndicator.IndicatorStyle.Triangle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sankuai$xm$imui$common$view$viewpagerindicator$TitlePageIndicator$IndicatorStyle[TitlePageIndicator.IndicatorStyle.Underline.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
