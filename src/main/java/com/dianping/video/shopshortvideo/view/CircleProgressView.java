/*
 * Draws a circular progress ring: a full-circle track, then an arc whose sweep is the stored rate
 * times 360 degrees, clockwise from the top. setProgress and updateProgressView write that rate
 * and post a redraw that onDraw picks up. When PatchProxy.isSupport reports a patch, the guarded
 * methods pass the call to accessDispatch and, where they return, skip their own body.
 */
package com.dianping.video.shopshortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;

public class CircleProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8611727702495662408L);
    }

    public Paint mPaint;
    public RectF mRectF;
    public int mCircleLineStroke;
    public float mProgressRate;
    public int mMaxProgress;

    public CircleProgressView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13117364)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13117364);
        }
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13352324)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13352324);
            return;
        }

        // setProgress divides by the 100 set here, so 25 gives rate 0.25 and a 90 degree arc.
        mProgressRate = 0f;
        mMaxProgress = 100;
        mPaint = new Paint();
        mRectF = new RectF();

        mCircleLineStroke = DisplayUtils.dp2px(context, 4f);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 11815119)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 11815119);
            return;
        }
        super.onDraw(canvas);
        int centre_x = getWidth();
        int centre_y = getHeight();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.transparent));
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStroke);
        mPaint.setStyle(Paint.Style.STROKE);
        // The inset is the integer half of the stroke. At density 2, 4 dp is 8 px, giving an inset
        // of 4, so a 100 px wide view boxes the arc from 4 to 96 and the stroke stays inside.
        mRectF.left = mCircleLineStroke / 2;
        mRectF.top = mCircleLineStroke / 2;
        mRectF.right = centre_x - mRectF.left;
        mRectF.bottom = centre_y - mRectF.top;
        // -90 degrees is twelve o'clock.
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(getResources().getColor(R.color.light_red));
        // The rate is not clamped; a sweep of 360 or more draws the whole oval.
        canvas.drawArc(mRectF, -90, 360 * mProgressRate, false, mPaint);
    }

    public void setProgress(int progress) {
        // The float cast keeps values below 100 from truncating to zero.
        mProgressRate = (float) progress / mMaxProgress;
        postInvalidate();
    }

    public void updateProgressView(float progressRate) {
        if (PatchProxy.isSupport(new Object[]{new Float(progressRate)}, this, changeQuickRedirect, 4354372)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progressRate)}, this, changeQuickRedirect, 4354372);
            return;
        }
        this.mProgressRate = progressRate;
        postInvalidate();
    }

    public int getMaxProgress() {

        return mMaxProgress;
    }
}
