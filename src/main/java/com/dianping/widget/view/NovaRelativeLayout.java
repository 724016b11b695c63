package com.dianping.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports its taps under its GA element, as NovaLinearLayout does: the element,
 * title and index come from setGAString.
 */
public class NovaRelativeLayout extends RelativeLayout {
    public GAUserInfo mGaUserInfo = new GAUserInfo();
    public String mGAElementString;
    public String mTitle;
    public Integer mIndex = Integer.MAX_VALUE;

    public NovaRelativeLayout(Context context) {
        super(context);
    }

    public NovaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getGAString() {
        return mGAElementString;
    }

    public String getGATitle() {
        return mTitle;
    }

    public Integer getGAIndex() {
        return mIndex;
    }

    public GAUserInfo getGAUserInfo() {
        return mGaUserInfo;
    }

    public void setGAString(String element) {
        mGAElementString = element;
    }

    public void setGAString(String element, String title) {
        setGAString(element, title, Integer.MAX_VALUE);
    }

    public void setGAString(String element, String title, int index) {
        mGAElementString = element;
        mTitle = title;
        mIndex = index;
    }

    @Override
    public boolean performClick() {
        if (super.performClick()) {
            GAHelper.instance().statisticsEvent(this, GAHelper.ACTION_TAP);
            return true;
        }
        return false;
    }
}
