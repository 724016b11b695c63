package com.dianping.picassocontroller.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The header that PCSSwipeLayout opens while pulled: a CircleProgressBar kept centred in it, to
 * which the pull and refresh states are handed.
 */
public class PCSRefreshView extends FrameLayout implements IPullable {

    private static final int PROGRESS_SIZE_DP = 24;

    private final CircleProgressBar progressBar;

    public PCSRefreshView(Context context) {
        this(context, null);
    }

    public PCSRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new CircleProgressBar(context);
        int size = (int) (PROGRESS_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public CircleProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setProgressRotation(float rotation) {
        progressBar.setProgressRotation(rotation);
    }

    @Override
    public void startAnimation() {
        progressBar.startAnimation();
    }

    @Override
    public void stopAnimation() {
        progressBar.stopAnimation();
    }

    @Override
    public int successAnimation() {
        return progressBar.successAnimation();
    }
}
