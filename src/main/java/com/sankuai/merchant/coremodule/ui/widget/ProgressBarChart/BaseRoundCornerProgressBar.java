package com.sankuai.merchant.coremodule.ui.widget.ProgressBarChart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sankuai.merchant.R;

/**
 * A horizontal bar with a rounded background, a secondary progress under the main progress, both
 * drawn as rounded bars whose widths follow progress / max of the inner width. Subclasses give
 * the layout (holding rc_background, rc_progress and rc_secondary_progress) and lay out each bar
 * in setupBarLayout.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {
    private LinearLayout layoutBackground;
    private LinearLayout layoutProgress;
    private LinearLayout layoutSecondaryProgress;
    private int radius;
    private int padding;
    private int totalWidth;
    private float max = 100f;
    private float progress;
    private float secondaryProgress;
    private int colorBackground = 0xFFF2F2F2;
    private int colorProgress = 0xFFFFB000;
    private int colorSecondaryProgress = 0xFF42A5F5;
    private boolean reverse;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (4 * density);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        layoutBackground = (LinearLayout) findViewById(R.id.rc_background);
        layoutProgress = (LinearLayout) findViewById(R.id.rc_progress);
        layoutSecondaryProgress = (LinearLayout) findViewById(R.id.rc_secondary_progress);
        initAttributes(context, attrs);
        initViews();
        onPostInit();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initAttributes(Context context, AttributeSet attrs);

    public abstract void onPostInit();

    public abstract void setupBarLayout(LinearLayout barLayout, float max, float progress, float totalWidth,
            int radius, int radiusOffset, int padding, int color, boolean reverse);

    public GradientDrawable createBackgroundDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        totalWidth = w;
        drawAll();
    }

    private void drawAll() {
        GradientDrawable background = createBackgroundDrawable(colorBackground);
        background.setCornerRadius(radius - padding / 2);
        layoutBackground.setBackgroundDrawable(background);
        layoutBackground.setPadding(padding, padding, padding, padding);
        drawBar(layoutProgress, progress, colorProgress);
        drawBar(layoutSecondaryProgress, secondaryProgress, colorSecondaryProgress);
    }

    private void drawBar(LinearLayout bar, float value, int color) {
        if (bar == null || totalWidth <= 0) {
            return;
        }
        setupBarLayout(bar, max, value, totalWidth, radius, radius, padding, color, reverse);
    }

    /** Clamped to 0..max; the bar is redrawn at once when the view has its size. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        drawBar(layoutProgress, this.progress, colorProgress);
    }

    public float getProgress() {
        return progress;
    }

    public void setSecondaryProgress(float secondaryProgress) {
        this.secondaryProgress = Math.max(0f, Math.min(secondaryProgress, max));
        drawBar(layoutSecondaryProgress, this.secondaryProgress, colorSecondaryProgress);
    }

    public float getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setMax(float max) {
        if (max > 0) {
            this.max = max;
        }
        if (totalWidth > 0) {
            drawAll();
        }
    }

    public float getMax() {
        return max;
    }

    public void setProgressColor(int color) {
        colorProgress = color;
        drawBar(layoutProgress, progress, colorProgress);
    }

    public void setSecondaryProgressColor(int color) {
        colorSecondaryProgress = color;
        drawBar(layoutSecondaryProgress, secondaryProgress, colorSecondaryProgress);
    }

    public void setProgressBackgroundColor(int color) {
        colorBackground = color;
        if (totalWidth > 0) {
            drawAll();
        }
    }
}
