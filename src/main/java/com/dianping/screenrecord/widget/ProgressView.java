/*
 * Circular progress indicator: draws an orange arc whose sweep is progress times 360 degrees,
 * starting at the bottom of the view, and centres the percentage with one decimal place inside it.
 * progress is a fraction where 1 means a full circle; setProgress stores it and calls invalidate
 * so onDraw repaints. The shorter constructors chain to the three-argument one, which sets the
 * defaults and builds the stroke paint.
 */
package com.dianping.screenrecord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.utils.DimensionUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.math.BigDecimal;

/**
 * progress view
 */
public class ProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fraction of a full circle; e.g. 0.25 draws a 90 degree arc labelled "25.0%".
     */
    public float progress;
    public int strokeWidth;
    public Paint paint;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, "a3eb51c8efeb6aaf0b723d71c76bb686", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, "a3eb51c8efeb6aaf0b723d71c76bb686");
            return;
        }
        this.progress = progress;
        // invalidate schedules a redraw so the new value appears on the next onDraw.
        invalidate();
    }

    public ProgressView(Context context) {
        // The PatchProxy check here runs only after the chained constructors have finished their
        // own work.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5c8ab7304515aecc593ed8e0402bc5e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5c8ab7304515aecc593ed8e0402bc5e9");
            return;
        }
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b40f675bc03e1f31ce577aca7e2862b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b40f675bc03e1f31ce577aca7e2862b2");
            return;
        }
    }

    static {
        b.a("847be1309f68b06b60e953c072db1653");
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "d91650776681ddb7eea62b6d86b168a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "d91650776681ddb7eea62b6d86b168a9");
            return;
        }
        progress = 0;
        // strokeWidth must be set before init, which copies it into the paint.
        strokeWidth = 10;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32fc3eb48f0d182553b12361ef1f9d8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32fc3eb48f0d182553b12361ef1f9d8a");
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.orange));
        // Round caps extend each arc end by half the stroke width.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d8dcf52be1ad49e21bea636bf5106ecd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d8dcf52be1ad49e21bea636bf5106ecd");
            return;
        }
        // The oval is inset by half the stroke (10 / 2 = 5 px) so the stroke stays inside the
        // view; a 200x200 view gives the rectangle 5,5 to 195,195.
        RectF arcRectF = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        // In Canvas angles 90 degrees is the six o'clock point and the sweep runs clockwise, so
        // progress 0.5 fills the left half.
        canvas.drawArc(arcRectF, 90,
                progress * 360, false, paint);

        // text
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DimensionUtils.sp2px(getContext(), 16.0f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Rounds to one decimal place with HALF_UP; e.g. 0.4567 gives 45.67, then 45.7 and the
        // label "45.7%"; 0 gives "0.0".
        String text = String.valueOf(
                new BigDecimal(progress * 100).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
        // drawText's y is the baseline, so adding half the measured text height lowers the text
        // until it sits roughly centred vertically.
        canvas.drawText(
                text + "%",
                getWidth() / 2,
                getHeight() / 2 + measureTextHeight(text) / 2,
                textPaint);
    }


    // 计算文字高度
    private float measureTextHeight(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "d5ee6dc1c882e5dc81baae48e92bf40c", 4611686018427387904L)) {
            return (Float) PatchProxy
                    .accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "d5ee6dc1c882e5dc81baae48e92bf40c");
        }
        // Empty text measures 0, leaving the baseline at the vertical centre.
        if (TextUtils.isEmpty(content)) {
            return 0.0f;
        }

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(DimensionUtils.sp2px(getContext(), 20.0f));
        paint.getTextBounds(content, 0, content.length() - 1, bounds);
        // The returned height is in pixels, taken from the bounds computed by getTextBounds.
        return bounds.height();
    }

}
