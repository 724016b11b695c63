package com.sankuai.xm.ui.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.xm.ui.R;

/**
 * The IM title bar with an image button on the right (shown once an image is set).
 */
public class LeftBackRightImageTitleBar extends LeftBackTitleBar {

    private int mRightImageRes;

    public LeftBackRightImageTitleBar(Activity activity) {
        super(activity);
    }

    @Override
    protected View getRightView() {
        return mBarView.findViewById(R.id.xm_title_right_image);
    }

    @Override
    protected void onBarCreated() {
        if (mRightImageRes != 0) {
            setRightImage(mRightImageRes);
        }
    }

    public void setRightImage(int imageRes) {
        mRightImageRes = imageRes;
        if (mBarView != null) {
            ImageView right = (ImageView) getRightView();
            right.setImageResource(imageRes);
            right.setVisibility(imageRes == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        setOnRightClickListener(listener);
    }
}
