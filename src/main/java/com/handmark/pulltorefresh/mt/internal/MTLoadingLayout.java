/*
 * Drives the visuals of a pull-to-refresh header through its states: a pull label while dragging,
 * a release label past the threshold, and a refreshing label with a running frame animation. The
 * caller feeds drag progress to onPull, which rotates the arrow through a matrix around the pivot
 * captured in setLoadingDrawable. The setters store labels, and each state method renders them as
 * HTML through formatLabel. reset returns the arrow, labels and frame animation to their starting
 * state.
 */
package com.handmark.pulltorefresh.mt.internal;

import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 定制版下拉刷新实现
 */

public class MTLoadingLayout extends MTLoadingView {
    private ImageView arrowImage;
    private ImageView frameImage;
    private TextView headerText;
    private TextView subHeaderText;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private Animation arrowAnimation;

    /**
     * Half the loading drawable's intrinsic size, set in setLoadingDrawable; until then both stay
     * 0, so the arrow rotates about its top-left corner.
     */
    private float arrowPivotX;
    private float arrowPivotY;
    private Matrix arrowMatrix;


    @Override
    public void setPullImageDrawable(Drawable drawable) {

    }

    @Override
    public void setRefreshingDrawable(Drawable drawable) {
        // Only the image content changes; the frame animation that refreshing starts is read from
        // the background.
        frameImage.setImageDrawable(drawable);
    }

    @Override
    public void reset() {
        headerText.setText(formatLabel(pullLabel));

        // Drops the refreshing spin and the onPull rotation so the arrow starts upright on the
        // next pull.
        arrowImage.clearAnimation();
        resetMatrix();

        // Checks the stored text, so a subheader hidden by an empty setSubHeaderText call shows
        // again here if it still holds earlier text.
        if (TextUtils.isEmpty(subHeaderText.getText())) {
            subHeaderText.setVisibility(View.GONE);
        } else {
            subHeaderText.setVisibility(View.VISIBLE);
        }
        // The background must be an AnimationDrawable or this cast throws; rewinding to frame 0
        // makes the next refresh start from the first frame.
        AnimationDrawable frameAnimation = (AnimationDrawable) frameImage.getBackground();
        frameAnimation.stop();
        frameAnimation.selectDrawable(0);
    }

    @Override
    public void releaseToRefresh() {
        headerText.setText(formatLabel(releaseLabel));
    }

    @Override
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        // Unlike the refreshing and release setters, this also updates the visible text at once.
        headerText.setText(formatLabel(this.pullLabel));
    }

    @Override
    public void refreshing() {
        headerText.setText(formatLabel(refreshingLabel));
        if (arrowImage.getVisibility() == VISIBLE) {
            arrowImage.startAnimation(arrowAnimation);
        }
        subHeaderText.setVisibility(View.GONE);

        AnimationDrawable frameAnimation = (AnimationDrawable) frameImage.getBackground();
        frameAnimation.start();
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        // Only stored; it appears on the next refreshing call.
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void pullToRefresh() {
        headerText.setText(formatLabel(pullLabel));
    }

    @Override
    public void setTextColor(ColorStateList color) {
        // Colors both texts, so call setSubTextColor afterwards to give the subheader its own
        // color.
        headerText.setTextColor(color);
        subHeaderText.setTextColor(color);
    }

    @Override
    public void setSubTextColor(ColorStateList color) {
        subHeaderText.setTextColor(color);
    }

    @Override
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        arrowImage.setImageDrawable(imageDrawable);
        // Centers the pivot, e.g. a 40×40 drawable gives (20, 20), so onPull rotates the arrow in
        // place.
        arrowPivotX = imageDrawable.getIntrinsicWidth() / 2f;
        arrowPivotY = imageDrawable.getIntrinsicHeight() / 2f;
    }

    @Override
    public void setSubTextColor(int color) {
        setSubTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setSubHeaderText(CharSequence label) {
        // An empty label only hides the view and keeps the previous text.
        if (TextUtils.isEmpty(label)) {
            subHeaderText.setVisibility(View.GONE);
        } else {
            subHeaderText.setText(label);
            subHeaderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPull(float scaleOfLayout, float pullRatio) {
        // Maps progress to degrees: scaleOfLayout 0.5 with pullRatio 1 gives 45°, and reaching
        // pullRatio gives a quarter turn.
        final float angle = scaleOfLayout / pullRatio * 90f;
        arrowMatrix.setRotate(angle, arrowPivotX, arrowPivotY);
        arrowImage.setImageMatrix(arrowMatrix);
    }

    private void resetMatrix() {
        arrowMatrix.reset();
        arrowImage.setImageMatrix(arrowMatrix);
    }

    private CharSequence formatLabel(String label) {
        // The layout editor gets the raw string; at run time labels are parsed as HTML, so they
        // may carry markup and entities.
        return isInEditMode() ? label : Html.fromHtml(label);
    }

    @Override
    public void setFrameImageVisibility(int visibility) {
        frameImage.setVisibility(visibility);
    }

    @Override
    public void setHeaderTextVisibility(int visibility) {
        headerText.setVisibility(visibility);
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    protected MTLoadingLayout() {
        super(null);
    }
}
