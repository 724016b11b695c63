package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the title bar a web page gets when its host gives none, a white bar with the title text in the
 * middle and dark buttons.
 */
public class DefaultTitleBar extends BaseTitleBar {

    public DefaultTitleBar(Context context) {
        super(context);
        applyColours();
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColours();
    }

    private void applyColours() {
        setBackgroundColor(Color.WHITE);
        int text = Color.parseColor("#FF333333");
        mButtonLL.setTextColor(text);
        mButtonLR.setTextColor(text);
        mButtonRL.setTextColor(text);
        mButtonRR.setTextColor(text);
    }
}
