/*
 * Custom View that draws the path of the current touch gesture as a dark grey stroke over a
 * translucent background. onTouchEvent builds up path, and onDraw paints it after each invalidate,
 * so these two methods share the public path and paint fields. A new touch-down clears the
 * previous stroke.
 */
package com.sankuai.wme.asg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class TouchView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用来表示绘制的图形
     */
    public Path path;
    /**
     * 绘制路径的画笔
     */
    public Paint paint;
    static {
        com.meituan.android.paladin.a.c(4980283079308324866L);
    }

    /**
     * Java requires this(...) to come first, so the 3-argument constructor has already created
     * path and paint before this patch check runs; nothing follows the check.
     */
    public TouchView(Context context) {
        this(context, null, 0);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6857546)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6857546);
        }
    }

    public TouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 5778449)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 5778449);
        }
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11390420)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11390420);
            return;
        }

        // path and paint must exist before initPaint, which configures paint, and before any draw
        // or touch, which read them.
        path = new Path();
        paint = new Paint();
        initPaint();

    }


    public void initPaint() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2745636)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2745636);
            return;
        }
        paint.setAntiAlias(true);//抗锯齿
        // Stroke width 10 is in pixels. Because STROKE style is set below, the path is drawn as a
        // line, not as a filled shape.
        paint.setStrokeWidth(10);//设置画笔大小
        paint.setTextAlign(Paint.Align.CENTER);//设置画笔的文本对齐方式

        paint.setStyle(Paint.Style.STROKE);//绘制空心圆或 空心矩形
        // Opaque dark grey stroke; the background 0x44000000 is black at alpha 0x44, about 27%
        // opacity.
        paint.setColor(0xff333333);
        setBackgroundColor(0x44000000);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 8986643)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 8986643);
            return;
        }
        super.onDraw(canvas);
        // The whole accumulated path is redrawn on every frame, so the stroke stays on screen
        // until the next touch-down resets it.
        canvas.drawPath(path, paint);
    }

    /**
     * 移动path绘制，与每一点的位置有关
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 16170327)) {
            return (boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 16170327);
        }
        // getAction is compared unmasked. Actions that match no case still end in invalidate but
        // leave the path unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture drops the old stroke. For example, a down at (10, 10) and a
                // move to (20, 30) draw one straight segment between those two points.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Each event adds a straight segment from the previous point, so fast moves show
                // as straight chords and not as curves.
                path.lineTo(event.getX(), event.getY());
                break;
            }
        }
        invalidate();
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture flowing to this
        // view.
        return true;
    }

}
