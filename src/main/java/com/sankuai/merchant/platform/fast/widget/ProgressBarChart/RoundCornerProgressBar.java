/*
 * Round-cornered progress bar that supplies its layout resource and draws each segment as a
 * rounded drawable whose width is proportional to value over maxValue. The hooks for views,
 * listeners and attributes are left empty here.
 */
package com.sankuai.merchant.platform.fast.widget.ProgressBarChart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {
    static {
        a.c(5431148679380338914L);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return a.d(R.layout.layout_round_corner_progress_bar);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
    }

    @Override
    public void drawSegment(LinearLayout segment, float value, float maxValue, float width, int round_border_width, int round_radios, int segment_time, int index, boolean isCurrent) {
        GradientDrawable grd = createSegmentDrawable(index);
        int padding_value = segment_time / 2;
        // The radii are set as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The left corners use round_border_width and the right corners use
        // round_radios, each reduced by half of segment_time. For example, segment_time 4, border
        // 6 and radius 10 give left corners of 4 and right corners of 8.
        grd.setCornerRadii(new float[]{
                round_border_width - padding_value, round_border_width - padding_value,
                round_radios - padding_value, round_radios - padding_value,
                round_radios - padding_value, round_radios - padding_value,
                round_border_width - padding_value, round_border_width - padding_value});
        segment.setBackground(grd);
        // The segment must already have layout params, because they are changed in place and then
        // set back so the new width triggers a relayout.
        ViewGroup.LayoutParams layoutParams = segment.getLayoutParams();
        // Two segment_time gaps are taken off the track before scaling. For example, width 200,
        // segment_time 4, value 30 and maxValue 60 give 192 × 0.5 = 96. A maxValue of 0 makes the
        // ratio non-finite, and the int cast then turns it into an extreme int or 0.
        layoutParams.width = (int) ((width - 2 * segment_time) * (value / maxValue));
        segment.setLayoutParams(layoutParams);
    }
}
