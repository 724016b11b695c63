/*
 * Draws a round score badge. A wave bitmap strip rises from the bottom, and it is masked to a
 * circle by covering everything outside the circle with the theme fill. A thin ring, the score
 * number and an optional label are drawn centered on top. onSizeChanged derives the center and
 * radius from the view size and starts the rise when a score is present. The rise animator sets
 * animatedOffset, while a runnable posted when it starts advances waveOffsetX every 50 ms and
 * requests redraws. onDraw reads both fields, and setScore replaces the values and restarts the
 * rise.
 */
package com.sankuai.meituan.merchant.mylib;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import unnamed.AppUtils;
import unnamed.ScoreFormatter;

public class MTFeedbackScoreView extends View {

    private int centerX;
    private int centerY;

    private int radius; // 半径

    private int circumference; // 周长
    int viewWidth;
    private int viewHeight;

    private int startAngle = 90;

    private Paint gradientPaint;
    private Paint arcPaint; // 绘制环
    private Paint fillPaint; // 绘制填充画笔
    private Paint bitmapPaint;
    private Paint textPaint; // 文字画笔

    private float score;

    private int textColor;

    private float scoreTextSize;

    private String scoreLabel;

    private float labelTextSize;

    private boolean hasScore;

    private RectF ringBounds;

    Bitmap waveBitmap1; // 波浪1

    Bitmap waveBitmap2;// 波浪2

    /**
     * Left edge of the window cut from both wave bitmaps. Each tick of waveRunnable moves it
     * right, and it wraps to 0 before the window would pass either bitmap's right edge.
     */
    int waveOffsetX;// 波浪横向的偏移

    private Rect srcRect;

    private Rect dstRect;
    private Rect textBounds = new Rect();

    private PorterDuffXfermode dstOverMode;

    /**
     * Height in pixels of the visible wave strip, measured up from the bottom edge. onDraw uses it
     * as both the source and destination height, so the bitmaps are drawn without vertical
     * scaling.
     */
    int animatedOffset; // 动画纵向的高度偏移

    private Paint borderPaint;

    private PorterDuffXfermode xorMode;

    /**
     * Pixels waveOffsetX advances per tick (4 dp).
     */
    int waveStep;

    private Animator riseAnimator;

    private PaintFlagsDrawFilter drawFilter;

    private final float strokeWidthDp = 5f;
    /**
     * One 2 dp margin sets three things: the inset of the circular hole and ring, the border
     * stroke width, and the radius reduction in onSizeChanged.
     */
    private final int innerMargin = dpToPx(2);
    // 分数环的宽
    private final int ringWidth = dpToPx(1);

