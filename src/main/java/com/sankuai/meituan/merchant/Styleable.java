package com.sankuai.meituan.merchant;

/**
 * The attribute arrays the older merchant views pass to obtainStyledAttributes, with their attrs
 * in the index order the views read them by (res/values/attrs_p03.xml declares them in that order).
 */
public final class Styleable {
    public static final int[] MTStatusView = R.styleable.MTStatusView;
    // R.styleable.MTView also holds attrs_platform.xml's src and text, which sort first (src is a
    // library's attr), so MarkTextView's indices 0 (text) and 3 (icon) need the p03 attrs alone.
    public static final int[] MTView = {R.attr.mtvText, R.attr.mtvHint, R.attr.mtvShowDivide, R.attr.mtvIcon};
    public static final int[] AutoLineAdjustViewGroup = R.styleable.AutoLineAdjustViewGroup;
    public static final int[] MTCalendarView = R.styleable.MTCalendarView;
    public static final int[] MTCloudTagView = R.styleable.MTCloudTagView;
    public static final int[] PlatformTabWidget = R.styleable.PlatformTabWidget;

    private Styleable() {
    }
}
