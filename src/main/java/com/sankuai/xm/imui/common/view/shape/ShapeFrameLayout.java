/*
 * A FrameLayout that masks its children to a settable AbsShape through a PathShapeHelper and draws
 * the shape's border above them.
 */
package com.sankuai.xm.imui.common.view.shape;

import com.sankuai.xm.chatkit.widget.shape.AbsShape;
import com.sankuai.xm.chatkit.widget.shape.ShapeLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;

public class ShapeFrameLayout extends FrameLayout implements ShapeLayout {
    static {
        a.c(-6639115114209041591L);
    }

    public PathShapeHelper helper;

    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new PathShapeHelper(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper rebuilds the shape only when the layout changed, using width and height as
        // local bounds from 0,0.
        if (changed) {
            helper.onLayoutChange(left, top, right, bottom);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // dispatchDraw covers only the children, so the fill is painted first, the children go
        // into the masking layer, and the border comes last; the view's own background is drawn
        // earlier and is not masked.
        helper.onPreDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        helper.onPostDispatchDraw(canvas);
    }

    @Override
    public AbsShape getShape() {
        return helper.getShape();
    }

    @Override
    public void setShape(AbsShape shape) {
        helper.setShape(shape);
    }
}
