package com.sankuai.titans.base.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleContent;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * container's title bar, a bar that shows its title content in the middle.
 */
public class BaseTitleBar extends FrameLayout implements ITitleBar {
    private ITitleContent titleContent;

    public BaseTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleContent(ITitleContent titleContent) {
        if (this.titleContent instanceof View) {
            removeView((View) this.titleContent);
        }
        this.titleContent = titleContent;
        if (titleContent instanceof View) {
            addView((View) titleContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
