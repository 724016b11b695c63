/*
 * Draws a circular progress indicator: a full ring in mRoundColor, then the current progress from
 * 12 o'clock, either as an arc inside the ring (STROKE) or as a filled wedge (FILL), with an
 * optional percentage label. The three-argument constructor loads colours, sizes, max, style and
 * the label flag from XML attributes. The synchronized setProgress and setMax update the shared
 * fields, and onDraw reads them on every redraw.
 */
package com.sankuai.xm.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RoundProgressBar extends View {
    /**
     * Values of mStyle, also matched against the video_style attribute. Any other value draws only
     * the ring.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    /**
     * Read by each PatchProxy guard below. When isSupport returns true for the given method id,
     * accessDispatch is called and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1286293199055567108L);
    }
    public Paint mPaint;
    public int mRoundColor;
    public int mRoundProgressColor;
    public int mTextColor;
    public float mTextSize;
    public float mRoundWidth;
    public float mRoundMargin;
    public int mMax;
    public int mProgress;
    public boolean mTextIsDisplayable;
    public int mStyle;

    public RoundProgressBar(Context context) {
        this(context, null);
        Object[] objArr1 = {context};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 15122752)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 15122752);
        }
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr1 = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 10591591)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 10591591);
        }
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr1 = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 3304485)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 3304485);
            return;
        }
        mPaint = new Paint();
        // Each getter below indexes this array by position (0 = progress colour, 2 = ring colour,
        // 8 = text size and so on), so entries and indices must change together.
        int[] attr = {R.attr.video_progressColor, R.attr.video_progress_max, R.attr.video_roundColor,
                R.attr.video_roundMargin, R.attr.video_roundWidth, R.attr.video_style,
                R.attr.video_textColor, R.attr.video_textIsDisplayable, R.attr.video_textSize};
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, attr);
        mRoundColor = mTypedArray.getColor(2, Color.RED);
        mRoundProgressColor = mTypedArray.getColor(0, Color.GREEN);
        mTextColor = mTypedArray.getColor(6, Color.GREEN);
        // Fallback sizes are raw pixels: 15 for text, 5 for ring width and 0 for margin. mMax
        // falls back to 100, and mStyle to 1, which is FILL.
        mTextSize = mTypedArray.getDimension(8, 15);
        mRoundWidth = mTypedArray.getDimension(4, 5);
        mRoundMargin = mTypedArray.getDimension(3, 0);
        mMax = mTypedArray.getInteger(1, 100);
        mTextIsDisplayable = mTypedArray.getBoolean(7, false);
        mStyle = mTypedArray.getInt(5, 1);
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr1 = {canvas};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 6728966)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 6728966);
            return;
        }

        super.onDraw(canvas);
        // centre serves as both x and y, so the drawing fits a width-by-width square at the top
        // left. For example, width 100 and mRoundWidth 5 give centre 50 and radius (int)47.5 = 47,
        // so the stroke spans 44.5 to 49.5 from the centre.
        int centre = getWidth() / 2 ; // 获取圆心的 x 坐标
        int radius = (int) (centre - mRoundWidth / 2); // 圆环半径
        mPaint.setColor(mRoundColor); // 设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, mPaint); // 画出圆环
        // Width 0 draws the text as a hairline. The ring width is restored before the progress is
        // drawn.
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // If mMax is 0 and progress is 0, 0f/0f is NaN, which casts to 0, so no label is drawn.
        int percent = (int) (((float) mProgress / (float) mMax) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = mPaint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The label shows only in STROKE mode and is hidden at 0 percent. Its baseline sits half a
        // text size below the centre, so the digits land roughly mid-ring.
        if (mTextIsDisplayable && percent != 0 && mStyle == STROKE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + mTextSize/2, mPaint); // 画出进度百分比
        }
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setColor(mRoundProgressColor); // 设置进度的颜色
        // With centre 50, radius 47, ring width 5 and margin 0, the box runs from 8 to 92. That
        // gives an arc radius of 42, whose 5-pixel stroke covers 39.5 to 44.5, just inside the
        // ring's inner edge.
        RectF oval = new RectF(centre - radius + mRoundWidth + mRoundMargin
               , centre - radius + mRoundWidth + mRoundMargin
               , centre + radius - mRoundWidth - mRoundMargin
               , centre + radius - mRoundWidth - mRoundMargin); // 用于定义的圆弧的形状和大小的界限
        // Start angle 270 is 12 o'clock, and positive sweeps run clockwise. FILL passes useCenter
        // true, so its sweep becomes a pie wedge reaching the centre.
        switch (mStyle) {
            case STROKE:{
                mPaint.setStyle(Paint.Style.STROKE);
                // Integer sweep: progress 37 of 100 gives 13320/100 = 133 degrees. A mMax of 0
                // gives no sweep, because this division is on int.
                canvas.drawArc(oval, 270, mMax == 0 ? 0 : 360 * mProgress / mMax, false, mPaint); // 根据进度画圆弧
                break;
            }
            case FILL:{
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawArc(oval, 270, mMax == 0 ? 0 : 360 * mProgress / mMax, true, mPaint);  // 根据进度画圆弧
                break;
            }
            default:
                break;
        }
    }

    public synchronized int getMax() {
        return mMax;
    }

    /**
     * Negative values throw. The new max neither clamps mProgress nor redraws, so it shows on the
     * next draw.
     */
    public synchronized void setMax(int max) {
        Object[] objArr = {new Integer(max)};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9551276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9551276);
            return;
        }
        if (max < 0) {
            throw new IllegalArgumentException("mMax not less than 0");
        }
        this.mMax = max;
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * Negative progress throws, and values above mMax are cut to mMax, so 150 with mMax 100 stores
     * 100. postInvalidate can be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        Object[] objArr = {new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect = RoundProgressBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14911623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14911623);
            return;
        }
        if (progress < 0) {
            throw new IllegalArgumentException("mProgress not less than 0");
        }
        if (progress > mMax) {
            progress = mMax;
        }
        this.mProgress = progress;
        postInvalidate();
    }

    /**
     * These colour, text and width setters only store the field and never redraw. A change appears
     * at the next invalidation, such as the next setProgress.
     */
    public int getCricleColor() {
        return mRoundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.mRoundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return mRoundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.mRoundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public float getRoundWidth() {
        return mRoundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.mRoundWidth = roundWidth;
    }

}
