/*
 * Seek bar that draws small square markers at chosen progress values. The markers are painted
 * after the normal bar, and then the thumb, so the thumb stays on top of any marker it overlaps.
 * Points are kept in insertion order and may repeat; they are checked against getMax() only when
 * added.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

/**
 * 一个拥有关键点提示的SeekBar
 *
 * Customized SeekBar with key points hint on it
 */
public class KeyPointSeekBar extends PanelSeekBar {
    static {
        Paladin.record(-4516385405303906776L);
    }

    public Paint pointPaint;
    public ArrayList<Integer> points;
    public KeyPointSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public KeyPointSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyPointSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointPaint = new Paint();
        points = new ArrayList<>();
        // getType returns 301 whatever this field holds.
        attributes.itemType = 301;
        seekable = true;

        pointPaint.setColor(getContext().getResources().getColor(R.color.videoplayer_seekbar_keypoint));
        pointPaint.setAntiAlias(true);
    }

    /**
     * 添加一个关键点提示信息
     * Add key points hint to SeekBar bar
     *
     * @param progress KeyPoint's progress
     */
    public void addKeyPoint(int progress) {
        // Values outside 0..getMax() at call time are dropped silently. A later change of max does
        // not remove stored points, and neither adding nor clearing requests a redraw.
        if (progress >= 0 && progress <= getMax()) {
            points.add(progress);
        }
    }

    public void clearPoints() {
        points.clear();
    }

    /**
     * 绘制所有关键点
     * Draw all key points
     */
    private void drawKeyPoints(Canvas canvas) {
        int count = canvas.save();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingBottom() - getPaddingTop();
        // The minimum height sets each marker's side, so markers are squares centred vertically on
        // the inner area.
        int barHeight = getMinimumHeight();

        Rect bar = new Rect();
        for (int point : points) {
            // Maps progress linearly onto the inner width: width 600, max 1000 and point 250 give
            // 150 plus the left padding. A max of 0 puts every point at the left edge instead of
            // dividing by zero.
            int pointPos = (getMax() == 0 ? 0 : point * w / getMax()) + getPaddingLeft();
            // Integer halving makes an odd barHeight lose a pixel of width: 5 gives a marker 4
            // pixels wide.
            bar.left = pointPos - barHeight / 2;
            bar.right = pointPos + barHeight / 2;
            bar.top = (h - barHeight) / 2 + getPaddingTop();
            bar.bottom = (h + barHeight) / 2 + getPaddingTop();
            canvas.drawRect(bar, pointPaint);
        }
        canvas.restoreToCount(count);
    }

    private void drawThumb(Canvas canvas) {
        Drawable thumb = getThumb();
        if (thumb == null) return;
        int count = canvas.save();
        // Shifts the canvas to the origin the framework uses for the thumb's bounds: the left
        // padding minus the thumb offset, and the top padding.
        canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        thumb.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawKeyPoints(canvas);
        drawThumb(canvas);
    }

    @Override
    public int getType() {
        return 301;
    }
}
