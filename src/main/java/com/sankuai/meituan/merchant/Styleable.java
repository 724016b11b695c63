package com.sankuai.meituan.merchant;

/**
 * The attribute arrays the older merchant views pass to obtainStyledAttributes. Each is the
 * array aapt generates from res/values/attrs_p03.xml, whose attrs are declared in the index
 * order the views read them by.
 */
public final class Styleable {
    public static final int[] MTStatusView = R.styleable.MTStatusView;
    public static final int[] MTView = R.styleable.MTView;
    public static final int[] AutoLineAdjustViewGroup = R.styleable.AutoLineAdjustViewGroup;
    public static final int[] MTCalendarView = R.styleable.MTCalendarView;
    public static final int[] MTCloudTagView = R.styleable.MTCloudTagView;
    public static final int[] PlatformTabWidget = R.styleable.PlatformTabWidget;

    private Styleable() {
    }
}
