/*
 * Shows a list's pull-to-refresh header: a container whose height the list drives, holding a
 * spinning image and a hint text. initView inflates the layout into a container added at zero
 * height, so the header stays collapsed until setVisiableHeight grows it, and getVisiableHeight
 * reads back that same layout height. setState switches between hidden (0), spinning image (1 and
 * 2) and jump text (3), and for state 3 it uses the text and color stored earlier by
 * setPullJumpText. Most methods first call PatchProxy.isSupport, and when it returns true they
 * hand the call to PatchProxy.accessDispatch and skip their own body.
 */
package com.dianping.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.util.TextUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ColorUtils;
import unnamed.DisplayUtils;

public class SecondFloorListViewHeader extends ListViewHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loaded once in initView, then restarted on mHeaderImage each time state 1 or 2 is entered.
     */
    public Animation mRotateAnimation;

    public RelativeLayout mContainer;
    public RelativeLayout mImgContainer;
    public ImageView mHeaderImage;
    public TextView mHintTextView;

    public String mPullHintText;
    public String mPullHintTextColor;

    /**
     * Read only when setState enters state 3. Empty text hides the hint, and a color string that
     * fails ColorUtils.isValidColor falls back to the deep_gray resource.
     */
    public String mPullJumpText;
    public String mPullJumpTextColor;
    static {
        a.c(477949381827644859L);
    }


    public SecondFloorListViewHeader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1175661)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1175661);
        } else {
            // Builds the children right after super, so the child views exist before any setState
            // or height call.
            initView(context);
        }
    }

    public SecondFloorListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10689659)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10689659);
        } else {
            initView(context);
        }
    }



    private void initView(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, 7411202)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, 7411202);
            return;
        }
        // A height of 0 keeps the header collapsed until setVisiableHeight sets a real height,
        // while the width fills the header.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        // With attachToRoot false the inflated root is returned unattached, and it is added
        // exactly once below with lp.
        mContainer = (RelativeLayout) LayoutInflater.from(c).inflate(a.d(R.layout.listview_header_secondfloor), this, false);
        addView(mContainer, lp);

        // These lookups search this view's children, so they find the inflated views only after
        // the addView above.
        mHeaderImage = (ImageView) findViewById(R.id.listview_header_image);
        mHintTextView = (TextView) findViewById(R.id.listview_header_text);
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate_alpha);
        // Replaces whatever interpolator the animation resource sets, so the image spins at a
        // constant speed.
        mRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2334411)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2334411);
            return;
        }
        // The animation is cleared here as well because setState returns early when the state is
        // already 0.
        mHeaderImage.clearAnimation();
        setState(0);
    }

    public void setAbsoluteImagePostion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1615485)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1615485);
            return;
        }
        // Pins the image container to the header's top and the image to its container's left.
        // addRule adds to the rules already set by the layout, and setLayoutParams applies the
        // change.
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.header_img_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerLayout.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) mHeaderImage.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mHeaderImage.setLayoutParams(layoutParams);
    }

    public void setExtraPadding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11353589)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11353589);
            return;
        }
        // The cast needs mContainer's params to be LinearLayout.LayoutParams, or it throws
        // ClassCastException; setVisiableHeight casts the same way.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        // Sets left and right margins of 15 dp, converted to pixels. Top and bottom are set to 0,
        // which replaces any earlier vertical margin.
        int extraPadding = DisplayUtils.dp2px(getContext(), 15.0F);
        params.setMargins(extraPadding, 0, extraPadding, 0);
        mContainer.setLayoutParams(params);
    }

    @Override
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 12702067)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 12702067);
            return;
        }
        // Repeating the current state does nothing, so a stream of the same state does not restart
        // the rotation or reapply the text.
        if (state == mState) {
            return;
        }
        switch (state) {
            // State 0 hides both children; the container's height is handled separately and stays
            // as it was set.
            case 0:
                mHeaderImage.clearAnimation();
                mHeaderImage.setVisibility(GONE);
                mHintTextView.setVisibility(GONE);
                break;
            // States 1 and 2 look the same: the image is made visible and its rotation restarts
            // from the beginning, and the text is hidden.
            case 1:
                if (mHeaderImage.getVisibility() != VISIBLE) {
                    mHeaderImage.setVisibility(VISIBLE);
                }
                mHeaderImage.clearAnimation();
                mHeaderImage.startAnimation(mRotateAnimation);
                mHintTextView.setVisibility(GONE);
                break;
            case 2:
                if (mHeaderImage.getVisibility() != VISIBLE) {
                    mHeaderImage.setVisibility(VISIBLE);
                }
                mHintTextView.setVisibility(GONE);
                mHeaderImage.clearAnimation();
                mHeaderImage.startAnimation(mRotateAnimation);
                break;
            // State 3 swaps the spinner for the jump text. The text and color are read at this
            // moment, so setPullJumpText must be called before this transition for them to show.
            case 3:
                mHeaderImage.setVisibility(GONE);
                mHeaderImage.clearAnimation();
                if (!TextUtils.isEmpty(mPullJumpText)) {
                    // A color string that passes isValidColor is parsed with Color.parseColor;
                    // anything that fails uses the deep_gray resource.
                    if (ColorUtils.isValidColor(mPullJumpTextColor)) {
                        mHintTextView.setTextColor(Color.parseColor(mPullJumpTextColor));
                    } else {
                        mHintTextView.setTextColor(getResources().getColor(R.color.deep_gray));
                    }
                    mHintTextView.setText(mPullJumpText);
                    mHintTextView.setVisibility(VISIBLE);
                } else {
                    mHintTextView.setVisibility(GONE);
                }
                break;
            // Other values change no view, but they are still stored in mState below.
            default:
                break;
        }
        // Stored last, so the early return above compares against the state actually on screen.
        mState = state;
    }

    @Override
    public void setVisiableHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, 1340693)) {
            PatchProxy.accessDispatch(new Object[]{height}, this, changeQuickRedirect, 1340693);
            return;
        }
        // A negative request such as -20 becomes 0 and fully collapses the container; left as is,
        // -1 and -2 would be read as MATCH_PARENT and WRAP_CONTENT.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16532440)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16532440);
        }
        // Returns the requested height from the layout params, which can differ from the measured
        // height until the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    /**
     * Pull distance is ignored here; the header changes only through setState and
     * setVisiableHeight.
     */
    @Override
    public void onPullImpl(float detaY) {

    }

    /**
     * Only stores both values; no view is touched.
     */
    public void setPullHintText(String textColor, String hint) {
        mPullHintTextColor = textColor;
        mPullHintText = hint;
    }

    /**
     * Stores the jump text and its color string for the next switch into state 3.
     */
    public void setPullJumpText(String textColor, String jumpText) {
        mPullJumpTextColor = textColor;
        mPullJumpText = jumpText;
    }

    /**
     * Gives the header_loading drawable as this header's default image resource.
     */
    @Override
    public int getDefaultDrawableResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13463773)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13463773);
        }
        return a.d(R.drawable.header_loading);
    }


}
