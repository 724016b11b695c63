package com.meituan.msc.config;

import java.util.Map;

import unnamed.ConfigListener;

/**
 * Render switches that can differ per page. Each switch is read as {@code (pageId, appId, pagePath)}; its value
 * comes from the remote config handed to {@link #update(Map)} (see {@link RenderSwitches}), and is off while no
 * config names it.
 */
public class MSCRenderPageConfig {
    /**
     * A page switch as a value: answers for one page.
     */
    public interface a {
        boolean a(int pageId, String appId, String pagePath);
    }

    public interface PageChecker {
        boolean check(int pageId, String appId, String pagePath);
    }

    public interface ConfigChecker {
        boolean check(int pageId, String appId, String pagePath);
    }

    public interface PageConfigChecker {
        boolean check(int pageId, String appId, String pagePath);
    }

    public interface ConfigCheck {
        boolean check(int pageId, String appId, String pagePath);
    }

    public interface Checker {
        boolean check(int pageId, String appId, String pagePath);
    }

    public interface SwitchMatcher {
        boolean matches(int pageId, String appId, String pagePath);
    }

    public interface ConfigPredicate {
        boolean matches(int pageId, String appId, String pagePath);
    }

    public interface PageMatcher {
        boolean matches(int pageId, String appId, String pagePath);
    }

    public interface RenderPageMatcher {
        boolean matches(int pageId, String appId, String pagePath);
    }

    public interface SwitchChecker {
        boolean isEnabled(int pageId, String appId, String pagePath);
    }

    public interface PageConfigPredicate {
        boolean test(int pageId, String appId, String pagePath);
    }

    public interface PageSupportChecker {
        boolean isPageSupported(int pageId, String appId, String pagePath);
    }

    private static final RenderSwitches SWITCHES = new RenderSwitches();

    public static RenderSwitches getInstance() {
        return SWITCHES;
    }

    private static boolean on(String name, String appId, String pagePath) {
        return SWITCHES.isOn(name, appId, pagePath);
    }

    /**
     * The render settings of a page: every config value that is no switch, as the native renderer reads them.
     */
    public static Map<String, Object> getRenderSettings(int pageId) {
        return SWITCHES.getValues();
    }

    public static ConfigListener getConfigListener() {
        return SWITCHES;
    }

