package com.dianping.picassomodule.widget.tab;

/**
 * How the slide bar under the selected tab is drawn. A width or height of -1 is unset: the bar
 * then takes its default size.
 */
public class SlideBarStyle {
    public int slideBarHeight = -1;
    public int slideBarWidth = -1;
    public int slideBarColor;
    public boolean isSlideBarRounded;
    /** The gradient's colours, start to end; null for a solid bar. */
    public int[] slideBarGradient;
    /** Whether the bar is as wide as the selected title. */
    public boolean slideBarWrapTitle;
    /** Whether the bar is drawn above the titles rather than below. */
    public boolean slideBarIsAbove;
    public int slideBarOffset;
    /** The bar's width as a share of the tab's width, when set. */
    public double ratioForSlideBarWidth;
}
