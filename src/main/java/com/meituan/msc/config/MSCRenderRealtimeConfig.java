package com.meituan.msc.config;

import java.util.Map;

/**
 * Render switches that take effect at once when the remote config changes (read on every use). Values come
 * from the config handed to {@link RenderSwitches#update(Map)}; a switch no config names is off.
 */
public class MSCRenderRealtimeConfig {
    private static final RenderSwitches INSTANCE = new RenderSwitches();

    public static RenderSwitches getInstance() {
        return INSTANCE;
    }

    private static boolean on(String name) {
        return INSTANCE.isOn(name);
    }

    public static boolean f0() {
        return on("f0");
    }

    public static boolean checkViewTagType() {
        return on("checkViewTagType");
    }

    public static boolean enableMarkerLayout() {
        return on("enableMarkerLayout");
    }

    public static boolean enableScrollIntoViewOffset() {
        return on("enableScrollIntoViewOffset");
    }

    public static boolean isLayoutNullCheckEnabled() {
        return on("isLayoutNullCheckEnabled");
    }

    public static boolean skipPlaceholderFontSize() {
        return on("skipPlaceholderFontSize");
    }

    public static boolean enablePlaceholderLetterSpacing() {
        return on("enablePlaceholderLetterSpacing");
    }

    public static boolean isExactWidthForMsiView() {
        return on("isExactWidthForMsiView");
    }

    public static boolean enableAISearchBoxOpt() {
        return on("enableAISearchBoxOpt");
    }

    public static boolean enableJsonNullValue() {
        return on("enableJsonNullValue");
    }

    public static boolean isHoverWaitLimitEnabled() {
        return on("isHoverWaitLimitEnabled");
    }

    public static boolean isHoverWaitEnabled() {
        return on("isHoverWaitEnabled");
    }

    public static boolean forceVerticalLayout() {
        return on("forceVerticalLayout");
    }

    public static boolean isItemPrefetchDisabled() {
        return on("isItemPrefetchDisabled");
    }

    public static boolean isScrollIntoViewOffsetEnabled() {
        return on("isScrollIntoViewOffsetEnabled");
    }

    public static boolean w() {
        return on("w");
    }

    public static boolean isRealtimeRenderEnabled() {
        return on("isRealtimeRenderEnabled");
    }

    public static boolean isCssResumeCheckEnabled() {
        return on("isCssResumeCheckEnabled");
    }

    public static boolean B() {
        return on("B");
    }

    public static boolean enableGradientDirectionFix() {
        return on("enableGradientDirectionFix");
    }

    public static boolean enableHardStopSpread() {
        return on("enableHardStopSpread");
    }

    public static boolean enableGradientClamp() {
        return on("enableGradientClamp");
    }

    public static boolean isAbsoluteUnitDisabled() {
        return on("isAbsoluteUnitDisabled");
    }

    public static boolean omitStyleSeparator() {
        return on("omitStyleSeparator");
    }

    public static boolean isEnabled() {
        return on("isEnabled");
    }

    public static boolean t() {
        return on("t");
    }

    public static boolean isHexColorNormalizeEnabled() {
        return on("isHexColorNormalizeEnabled");
    }
}