    public static boolean isCustomPageModeEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomPageModeEnabled", appId, pagePath);
    }

    public static boolean isCustomFixedItemEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomFixedItemEnabled", appId, pagePath);
    }

    public static boolean isCustomNotifyAfterUpdateEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomNotifyAfterUpdateEnabled", appId, pagePath);
    }

    public static boolean isCustomZeroHeightAllowed(int pageId, String appId, String pagePath) {
        return on("isCustomZeroHeightAllowed", appId, pagePath);
    }

    public static boolean isCustomRemoveItemPathEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomRemoveItemPathEnabled", appId, pagePath);
    }

    public static boolean isCustomReuseRenderItemsEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomReuseRenderItemsEnabled", appId, pagePath);
    }

    public static boolean isCustomSyncFlushEnabled(int pageId) {
        return on("isCustomSyncFlushEnabled", null, null);
    }

    public static boolean isCustomSkipGridMeasureEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomSkipGridMeasureEnabled", appId, pagePath);
    }

    public static boolean isCustomClipStickyBoundsEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomClipStickyBoundsEnabled", appId, pagePath);
    }

    public static boolean isCustomStickySectionFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomStickySectionFixEnabled", appId, pagePath);
    }

    public static boolean isCustomKeepItemDataEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomKeepItemDataEnabled", appId, pagePath);
    }

    public static boolean isCustomDiffStickyHeaderEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomDiffStickyHeaderEnabled", appId, pagePath);
    }

    public static boolean isStandardStyleEnabled(int pageId, String appId, String pagePath) {
        return on("isStandardStyleEnabled", appId, pagePath);
    }

    public static boolean skipMsiViewInvalidate(int pageId, String appId, String pagePath) {
        return on("skipMsiViewInvalidate", appId, pagePath);
    }

    public static boolean checkConfig(int pageId, String appId, String pagePath) {
        return on("checkConfig", appId, pagePath);
    }

    public static boolean isFeatureOn(int pageId, String appId, String pagePath) {
        return on("isFeatureOn", appId, pagePath);
    }

    public static boolean isToggleOn(int pageId, String appId, String pagePath) {
        return on("isToggleOn", appId, pagePath);
    }

    public static boolean isSwitchOn(int pageId, String appId, String pagePath) {
        return on("isSwitchOn", appId, pagePath);
    }

    public static boolean isOptionOn(int pageId, String appId, String pagePath) {
        return on("isOptionOn", appId, pagePath);
    }

    public static boolean isFlagOn(int pageId, String appId, String pagePath) {
        return on("isFlagOn", appId, pagePath);
    }

    public static boolean isScrollConfigEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollConfigEnabled", appId, pagePath);
    }

    public static boolean isListConfigEnabled(int pageId, String appId, String pagePath) {
        return on("isListConfigEnabled", appId, pagePath);
    }

    public static boolean isPageConfigEnabled(int pageId, String appId, String pagePath) {
        return on("isPageConfigEnabled", appId, pagePath);
    }

    public static boolean isNoneStickyCopyEnabled(int pageId, String appId, String pagePath) {
        return on("isNoneStickyCopyEnabled", appId, pagePath);
    }

    public static boolean isItemConfigEnabled(int pageId, String appId, String pagePath) {
        return on("isItemConfigEnabled", appId, pagePath);
    }

    public static boolean isStickyOptimizeEnabled(int pageId, String appId, String pagePath) {
        return on("isStickyOptimizeEnabled", appId, pagePath);
    }

    public static boolean isNestedScrollEnabled(int pageId, String appId, String pagePath) {
        return on("isNestedScrollEnabled", appId, pagePath);
    }

    public static boolean matchesGridRule(int pageId, String appId, String pagePath) {
        return on("matchesGridRule", appId, pagePath);
    }

    public static boolean isLayoutFixEnabled(int pageId, String appId, String pagePath) {
        return on("isLayoutFixEnabled", appId, pagePath);
    }

    public static boolean isScrollIntoViewEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollIntoViewEnabled", appId, pagePath);
    }

    public static boolean isCustomScrollEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomScrollEnabled", appId, pagePath);
    }

    public static boolean isGridLayoutEnabled(int pageId, String appId, String pagePath) {
        return on("isGridLayoutEnabled", appId, pagePath);
    }

    public static boolean isPreRenderEnabled(int pageId, String appId, String pagePath) {
        return on("isPreRenderEnabled", appId, pagePath);
    }

    public static boolean isStickyEnabled(int pageId, String appId, String pagePath) {
        return on("isStickyEnabled", appId, pagePath);
    }

    public static boolean isFixedItemEnabled(int pageId, String appId, String pagePath) {
        return on("isFixedItemEnabled", appId, pagePath);
    }

    public static boolean isNewScrollViewEnabled(int pageId, String appId, String pagePath) {
        return on("isNewScrollViewEnabled", appId, pagePath);
    }

    public static boolean isFlingFixEnabled(int pageId, String appId, String pagePath) {
        return on("isFlingFixEnabled", appId, pagePath);
    }

    public static boolean isScrollEventFixEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollEventFixEnabled", appId, pagePath);
    }

    public static boolean matchesStickyRule(int pageId, String appId, String pagePath) {
        return on("matchesStickyRule", appId, pagePath);
    }

    public static boolean isLazyLoadEnabled(int pageId, String appId, String pagePath) {
        return on("isLazyLoadEnabled", appId, pagePath);
    }

    public static boolean matchesScrollRule(int pageId, String appId, String pagePath) {
        return on("matchesScrollRule", appId, pagePath);
    }

    public static boolean matchesListRule(int pageId, String appId, String pagePath) {
        return on("matchesListRule", appId, pagePath);
    }

    public static boolean checkLayoutSwitch(int pageId, String appId, String pagePath) {
        return on("checkLayoutSwitch", appId, pagePath);
    }

    public static boolean isPageMatched(int pageId, String appId, String pagePath) {
        return on("isPageMatched", appId, pagePath);
    }

    public static boolean checkHeaderSwitch(int pageId, String appId, String pagePath) {
        return on("checkHeaderSwitch", appId, pagePath);
    }

    /** Whether sticky headers report their stick-on-top state changes on the page. */
    public static boolean isStickyFlagEnabled(int pageId, String appId, String pagePath) {
        return on("isStickyFlagEnabled", appId, pagePath);
    }

    /** Whether sticky layout runs on the UI thread at once instead of after the next layout. */
    public static boolean isStickyUiThreadDirect(int pageId, String appId, String pagePath) {
        return on("isStickyUiThreadDirect", appId, pagePath);
    }

    /** Whether the page's lists pin their sticky headers. */
    public static boolean isStickyHeaderEnabled(int pageId, String appId, String pagePath) {
        return on("isStickyHeaderEnabled", appId, pagePath);
    }

    public static boolean checkSectionSwitch(int pageId, String appId, String pagePath) {
        return on("checkSectionSwitch", appId, pagePath);
    }

    public static boolean checkScrollConfig(int pageId, String appId, String pagePath) {
        return on("checkScrollConfig", appId, pagePath);
    }

    public static boolean checkCustomListConfig(int pageId, String appId, String pagePath) {
        return on("checkCustomListConfig", appId, pagePath);
    }

    public static boolean isPageSupported(int pageId, String appId, String pagePath) {
        return on("isPageSupported", appId, pagePath);
    }

    public static boolean isTextPreCalculateEnabled(int pageId) {
        return on("isTextPreCalculateEnabled", null, null);
    }

    public static boolean isPreBdcEnabled(int pageId) {
        return on("isPreBdcEnabled", null, null);
    }

    public static boolean isTriggerFFPEnabled(int pageId) {
        return on("isTriggerFFPEnabled", null, null);
    }

    public static boolean isMergeScreenEnabled(int pageId) {
        return on("isMergeScreenEnabled", null, null);
    }

    public static boolean isSRDetectDisabled(int pageId) {
        return on("isSRDetectDisabled", null, null);
    }

    public static boolean isRListPreRenderEnabled(int pageId) {
        return on("isRListPreRenderEnabled", null, null);
    }

    public static boolean isRListPreRenderPage(int pageId, String appId, String pagePath) {
        return on("isRListPreRenderPage", appId, pagePath);
    }

    public static boolean isTextInlineEnabled(int pageId, String appId, String pagePath) {
        return on("isTextInlineEnabled", appId, pagePath);
    }

    public static boolean isTextInlineMarginEnabled(int pageId, String appId, String pagePath) {
        return on("isTextInlineMarginEnabled", appId, pagePath);
    }

    public static boolean isTextBaselineFixEnabled(int pageId, String appId, String pagePath) {
        return on("isTextBaselineFixEnabled", appId, pagePath);
    }

    public static boolean isLeafTextOptimizeEnabled(int pageId) {
        return on("isLeafTextOptimizeEnabled", null, null);
    }

    public static boolean isPositionModifyEnabled(int pageId, String appId, String pagePath) {
        return on("isPositionModifyEnabled", appId, pagePath);
    }

    public static boolean isRListScrollEventEnabled(int pageId, String appId, String pagePath) {
        return on("isRListScrollEventEnabled", appId, pagePath);
    }

    public static boolean isCssAnimateEnabled(int pageId, String appId, String pagePath) {
        return on("isCssAnimateEnabled", appId, pagePath);
    }

    public static boolean isCustomQueryEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomQueryEnabled", appId, pagePath);
    }

    public static boolean isCustomScrollOffsetFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomScrollOffsetFixEnabled", appId, pagePath);
    }

    public static boolean isTextWidthUseLayoutEnabled(int pageId, String appId, String pagePath) {
        return on("isTextWidthUseLayoutEnabled", appId, pagePath);
    }

    public static boolean isTextLineHeightDisabled(int pageId, String appId, String pagePath) {
        return on("isTextLineHeightDisabled", appId, pagePath);
    }

    public static boolean isSmoothScrollReportEnabled(int pageId, String appId, String pagePath) {
        return on("isSmoothScrollReportEnabled", appId, pagePath);
    }

    public static boolean isNetPlaceHolderEnabled(int pageId, String appId, String pagePath) {
        return on("isNetPlaceHolderEnabled", appId, pagePath);
    }

    public static boolean isRListOOMFixEnabled(int pageId, String appId, String pagePath) {
        return on("isRListOOMFixEnabled", appId, pagePath);
    }

    public static boolean isNestedStopFixEnabled(int pageId, String appId, String pagePath) {
        return on("isNestedStopFixEnabled", appId, pagePath);
    }

    public static boolean isSwiperBackViewEnabled(int pageId, String appId, String pagePath) {
        return on("isSwiperBackViewEnabled", appId, pagePath);
    }

    public static boolean isPagePathEnabled(int pageId, String appId, String pagePath) {
        return on("isPagePathEnabled", appId, pagePath);
    }

    public static boolean isAutoHeightMinMaxHeightListDisabled(int pageId, String appId, String pagePath) {
        return on("isAutoHeightMinMaxHeightListDisabled", appId, pagePath);
    }

    public static boolean isStickyPositionErrorFixDisabled(int pageId, String appId, String pagePath) {
        return on("isStickyPositionErrorFixDisabled", appId, pagePath);
    }

    public static boolean isTextShadowDisabled(int pageId, String appId, String pagePath) {
        return on("isTextShadowDisabled", appId, pagePath);
    }

    public static boolean isSwiperWhiteScreenFixOn(int pageId) {
        return on("isSwiperWhiteScreenFixOn", null, null);
    }

    public static boolean isSwiperWhiteScreenFixDisabled(int pageId, String appId, String pagePath) {
        return on("isSwiperWhiteScreenFixDisabled", appId, pagePath);
    }

    public static boolean isWxsExtensionDisabled(int pageId, String appId, String pagePath) {
        return on("isWxsExtensionDisabled", appId, pagePath);
    }

    public static boolean isCustomUpdateOptimizeDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomUpdateOptimizeDisabled", appId, pagePath);
    }

    public static boolean isCustomScrollLeftFixDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomScrollLeftFixDisabled", appId, pagePath);
    }

    public static boolean isSwiperSnapToEdgeDisabled(int pageId, String appId, String pagePath) {
        return on("isSwiperSnapToEdgeDisabled", appId, pagePath);
    }

    public static boolean isCustomListDisabled(int pageId, String appId) {
        return on("isCustomListDisabled", appId, null);
    }

    public static boolean isNewBoxShadowEnabled(int pageId, String appId, String pagePath) {
        return on("isNewBoxShadowEnabled", appId, pagePath);
    }

    public static boolean isHorizontalOverScrollFixEnabled(int pageId, String appId, String pagePath) {
        return on("isHorizontalOverScrollFixEnabled", appId, pagePath);
    }

    public static boolean isScrollViewHeightFixEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollViewHeightFixEnabled", appId, pagePath);
    }

    public static boolean isRichTextHandleInvalidTextDisabled(int pageId, String appId, String pagePath) {
        return on("isRichTextHandleInvalidTextDisabled", appId, pagePath);
    }

    public static boolean isCustomRichTextReuseFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomRichTextReuseFixEnabled", appId, pagePath);
    }

    public static boolean isCustomPaddingFixDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomPaddingFixDisabled", appId, pagePath);
    }

    public static boolean isCustomFlushFixDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomFlushFixDisabled", appId, pagePath);
    }

    public static boolean isCustomSelectComponentFixDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomSelectComponentFixDisabled", appId, pagePath);
    }

    public static boolean isRecyclerReverseSlideFixEnabled(int pageId, String appId, String pagePath) {
        return on("isRecyclerReverseSlideFixEnabled", appId, pagePath);
    }

    public static boolean isCustomListPreRenderEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomListPreRenderEnabled", appId, pagePath);
    }

    public static boolean isLimitedRefreshScrollEnabled(int pageId, String appId, String pagePath) {
        return on("isLimitedRefreshScrollEnabled", appId, pagePath);
    }

    public static boolean isSnapShotRootViewEnabled(int pageId, String appId, String pagePath) {
        return on("isSnapShotRootViewEnabled", appId, pagePath);
    }

    public static boolean isDeferHideEnabled(int pageId, String appId, String pagePath) {
        return on("isDeferHideEnabled", appId, pagePath);
    }

    public static boolean isItemTypeNPEFixDisabled(int pageId, String appId, String pagePath) {
        return on("isItemTypeNPEFixDisabled", appId, pagePath);
    }

    public static boolean isCustomCacheTagFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomCacheTagFixEnabled", appId, pagePath);
    }

    public static boolean isMsiMapScrollFixEnabled(int pageId, String appId, String pagePath) {
        return on("isMsiMapScrollFixEnabled", appId, pagePath);
    }

    public static boolean isCustomReuseFixDisabled(int pageId, String appId, String pagePath) {
        return on("isCustomReuseFixDisabled", appId, pagePath);
    }

    public static boolean isViewHierarchyOptimizeEnabled(int pageId, String appId, String pagePath) {
        return on("isViewHierarchyOptimizeEnabled", appId, pagePath);
    }

    public static boolean isScrollTopBeforeLayoutFixEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollTopBeforeLayoutFixEnabled", appId, pagePath);
    }

    public static boolean isScrollReverseFlingFixEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollReverseFlingFixEnabled", appId, pagePath);
    }

    public static boolean isTextOnMeasureFixEnabled(int pageId, String appId, String pagePath) {
        return on("isTextOnMeasureFixEnabled", appId, pagePath);
    }

    public static boolean isRichTextCmdFixEnabled(int pageId, String appId, String pagePath) {
        return on("isRichTextCmdFixEnabled", appId, pagePath);
    }

    public static boolean isCustomScrollViewReuseFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomScrollViewReuseFixEnabled", appId, pagePath);
    }

    public static boolean isHWCommandFixEnabled(int pageId, String appId, String pagePath) {
        return on("isHWCommandFixEnabled", appId, pagePath);
    }

    public static boolean isCustomWidthFixImageFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomWidthFixImageFixEnabled", appId, pagePath);
    }

    public static boolean isCustomUISequenceFixEnabled(int pageId, String appId, String pagePath) {
        return on("isCustomUISequenceFixEnabled", appId, pagePath);
    }

    public static boolean isLengthPrecisionFixEnabled(int pageId, String appId, String pagePath) {
        return on("isLengthPrecisionFixEnabled", appId, pagePath);
    }

    public static boolean isBlinkTextMeasureOptimizeEnabled(int pageId, String appId, String pagePath) {
        return on("isBlinkTextMeasureOptimizeEnabled", appId, pagePath);
    }

    public static boolean isSRBoxShadowViewEnabled(int pageId, String appId, String pagePath) {
        return on("isSRBoxShadowViewEnabled", appId, pagePath);
    }

    public static boolean isAccessibilityCheckEnabled(int pageId) {
        return on("isAccessibilityCheckEnabled", null, null);
    }

    public static boolean isActivityLifecycleCallbacksEnabled(int pageId) {
        return on("isActivityLifecycleCallbacksEnabled", null, null);
    }

    public static boolean isSwiperObserverFixEnabled(int pageId) {
        return on("isSwiperObserverFixEnabled", null, null);
    }

    public static boolean isRListMultipleClassnameFixEnabled(int pageId) {
        return on("isRListMultipleClassnameFixEnabled", null, null);
    }

    public static boolean isCustomStickyObserverFixEnabled(int pageId) {
        return on("isCustomStickyObserverFixEnabled", null, null);
    }

    public static boolean isViewPoolEnabled(int pageId) {
        return on("isViewPoolEnabled", null, null);
    }

    public static boolean isSwiperReportMessageEnabled(int pageId) {
        return on("isSwiperReportMessageEnabled", null, null);
    }

    public static boolean isRenderConfigEnabled(int pageId, String appId, String pagePath) {
        return on("isRenderConfigEnabled", appId, pagePath);
    }

    public static boolean checkPage(int pageId, String appId, String pagePath) {
        return on("checkPage", appId, pagePath);
    }

    public static boolean matchesRenderPage(int pageId, String appId, String pagePath) {
        return on("matchesRenderPage", appId, pagePath);
    }

    public static boolean P(int pageId, String appId, String pagePath) {
        return on("P", appId, pagePath);
    }

    public static boolean M1(int pageId) {
        return on("M1", null, null);
    }

    public static boolean s(int pageId, String appId, String pagePath) {
        return on("s", appId, pagePath);
    }

    public static boolean isRenderPageEnabled(int pageId, String appId, String pagePath) {
        return on("isRenderPageEnabled", appId, pagePath);
    }

    public static boolean Z0(int pageId, String appId, String pagePath) {
        return on("Z0", appId, pagePath);
    }

    public static boolean U(int pageId, String appId, String pagePath) {
        return on("U", appId, pagePath);
    }

    public static boolean J0(int pageId, String appId, String pagePath) {
        return on("J0", appId, pagePath);
    }

    /** Whether sticky headers are checked against new sticky data even when that data is not valid. */
    public static boolean isStickyHeaderClearEnabled(int pageId, String appId, String pagePath) {
        return on("isStickyHeaderClearEnabled", appId, pagePath);
    }

    public static boolean isUpdateLayoutModeEnabled(int pageId, String appId, String pagePath) {
        return on("isUpdateLayoutModeEnabled", appId, pagePath);
    }

    /**
     * What checker answers for the page of context; defaultValue while the context has no page.
     */
    public static boolean isEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, Checker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, PageMatcher matcher) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : matcher.matches(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    /**
     * The switch key for the page of context: defaultValue while no config names the key, else whether the
     * config turns it on for the page's program and path.
     */
    public static boolean getBooleanConfig(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, String key) {
        if (SWITCHES.get(key) == null) {
            return defaultValue;
        }
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate != null ? on(key, delegate.getAppId(), delegate.getPagePath()) : on(key, null, null);
    }

    public static boolean disableViewReuse(int pageId, String appId, String pagePath) {
        return on("disableViewReuse", appId, pagePath);
    }

    public static boolean enableNestedScroll(int pageId, String appId, String pagePath) {
        return on("enableNestedScroll", appId, pagePath);
    }

    public static boolean isListTypeEnabled(int pageId, String appId, String pagePath) {
        return on("isListTypeEnabled", appId, pagePath);
    }

    public static boolean isOverlapFixEnabled(int pageId, String appId, String pagePath) {
        return on("isOverlapFixEnabled", appId, pagePath);
    }

    public static boolean isPageOptimizeEnabled(int pageId, String appId, String pagePath) {
        return on("isPageOptimizeEnabled", appId, pagePath);
    }

    public static boolean isPreRenderFlagEnabled(int pageId, String appId, String pagePath) {
        return on("isPreRenderFlagEnabled", appId, pagePath);
    }

    public static boolean isScrollEventAlwaysEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollEventAlwaysEnabled", appId, pagePath);
    }

    public static boolean isScrollToIndexEventEnabled(int pageId, String appId, String pagePath) {
        return on("isScrollToIndexEventEnabled", appId, pagePath);
    }

    public static boolean isSkipControllerCheck(int pageId, String appId, String pagePath) {
        return on("isSkipControllerCheck", appId, pagePath);
    }

    public static boolean isStopScrollDisabled(int pageId, String appId, String pagePath) {
        return on("isStopScrollDisabled", appId, pagePath);
    }

    public static boolean o0(int pageId, String appId, String pagePath) {
        return on("o0", appId, pagePath);
    }

    public static boolean skipImageRecycle(int pageId, String appId, String pagePath) {
        return on("skipImageRecycle", appId, pagePath);
    }

    public static boolean C2(int pageId) {
        return on("C2", null, null);
    }

    public static boolean enableCollectAllNestedScrollViews(int pageId) {
        return on("enableCollectAllNestedScrollViews", null, null);
    }

    public static boolean enablePropsDiff(int pageId) {
        return on("enablePropsDiff", null, null);
    }

    public static boolean enableRepeatedScrollTop(int pageId) {
        return on("enableRepeatedScrollTop", null, null);
    }

    public static boolean isCheckWxsEventKeyEnabled(int pageId) {
        return on("isCheckWxsEventKeyEnabled", null, null);
    }

    public static boolean isHoverEnabled(int pageId) {
        return on("isHoverEnabled", null, null);
    }

    public static boolean isMsiViewLayoutOptEnabled(int pageId) {
        return on("isMsiViewLayoutOptEnabled", null, null);
    }

    public static boolean isNewLayoutEnabled(int pageId) {
        return on("isNewLayoutEnabled", null, null);
    }

    public static boolean isHoverFixEnabled(com.meituan.msc.jse.bridge.ReactContext context, ConfigChecker checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean checkPage(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, PageChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isPageBlinkEnabled(int pageId, String appId, String pagePath) {
        return on("isPageBlinkEnabled", appId, pagePath);
    }

    public static boolean isPageBlinkEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, PageChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isGridRenderSwitchFirstOn(int pageId, String appId, String pagePath) {
        return on("isGridRenderSwitchFirstOn", appId, pagePath);
    }

    public static boolean isGridRenderSwitchSecondOn(int pageId, String appId, String pagePath) {
        return on("isGridRenderSwitchSecondOn", appId, pagePath);
    }

    public static boolean isGridRenderSwitchThirdOn(int pageId, String appId, String pagePath) {
        return on("isGridRenderSwitchThirdOn", appId, pagePath);
    }

    public static boolean isListRenderSwitchFirstOn(int pageId, String appId, String pagePath) {
        return on("isListRenderSwitchFirstOn", appId, pagePath);
    }

    public static boolean isListRenderSwitchSecondOn(int pageId, String appId, String pagePath) {
        return on("isListRenderSwitchSecondOn", appId, pagePath);
    }

    public static boolean isListRenderSwitchThirdOn(int pageId, String appId, String pagePath) {
        return on("isListRenderSwitchThirdOn", appId, pagePath);
    }

    public static boolean isListRenderSwitchFourthOn(int pageId, String appId, String pagePath) {
        return on("isListRenderSwitchFourthOn", appId, pagePath);
    }

    public static boolean isSwitchEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, SwitchChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.isEnabled(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isListNestedScrollFixEnabled(int pageId, String appId, String pagePath) {
        return on("isListNestedScrollFixEnabled", appId, pagePath);
    }

    public static boolean isListNestedScrollFixEnabled(com.meituan.msc.jse.bridge.ReactContext context, PageChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate != null && checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    /** Whether a prop is skipped on the page of context: what checker answers for the page (no, without one). */
    public static boolean shouldSkipProp(com.meituan.msc.jse.bridge.ReactContext context, PageChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate != null && checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isLayoutOnAttachEnabled(int pageId, String appId, String pagePath) {
        return on("isLayoutOnAttachEnabled", appId, pagePath);
    }

    public static boolean W2(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, ConfigChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean skipEditTextRelayout(int pageId, String appId, String pagePath) {
        return on("skipEditTextRelayout", appId, pagePath);
    }

    public static boolean skipEditTextRelayout(com.meituan.msc.jse.bridge.ReactContext context, ConfigChecker checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isConfigEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, PageConfigChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isBlinkScrollFullHeight(com.meituan.msc.jse.bridge.ReactContext context, ConfigPredicate checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.matches(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean shouldDisableClipChildren(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, ConfigPredicate checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.matches(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isSwitchEnabled(com.meituan.msc.jse.bridge.ReactContext context, ConfigChecker checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean V2(com.meituan.msc.jse.bridge.ReactContext context, a checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.a(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isLayoutInHostViewEnabled(com.meituan.msc.jse.bridge.ReactContext context, boolean defaultValue, PageChecker checker) {
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    public static boolean isRoundImageResetEnabled(com.meituan.msc.jse.bridge.ReactContext context, Checker checker) {
        boolean defaultValue = false;
        com.meituan.msc.jse.bridge.IRuntimeDelegate delegate = context != null ? context.getRuntimeDelegate() : null;
        return delegate == null ? defaultValue : checker.check(delegate.getPageId(), delegate.getAppId(), delegate.getPagePath());
    }

    /**
     * Whether the switch key is on for the page of context: off while no config names the key.
     */
    public static boolean isReuseEnabled(com.meituan.msc.jse.bridge.ReactContext context, String key) {
        return getBooleanConfig(context, false, key);
    }
}
