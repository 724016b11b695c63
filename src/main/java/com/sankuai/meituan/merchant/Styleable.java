package com.sankuai.meituan.merchant;

/**
 * The attribute arrays the older merchant views pass to obtainStyledAttributes, with their attrs
 * in the index order the views read them by (res/values/attrs_mtmerchant.xml declares them in that order).
 */
public final class Styleable {
    // R.styleable.MTStatusView, MTView and MTCloudTagView also hold attrs_platform.xml's attrs of the
    // same styleable name, which sort ahead of attrs_mtmerchant.xml's (src is a library's attr), so the views'
    // fixed indices need the attrs_mtmerchant.xml attrs alone, in rising id order.
    public static final int[] MTStatusView = {R.attr.statusHint, R.attr.statusShowDivide, R.attr.statusText, R.attr.statusIcon};
    public static final int[] MTView = {R.attr.mtvText, R.attr.mtvHint, R.attr.mtvShowDivide, R.attr.mtvIcon};
    public static final int[] AutoLineAdjustViewGroup = R.styleable.AutoLineAdjustViewGroup;
    public static final int[] MTCalendarView = R.styleable.MTCalendarView;
    public static final int[] MTCloudTagView = {R.attr.tagMaxLines, R.attr.tagHorizontalSpacing, R.attr.tagVerticalSpacing,
            R.attr.tagItemPadding, R.attr.tagCollapsible, R.attr.tagTitle, R.attr.tagItemLayout};
    public static final int[] PlatformTabWidget = R.styleable.PlatformTabWidget;

    private Styleable() {
    }
}
