/*
 * Draws a horizontal progress line: one circle per label, the label centred below it, and a
 * segment between each pair of neighbouring circles. The view starts with three default labels at
 * step 0, and setPointStrings and setStep change them and trigger a redraw. Nodes and segments up
 * to and including step use the active colour, and the rest use the inactive one. Node x positions
 * are recomputed from the current width on every draw, and a single Paint is shared and
 * reconfigured by each drawing call.
 */
package com.dianping.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils7;

/**
 * 折线view
 * 横向线 + 圆点 + 圆点下方文字
 */

public class ShopSettledStateLineView extends View {

    public Paint paint;
    public List<String> pointStrings;
    public int[] nodeXs;

    /**
     * -1 means there is nothing to draw; otherwise it is the index of the last reached node.
     */
    public int step = -1;
    public int lineActiveColor = Color.parseColor("#FF6633");
    public int lineInactiveColor = Color.parseColor("#CCCCCC");
    public int nodeActiveColor = Color.parseColor("#FF6633");
    public int nodeInactiveColor = Color.parseColor("#CCCCCC");
    /**
     * Field initializers run after the View superclass constructor, so getResources and getContext
     * are already usable here.
     */
    public int textColor = getResources().getColor(R.color.text_color_black);
    public int nodeRadius = DisplayUtils7.dpToPx(getContext(), 7.0F);
    public float textSize = DisplayUtils7.spToPx(getContext(), 14.0F);
    public float lineStrokeWidth = DisplayUtils7.dpToPx(getContext(), 2.0F);
    public int nodeStrokeWidth = DisplayUtils7.dpToPx(getContext(), 2.0F);

    static {
        Paladin.c(4146949453503998442L);
    }

    public ShopSettledStateLineView(Context context) {
        this(context, null);
    }

    public ShopSettledStateLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopSettledStateLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    /**
     * 初始化参数
     */
    private void initState() {
        paint = new Paint();
        paint.setAntiAlias(true);
        pointStrings = new ArrayList<>();
        pointStrings.add("注册账号");
        pointStrings.add("认领门店");
        pointStrings.add("提交证照");
        step = 0;
    }

    /**
     * 测量节点坐标
     * 如果最左和最右两个结点的文本较长，则按文本宽度的一半留出边距
     */
    private void computeNodePositions() {
        // Example with width 1000, no padding, radius 20 and three labels of widths 100, 80 and
        // 60: x0 = max(50, 20) = 50, x2 = 1000 − max(30, 20) = 970, avgSpace = 460, x1 = 510.
        int count = pointStrings.size();
        nodeXs = new int[count];
        if (count > 1) {
            int paddingNeed = (int) measureTextWidth(pointStrings.get(0)) / 2;
            nodeXs[0] = Math.max(paddingNeed, nodeRadius) + getPaddingLeft();

            paddingNeed = (int) measureTextWidth(pointStrings.get(count - 1)) / 2;
            nodeXs[count - 1] = getWidth() - Math.max(paddingNeed, nodeRadius) - getPaddingRight();

            // Integer division can leave the last gap a pixel or so wider than the others.
            int avgSpace = (nodeXs[count - 1] - nodeXs[0]) / (count - 1);
            for (int i = 1; i < nodeXs.length - 1; i++) {
                nodeXs[i] = nodeXs[0] + avgSpace * i;
            }
        } else if (count == 1) {
            // A single node sits at the centre of the full width, ignoring padding.
            nodeXs[0] = getWidth() / 2;
        }
    }

    /**
     * 测量文本高度
     */
    private float measureTextHeight(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Uses glyph bounds, so the height varies with the letters in each label.
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 测量文本宽度
     */
    private float measureTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (step < 0 || pointStrings == null || pointStrings.isEmpty()) {
            return;
        }
        // Recomputed on every draw because getWidth can change between layouts.
        computeNodePositions();
        drawNode(canvas, 0, pointStrings.get(0), nodeXs[0]);
        for (int i = 1; i < pointStrings.size(); i++) {
            // The segment leading into node i is active once node i is reached.
            boolean isActive = step >= i;
            drawSegment(canvas, isActive, nodeXs[i - 1], nodeXs[i]);
            drawNode(canvas, i, pointStrings.get(i), nodeXs[i]);
        }
    }

    /**
     * 画结点圆圈
     */
    private void drawNode(Canvas canvas, int position, String text, int centerX) {
        if (step >= position) {
            paint.setColor(nodeActiveColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, getPaddingTop() + nodeRadius, nodeRadius, paint);
        } else if (step < position) {
            paint.setColor(nodeInactiveColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(nodeStrokeWidth);
            // Shrinking the radius by half the stroke keeps a hollow circle's outer edge at
            // nodeRadius, the same as a filled one: a 21 px radius with a 6 px stroke is drawn at
            // 18 px and reaches 21 px.
            canvas.drawCircle(centerX, getPaddingTop() + nodeRadius, nodeRadius - (nodeStrokeWidth / 2), paint);
        }

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the text baseline: top padding plus four radii plus the label's own
        // height, which places the label below the circle.
        canvas.drawText(text, centerX, getPaddingTop() + nodeRadius * 4 + measureTextHeight(text), paint);
    }

    /**
     * 画线段
     */
    private void drawSegment(Canvas canvas, boolean isActive, int lastNodeX, int currentNodeX) {
        paint.setColor(isActive ? lineActiveColor : lineInactiveColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineStrokeWidth);
        // Runs at the circles' centre height, from the right edge of the previous circle to the
        // left edge of the current one, so it never crosses them.
        canvas.drawLine(lastNodeX + nodeRadius, getPaddingTop() + nodeRadius, currentNodeX - nodeRadius, getPaddingTop() + nodeRadius, paint);
    }

    /**
     * 设置点文本
     */
    public void setPointStrings(@NonNull List<String> pointStrings, @IntRange(from = 0) int step) {
        // Null or empty input clears the labels and sets step to -1, so onDraw draws nothing.
        if (pointStrings == null || pointStrings.isEmpty()) {
            this.pointStrings.clear();
            this.step = -1;
        } else {
            // Copies the list, so later changes by the caller do not affect drawing.
            this.pointStrings = new ArrayList<>(pointStrings);
            // An out-of-range step is reset to 0 rather than clamped: with 3 labels, step 5
            // becomes 0.
            this.step = (step < 0 || step >= this.pointStrings.size()) ? 0 : step;
        }
        invalidate();
    }

    /**
     * 设置激活的结点
     */
    public void setStep(@IntRange(from = 0) int step) {
        // Same range rule as setPointStrings; with no labels the step is forced to -1.
        if (pointStrings == null || pointStrings.isEmpty()) {
            this.step = -1;
        } else {
            this.step = (step < 0 || step >= pointStrings.size()) ? 0 : step;
        }
        invalidate();
    }
}
