/*
 * Image view that draws a spinning ring over its image. Each draw paints a full circular stroke
 * with a sweep gradient that fades from transparent to a solid colour, rotated a little further
 * than in the last frame, and then schedules the next draw. onSizeChanged supplies the size and
 * centre that onDraw uses, and the stroke paint is set up once in the constructors.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class RoundLightBarView extends AppCompatImageView {
    public int viewWidth, viewHeight;
    public Context context;
    public Paint progressPaint, bgPaint, maskPaint;
    public int strokeWidth;
    public float padding;
    public SweepGradient gradient;
    /**
     * Rotation in degrees, applied to both the gradient and the start of the arc. onDraw keeps it
     * between 1 and 360.
     */
    public int angle = 1;

    // 记录圆心位置
    public int centerX, centerY;

    public Bitmap bitmap;
    public Matrix matrix;

    // tan 值
    public float[] tangent, position;

    static {
        a.c(7090611419841415776L);
    }

    public RoundLightBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is assigned before initPaints, which converts the stroke width through
        // dipToPx(context, ...) and needs a non-null context.
        this.context = context;
        // dipToPx(context, 0) is always 0, so the ring is inset only by the stroke width.
        this.padding = dipToPx(context, 0);
        initPaints();
        initData();
    }

    public RoundLightBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.padding = dipToPx(context, 0);
        initPaints();
        initData();
    }

    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 2.5dp at density 3 gives 7px, not 8.
        return (int) (dpValue * scale);
    }

    private void initData() {
        matrix = new Matrix();
        position = new float[2];
        tangent = new float[2];
        bitmap = ((BitmapDrawable)getResources().getDrawable(a.d(R.drawable.check_on))).getBitmap();
    }

    // 初始化画笔
    private void initPaints() {
        // 背景圆弧画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setFilterBitmap(true);

        bgPaint.setColor(Color.BLACK);
        bgPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = dipToPx(context, 2.5f);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setFilterBitmap(true);
        progressPaint.setColor(Color.BLUE);
        progressPaint.setStyle(Paint.Style.STROKE);//设置中空效果
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆弧端点的形状
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for every paint drawn through this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int[] colors = new int[] {Color.TRANSPARENT, Color.parseColor("#ff6633")};

        // A new gradient is built each frame because its rotation changes. At angle 90, the
        // transparent start of the sweep is turned 90 degrees about the centre.
        gradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix gradientMatrix = new Matrix();
        //设置旋转角度
        gradientMatrix.setRotate(angle, centerX, centerY);
        //设置到SweepGradient中
        gradient.setLocalMatrix(gradientMatrix);

        progressPaint.setShader(gradient);
        // The bounds are inset by the stroke width on each side, so a 100x100 view with stroke 7
        // gives a box from 7 to 93. The arc starts 2 degrees past angle and sweeps a full 360.
        canvas.drawArc(new RectF(strokeWidth + 0 + padding, strokeWidth + 0 + padding,
                viewWidth - strokeWidth - padding, viewHeight - strokeWidth - padding), angle + 2, 360, false, progressPaint);

        // Advances 7 degrees per frame with wrap-around: 356 becomes 3, while 353 becomes exactly
        // 360 and stays 360.
        if (angle + 7 > 360) {
            angle = (angle + 7) % 360;
        } else {
            angle = angle + 7;
        }
        // Schedules the next frame 20ms later, so the ring keeps turning while the view is drawn.
        // One turn takes about 52 frames, roughly one second.
        postInvalidateDelayed(20);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Integer halves: a width of 101px gives a centre of 50.
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }
}
