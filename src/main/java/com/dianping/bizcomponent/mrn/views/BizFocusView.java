/*
 * Draws a green focus marker in a square view of side size: a square outline inset two pixels,
 * plus a short inward tick at the midpoint of each edge.
 */
package com.dianping.bizcomponent.mrn.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meituan.android.paladin.a;

public class BizFocusView extends View {

    static {
        a.c(5016620026566565054L);
    }

    public int size;
    public Paint paint;
    public int centerX, centerY;
    public int halfSize;

    public BizFocusView(Context context) {
        super(context);
    }

    /**
     * Stores the side length and builds the 3 px anti-aliased green stroke used for every shape.
     */
    public BizFocusView(Context context, int size) {
        this(context);
        this.size = size;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF00CC00);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制居中矩形
        canvas.drawRect(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, paint);
        //绘制四边中点的短线
        canvas.drawLine(2, getHeight() / 2, size / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2, getWidth() - size / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, 2, getWidth() / 2, size / 10, paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, getHeight() - size / 10, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = (int) (size / 2.0);
        centerY = (int) (size / 2.0);
        halfSize = (int) (size / 2.0) - 2;
        setMeasuredDimension(size, size);
    }
}
