/*
 * Lets a View clip its children's drawing to an AbsShape and draw the shape's border over them.
 * The host passes its new edges to onLayoutChange, and it wraps its children's drawing between
 * onPreDispatchDraw and onPostDispatchDraw, whose saveLayer and restore must pair up.
 */
package com.sankuai.xm.imui.common.view.shape;

import com.sankuai.xm.chatkit.widget.shape.AbsShape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paladin.a;

/**
 * 类PathShapeHelper的实现描述：提供自定形状的蒙板绘制，统一View和ViewGroup的枢纽
 */
public class PathShapeHelper {
    static {
        a.c(3413720855381672693L);
    }

    public Paint maskPaint;
    public AbsShape mShape;
    public RectF bounds;
    public View targetView;

    public PathShapeHelper(View targetView) {
        bounds = new RectF();
        this.targetView = targetView;
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_ATOP keeps layer pixels only where the shape fill is already painted, so children
        // outside the shape are dropped.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void onPreDispatchDraw(Canvas canvas){
        if (mShape != null) {
            mShape.drawShape(canvas);
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        }
    }

    public void onPostDispatchDraw(Canvas canvas){
        if (mShape != null) {
            // Composites the children's layer onto the fill, then strokes the border last so
            // children never cover it.
            canvas.restore();
            mShape.drawBorder(canvas);
        }
    }

    public void onLayoutChange(int left, int top, int right, int bottom) {
        bounds.set(0, 0, right - left, bottom - top);
        if (mShape != null) {
            mShape.updateShape(bounds);
        }
    }

    public AbsShape getShape() {
        return mShape;
    }

    /**
     * Does not rebuild the path; it is built at the next onLayoutChange.
     */
    public void setShape(@NonNull AbsShape shape) {
        mShape = shape;
    }
}
