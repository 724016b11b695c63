package com.meituan.android.uitool.biz.relative.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.meituan.android.uitool.utils.DisplayUtils;
import com.sankuai.meituan.merchant.R;

/**
 * Draws what the relative-position tool shows: the frames of the picked views, and between two of
 * them the gaps (or overlaps) on each axis with their length in dp.
 */
public class RelativePainter {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RelativePainter(Context context) {
        int theme = ContextCompat.getColor(context, R.color.pxe_theme_color);
        int themeLight = ContextCompat.getColor(context, R.color.pxe_theme_color_light);
        float stroke = DisplayUtils.dp2px(1);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(stroke);
        framePaint.setColor(theme);
        secondFramePaint.setStyle(Paint.Style.STROKE);
        secondFramePaint.setStrokeWidth(stroke);
        secondFramePaint.setColor(themeLight);
        linePaint.setStrokeWidth(stroke);
        linePaint.setColor(theme);
        textPaint.setColor(theme);
        textPaint.setTextSize(DisplayUtils.spToPx(12));
    }

    /** Draws first and second (either may be null), both given in the canvas' coordinates. */
    public void draw(Canvas canvas, Rect first, Rect second) {
        if (first != null) {
            canvas.drawRect(first, framePaint);
        }
        if (second == null) {
            return;
        }
        canvas.drawRect(second, secondFramePaint);
        if (first == null) {
            return;
        }
        drawHorizontal(canvas, first, second);
        drawVertical(canvas, first, second);
    }

    /** The gap between the two frames on the x axis, drawn at the middle of their shared height. */
    private void drawHorizontal(Canvas canvas, Rect a, Rect b) {
        Rect left = a.left <= b.left ? a : b;
        Rect right = left == a ? b : a;
        int startX = right.left >= left.right ? left.right : right.left;
        int endX = right.left >= left.right ? right.left : Math.min(left.right, right.right);
        int y = (Math.max(a.top, b.top) + Math.min(a.bottom, b.bottom)) / 2;
        drawMeasure(canvas, startX, y, endX, y);
    }

    /** The gap between the two frames on the y axis, drawn at the middle of their shared width. */
    private void drawVertical(Canvas canvas, Rect a, Rect b) {
        Rect top = a.top <= b.top ? a : b;
        Rect bottom = top == a ? b : a;
        int startY = bottom.top >= top.bottom ? top.bottom : bottom.top;
        int endY = bottom.top >= top.bottom ? bottom.top : Math.min(top.bottom, bottom.bottom);
        int x = (Math.max(a.left, b.left) + Math.min(a.right, b.right)) / 2;
        drawMeasure(canvas, x, startY, x, endY);
    }

    private void drawMeasure(Canvas canvas, int startX, int startY, int endX, int endY) {
        int length = Math.abs(endX - startX) + Math.abs(endY - startY);
        if (length == 0) {
            return;
        }
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        String label = DisplayUtils.pxToDp(length) + "dp";
        canvas.drawText(label, (startX + endX) / 2f + DisplayUtils.dp2px(2), (startY + endY) / 2f - DisplayUtils.dp2px(2), textPaint);
    }
}
