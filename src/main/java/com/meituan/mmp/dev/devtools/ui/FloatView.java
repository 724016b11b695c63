/*
 * A frame that floats over an activity's content, can be dragged within the screen and reports
 * single and double taps. Every touch goes to one GestureDetector: taps are routed to the two
 * listeners, and scroll steps move the view by changing its translation. dragX and dragY hold the
 * translation reached so far. attachToActivity moves the view from any earlier parent onto the
 * activity's decor view.
 */
package com.meituan.mmp.dev.devtools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-253047043034290355L);
    }

    /**
     * Screen size is read once here, so drag bounds keep using the size from construction.
     */
    public float screenWidth;
    public float screenHeight;
    /**
     * Current horizontal translation, built up by accepted scroll steps; dragY is the vertical
     * one.
     */
    public float dragX;
    public float dragY;
    public GestureDetector gestureDetector;

    public OnDoubleClickListener onDoubleClickListener;

    public OnSingleClickListener onSingleClickListener;

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.onSingleClickListener = onSingleClickListener;
    }

    public FloatView(final Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16709687)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16709687);
            return;
        }
        screenWidth = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // receiving the rest of the gesture. Without this, no tap or scroll would be
                // detected.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(FloatView.this);
                    return true;
                } else {
                    // Without a double-click listener the double tap goes unclaimed.
                    return false;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a double-click listener no second tap is awaited, so a tap is reported
                // on its tap up.
                if (onDoubleClickListener == null && onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick(FloatView.this);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector calls this only once no second tap follows, so the first tap of a
                // double tap is not reported here.
                if (onDoubleClickListener != null && onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick(FloatView.this);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v1) {
                // e1 is the down event, and both positions are local to this view, which earlier
                // steps have already moved. The difference is therefore the movement not yet
                // applied.
                float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
                // keep the view inside the screen, below the top tenth
                if (dragX + dx > 0 && dragX + dx + FloatView.this.getMeasuredWidth() < screenWidth) {
                    setTranslationX(dragX + dx);
                    dragX = e2.getX() - e1.getX() + dragX;
                }
                // Each axis is checked on its own, so a drag against one edge still moves along
                // the other. On a screen 2000 pixels tall, the vertical translation must stay
                // above 200.
                if (dragY + dy > screenHeight * 1.0 / 10 && dragY + dy + FloatView.this.getMeasuredHeight() < screenHeight) {
                    setTranslationY(dragY + dy);
                    dragY = e2.getY() - e1.getY() + dragY;
                }
                // The scroll is consumed even when neither axis moved.
                return true;
            }
        });
        setBackgroundColor(Color.GRAY);
        // Alpha 100 out of 255 applies to the background drawable only, not to the children.
        getBackground().setAlpha(100);
        setY(200);
        // Padding values are in pixels and are not scaled by density.
        setPadding(10, 5, 10, 5);
        // These WRAP_CONTENT params are the ones used when attachToActivity adds the view to the
        // decor view.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 2380491)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 2380491);
        }
        // All touch handling, including whether the event is consumed, is left to the gesture
        // detector.
        return gestureDetector.onTouchEvent(event);
    }

    public void attachToActivity(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 3209174)){
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 3209174);
            return;
        }
        // A view may have only one parent, so it is removed from the old one first; adding it
        // while it still has a parent would throw IllegalStateException.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
    }

    /**
     * Receives this floating view when a double tap is detected.
     */
    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    /**
     * Receives this floating view when a single tap is reported.
     */
    public interface OnSingleClickListener {
        void onSingleClick(View view);
    }
}
