package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import unnamed.OnViewTapListener;

/**
 * A network image that the user can pinch to zoom (between 1x and MAX_SCALE), drag while zoomed,
 * and double-tap to toggle between fit and 2x. A single tap goes to the view tap listener.
 */
public class DPZoomImageView extends DPNetworkImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();
    private float currentScale = 1f;
    private boolean zoomable = true;
    private OnViewTapListener onViewTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public DPZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public DPZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DPZoomImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(DPZoomImageView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) {
                    return false;
                }
                zoomBy((currentScale > 1f ? 1f : 2f) / currentScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomable || currentScale <= 1f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            resetZoom();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public float getScale() {
        return currentScale;
    }

    /** Back to the image as fitted to the view. */
    public void resetZoom() {
        currentScale = 1f;
        zoomMatrix.reset();
        applyZoom();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomable) {
            return;
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        float applied = target / currentScale;
        currentScale = target;
        if (currentScale == 1f) {
            zoomMatrix.reset();
        } else {
            zoomMatrix.postScale(applied, applied, focusX, focusY);
        }
        applyZoom();
    }

    private void applyZoom() {
        if (currentScale == 1f) {
            setScaleX(1f);
            setScaleY(1f);
            setTranslationX(0f);
            setTranslationY(0f);
            return;
        }
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        setPivotX(0f);
        setPivotY(0f);
        setScaleX(values[Matrix.MSCALE_X]);
        setScaleY(values[Matrix.MSCALE_Y]);
        setTranslationX(values[Matrix.MTRANS_X]);
        setTranslationY(values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (zoomable) {
            handled = scaleDetector.onTouchEvent(event);
        }
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (zoomable && currentScale > 1f && getParent() != null) {
            // While zoomed the drag belongs to this view, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
