package com.dianping.shield.component.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a page's content with its {@link ScTitleBar} on top. Normally the content starts below
 * the bar; with a transparent title bar the content fills the whole container and the bar lies
 * over it.
 */
public class ScTitleBarContainer extends FrameLayout {

    private final ScTitleBar titleBar;
    private final View content;
    private boolean transparentTitleBar;

    public ScTitleBarContainer(Context context, ScTitleBar titleBar, View content, boolean transparentTitleBar) {
        super(context);
        this.titleBar = titleBar;
        this.content = content;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (titleBar != null) {
            if (titleBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            }
            ViewGroup.LayoutParams barParams = titleBar.getLayoutParams();
            addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                    barParams == null ? LayoutParams.WRAP_CONTENT : barParams.height));
        }
        setIsTransparentTitleBar(transparentTitleBar);
    }

    public ScTitleBar getTitleBar() {
        return titleBar;
    }

    public View getContent() {
        return content;
    }

    public boolean isTransparentTitleBar() {
        return transparentTitleBar;
    }

    /** With a transparent title bar the content starts at the top, under the bar. */
    public void setIsTransparentTitleBar(boolean transparent) {
        this.transparentTitleBar = transparent;
        if (content == null || titleBar == null) {
            return;
        }
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        ViewGroup.LayoutParams barParams = titleBar.getLayoutParams();
        params.topMargin = transparent || titleBar.getVisibility() != VISIBLE ? 0
                : (barParams != null && barParams.height > 0 ? barParams.height : titleBar.getMeasuredHeight());
        content.setLayoutParams(params);
    }
}
