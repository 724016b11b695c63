package com.dianping.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for a loading layout. Each of the three labels matches one stage: pulling, ready to
 * release, and refreshing.
 */
public interface ILoadingLayout {
    /**
     * 改变背景颜色
     *
     * @param color 颜色值
     */
    public void setBackgroundColor(int color);

    /**
     * 设置加载布局的背景图
     */
    public void setLoadingLayoutBackground(Drawable drawable);

    /**
     * 设置加载图片
     *
     * @param loadingDrawable 加载drawable
     */
    public void setLoadingDrawable(Drawable loadingDrawable);

    /**
     * 准备刷新(松开手开始刷新)的文字
     *
     * @param releaseLabel 文本字符串
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 拉动的文字
     *
     * @param pullLabel 文本字符串
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * 刷新的文字
     *
     * @param refreshingLabel 文本字符串
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 最后更新的文字
     *
     * @param label 文本字符串
     */
    public void setLastUpdatedLabel(CharSequence label);

    /***
     * 设置加载布局是否可见
     *
     * @param visible 是否可见
     */
    public void setLoadingVisible(boolean visible);

    public void setTextTypeface(Typeface tf);
}