    public MTFeedbackScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Random start from 0 to 99 px, so separate badges begin at different wave phases.
        waveOffsetX = (int) (Math.random() * 100);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MTFeedbackScoreView);
        // Attribute indices: 0 text color, 1 score, 2 label, 3 score text size, 4 label text size.
        score = ScoreFormatter.parseFloat(a.getString(1), 0.0f);
        scoreLabel = a.getString(2);
        scoreTextSize = a.getDimension(3, 0.0f);
        labelTextSize = a.getDimension(4, 0.0f);
        textColor = a.getColor(0, 0x00000000);
        a.recycle();
        // A zero score or a missing label leaves hasScore false, so no rise animation starts on
        // layout.
        hasScore = score != 0.0f && scoreLabel != null;
        // Must run after textColor is read, because textPaint takes its color when it is created.
        initPaints();
        loadWaveBitmaps();
        // DST_OVER paints the second wave only behind pixels the first wave left transparent
        // inside the layer.
        dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR); // PorterDuff.Mode.XOR非相交处才被绘制
        waveStep = AppUtils.dpToPx(4);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * @param score 分数
     * @param scoreLabel 分数下方显示的文字
     */
    public void setScore(float score, String scoreLabel) {
        // hasScore becomes true here regardless of the score value or a null label. If this runs
        // before layout, radius is still 0, so the rise targets 0 (or 60 for a score of 5) until
        // onSizeChanged restarts it.
        this.score = score;
        this.scoreLabel = scoreLabel;
        hasScore = true;
        startAnimation(hasScore);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Applies anti-aliasing and bitmap filtering to every draw in this pass.
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.TRANSPARENT);

        // waveform background
        int restoreWave = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The source window is viewWidth × animatedOffset starting at waveOffsetX, and the
        // destination is pinned to the bottom. For a 200×200 view with offset 80 and waveOffsetX
        // 12, src is (12,0,212,80) and dst is (0,120,200,200).
        srcRect.set(waveOffsetX, 0, waveOffsetX + viewWidth, animatedOffset);
        dstRect.set(0, viewHeight - animatedOffset, viewWidth, viewHeight);
        canvas.drawBitmap(waveBitmap1, srcRect, dstRect, bitmapPaint);

        bitmapPaint.setXfermode(dstOverMode);
        canvas.drawBitmap(waveBitmap2, srcRect, dstRect, bitmapPaint);
        // Resetting the xfermode keeps later bitmap draws in normal mode.
        bitmapPaint.setXfermode(null);

        canvas.restoreToCount(restoreWave);

        // inner ring
        int restoreInner = canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Fills the layer with the theme color, then XORs a circle to punch a transparent hole.
        // When the layer is restored, the wave shows only through the hole and the fill hides it
        // elsewhere.
        canvas.drawRect(0, 0, viewWidth, viewHeight, fillPaint);
        fillPaint.setXfermode(xorMode);
        fillPaint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius - innerMargin, fillPaint);
        fillPaint.setXfermode(null);
        canvas.restoreToCount(restoreInner);
        // A stroke of width innerMargin centered at radius − 1.5·innerMargin spans from radius −
        // 2·innerMargin to radius − innerMargin, just inside the hole's edge.
        canvas.drawCircle(centerX, centerY, radius - innerMargin * 1.5f, borderPaint);

        // 绘制环
        if (startAngle >= 360) {
            startAngle = 0;
        }
        // Translucent white 1 dp ring on the hole's edge.
        canvas.drawCircle(centerX, centerY, radius - innerMargin, arcPaint);

        // 手动计算文字大小并显示
        textPaint.setTextSize(scoreTextSize);
        // String.valueOf always gives a decimal, for example 5f becomes "5.0" and 4.5f becomes
        // "4.5". The bounds measure the actual glyphs.
        textPaint.getTextBounds(String.valueOf(score), 0, String.valueOf(score).length(), textBounds);
        int scoreWidth = textBounds.width();
        int scoreHeight = textBounds.height();
        // 文字显示初始位置. (* 2 / 5) 质感偏下
        canvas.drawText(String.valueOf(score), centerX - scoreWidth / 2, centerY
                + scoreHeight * 2 / 5, textPaint);
        textPaint.setTextSize(labelTextSize);
        if (scoreLabel != null) {
            textPaint.getTextBounds(scoreLabel, 0, scoreLabel.length(), textBounds);
            // 文字显示初始位置. (* 1 / 5) 质感偏上
            canvas.drawText(scoreLabel, centerX - textBounds.width() / 2, scoreHeight + centerY
                    + textBounds.height() / 5, textPaint);
        }
    }

    /**
     * 加载水位图片资源
     */
    private void loadWaveBitmaps() {
        // The casts require both drawables to be bitmap drawables. Each bitmap must be at least as
        // wide as the view for the scrolling window to fit.
        waveBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_wave1))
                .getBitmap();
        waveBitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_wave2))
                .getBitmap();
    }

    /**
     * 初始化绘制所必须的Paint
     */
    private void initPaints() {

        bitmapPaint = new Paint();
        bitmapPaint.setDither(true); // 镜像抖动
        bitmapPaint.setFilterBitmap(true); // 过滤

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setColor(Color.WHITE);
        // 效果方式充满的颜色
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 100, 100, Color.WHITE,
                Color.parseColor("#00ffffff"), Shader.TileMode.CLAMP);
        gradientPaint.setShader(mLinearGradient);
        // 抗锯齿
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(4.0f);

        // 绘制环
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setAlpha(160);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // The mask fill and the border share the theme color, so the border merges with the area
        // outside the hole.
        fillPaint.setColor(getResources().getColor(R.color.bg_theme));

        // 文本
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.bg_theme));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(innerMargin);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;
        // The radius leaves four margins of room. For a 200×240 view with innerMargin 4 px, it is
        // (200 − 16) / 2 = 92.
        radius = (Math.min(this.viewWidth, this.viewHeight) - innerMargin * 4) / 2;
        circumference = (int) (radius * Math.PI);
        ringBounds = new RectF(centerX - radius - innerMargin, centerY - radius - innerMargin,
                centerX + radius + innerMargin, centerY + radius + innerMargin);
        srcRect = new Rect();
        dstRect = new Rect(0, 0, viewWidth, viewHeight);

        // Restarts the rise so its height matches the new radius.
        startAnimation(hasScore);
    }

    /**
     * 水位上涨动画
     *
     * @param hasScore 是否有分数
     */
    private void startAnimation(boolean hasScore) {
        if (hasScore) {
            // Scores are on a 0–5 scale mapped onto the diameter. A score of 3 with radius 92
            // gives 3/5 × 184 = 110.4, truncated to 110.
            int emptyHeight = (int) (score / 5f * radius * 2);
            // Only an exact 5 adds 60 px past the diameter.
            final int finalOffset = emptyHeight + ((score == 5f) ? 60 : 0); // 加固额外的水位线
            // Below Honeycomb there is no animation and no wave scrolling: the offset jumps to its
            // final value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (riseAnimator != null) {
                    // Cancelling a ValueAnimator also delivers onAnimationEnd, which removes the
                    // pending waveRunnable before the new animator posts it again.
                    riseAnimator.cancel();
                }
                ValueAnimator animator = ValueAnimator.ofInt(0, finalOffset);
                animator.setDuration(3000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Only stores the value; the redraws come from waveRunnable's
                        // postInvalidate.
                        animatedOffset = (Integer) animation.getAnimatedValue();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The waves scroll only during the 3 s rise. After onAnimationEnd, the
                        // last frame stays still.
                        post(waveRunnable);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeCallbacks(waveRunnable);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                riseAnimator = animator;
                animator.start();
            } else {
                animatedOffset = finalOffset;
            }
        }
    }

    Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            waveOffsetX += waveStep;
            int nextX = waveOffsetX + viewWidth;
            // With a bitmap width of 600 and viewWidth 200, an offset of 396 steps to 400, nextX
            // reaches 600, and the offset wraps to 0.
            if (nextX >= waveBitmap1.getWidth() || nextX >= waveBitmap2.getWidth()) {
                waveOffsetX = 0;
            }
            postInvalidate();
            // Reschedules itself until removeCallbacks in onAnimationEnd.
            postDelayed(this, 50L);
        }
    };

    public int dpToPx(int dp) {
        return AppUtils.dpToPx(dp);
    }

}
