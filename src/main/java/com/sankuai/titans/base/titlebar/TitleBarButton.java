package com.sankuai.titans.base.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): a
 * button of the container's title bar. A disabled one is dimmed and takes no clicks.
 */
public class TitleBarButton extends TextView {

    public TitleBarButton(Context context, CharSequence text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
        setAlpha(enable ? 1f : 0.4f);
    }
}
