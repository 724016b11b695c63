package com.sankuai.xm.ui.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.ui.R;

/**
 * The IM title bar with a text button on the right (shown once a text is set).
 */
public class LeftBackRightTextTitleBar extends LeftBackTitleBar {

    private CharSequence mRightText;

    public LeftBackRightTextTitleBar(Activity activity) {
        super(activity);
    }

    @Override
    protected View getRightView() {
        return mBarView.findViewById(R.id.xm_title_right_text);
    }

    @Override
    protected void onBarCreated() {
        if (mRightText != null) {
            setRightText(mRightText);
        }
    }

    public void setRightText(CharSequence text) {
        mRightText = text;
        if (mBarView != null) {
            TextView right = (TextView) getRightView();
            right.setText(text);
            right.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setRightText(int textRes) {
        setRightText(mActivity.getString(textRes));
    }
}
