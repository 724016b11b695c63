/*
 * Draws a divider as a single path: either horizontal along the top edge or vertical through the
 * horizontal center, with an optional dash, shadow and a bitmap at the top-left. onDraw rebuilds
 * the path on every pass from the orientation, the bitmap height and the gap set by setSpacing. It
 * then strokes the path with the configured width and color.
 */
package com.sankuai.meituan.merchant.mylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

/**
 * The cutting line of display
 * <p/>
 * Features:
 * <p/>
 * 1. Supporting the drawing of shadow
 * 2. The width and color of the line can be specified
 * 3. Horizontal and vertical line
 * 4. Support line segment drawing
 * 5. Optional background bitmap
 */
public class MTLineView extends View {

    private Paint linePaint;

    private Path linePath;

    private boolean dashed;

    private PathEffect dashEffect;

    private boolean shadowEnabled;

    private int lineWidth;

    private int lineColor;

    // 1: 横线, 0: 竖线
    private int orientation;

    /**
     * Start y of a vertical line. When a bitmap is present it is the bitmap height minus 1, so the
     * line starts at the bitmap's last row; otherwise it stays 0.
     */
    private int topOffset;

    // 两线段间距
    private int spacingStart;
    private int spacingEnd;

    private Drawable backgroundImage;

    public MTLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MTLineView);
        int defaultColor = context.getResources().getColor(R.color.bg_line);

        // Attribute indices: 0 dashed, 1 orientation (default 1), 2 color (default the bg_line
        // color), 3 shadow, 4 bitmap, 5 width in px (default 1).
        dashed = a.getBoolean(0, false);
        orientation = a.getInt(1, 1);
        lineColor = a.getColor(2, defaultColor);
        shadowEnabled = a.getBoolean(3, false);
        backgroundImage = a.getDrawable(4);
        lineWidth = a.getInt(5, 1);

        a.recycle();

        linePaint = new Paint();
        linePath = new Path();
        // Dash intervals of 2 on and 2 off, with a phase of 1.
        dashEffect = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePath.reset();

        if (backgroundImage != null) {
            // The cast requires the drawable to be a BitmapDrawable.
            Bitmap bg = ((BitmapDrawable) backgroundImage).getBitmap();
            canvas.drawBitmap(bg, 0, 0, linePaint);
            topOffset = bg.getHeight() - 1;
        }

        // specify linePaint properties
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        // shadow
        if (shadowEnabled) {
            // Blur 4 with an offset of 1 px to the right, in the line's own color. Shadow layers
            // on shapes render only in software on hardware-accelerated views, hence the layer
            // switch.
            linePaint.setShadowLayer(4, 1, 0, lineColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, linePaint);
            }
        }

        // path
        if (orientation == 1) {
            linePath.moveTo(0, 0);
            linePath.lineTo(getWidth(), 0);
        } else if (orientation == 0) {
            // The gap applies only when both ends are nonzero. For example, start 40 and end 60 on
            // a height of 120 with no bitmap gives segments from 0 to 40 and from 60 to 120.
            // Horizontal lines ignore the gap.
            if (spacingStart != 0 && spacingEnd != 0) {
                linePath.moveTo(getWidth() / 2, topOffset);
                linePath.lineTo(getWidth() / 2, spacingStart);
                linePath.moveTo(getWidth() / 2, spacingEnd);
                linePath.lineTo(getWidth() / 2, getHeight());
            } else {
                linePath.moveTo(getWidth() / 2, topOffset);
                linePath.lineTo(getWidth() / 2, getHeight());
            }
        }

        // handle dash effect
        if (dashed) {
            linePaint.setPathEffect(dashEffect);
        }

        // stroke path
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * 两条线段分段
     * @param start 上段线的终点
     * @param end 下段线的起点
     */
    public void setSpacing(int start, int end) {
        this.spacingStart = start;
        this.spacingEnd = end;
        // Redraws so the next onDraw rebuilds the path with the gap.
        invalidate();
    }
}
