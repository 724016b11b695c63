/*
 * Inflates a small loading layout into this linear layout and animates its icon whenever the view
 * becomes visible. When the view is hidden, it blanks the icon and stops the animation. It
 * swallows every touch so taps do not reach views underneath, and shows its tip line only when the
 * tip text is non-empty.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.dawn_widget_loading_view_small), this);
    }

    /**
     * Clears any running animation first, then restores the icon image, because hiding sets it to
     * resource 0. Returns quietly if the layout has no icon view.
     */
    void startLoadingAnimation() {
        final ImageView loadingImage = (ImageView) findViewById(R.id.iv_anim_icon_loading_view);
        if(loadingImage == null) {
            return;
        }
        loadingImage.clearAnimation();
        loadingImage.setImageResource(R.mipmap.dawn_icon_loading);
        Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dawn_widgets_anim_loading_view_small);
        loadingImage.setAnimation(loadingAnim);
        // Linear interpolation keeps the animation at a constant rate instead of easing in and
        // out.
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(loadingAnim);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // The callback also fires when an ancestor changes, so this view's own visibility is
            // checked. Starting is posted to the message queue so it runs after the current
            // visibility change finishes.
            if (this == changedView || getVisibility() == VISIBLE) {
                post(this::startLoadingAnimation);
            }
        } else {
            final ImageView loadingImage = (ImageView) findViewById(R.id.iv_anim_icon_loading_view);
            if (loadingImage != null) {
                // Resource 0 removes the image, so nothing stays shown while hidden.
                loadingImage.setImageResource(0);
                loadingImage.clearAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so views beneath this one never receive taps.
        return true;
    }

    public void setTips(CharSequence tips) {
        // Null or empty tips hide the tip view with GONE so it takes no space.
        if (!TextUtils.isEmpty(tips)) {
            ((TextView)findViewById(R.id.tv_tips_loading_view)).setText(tips);
            findViewById(R.id.tv_tips_loading_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_tips_loading_view).setVisibility(View.GONE);
        }
    }
}
