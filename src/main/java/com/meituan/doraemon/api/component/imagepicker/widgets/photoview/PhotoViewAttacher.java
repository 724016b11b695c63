package com.meituan.doraemon.api.component.imagepicker.widgets.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * The zoom and drag behaviour of a PhotoView: the image is first fitted by the scale type (base
 * matrix), then scaled and moved by the user (supplementary matrix), between the minimum and the
 * maximum scale, and never so far that it uncovers the threshold rect (or the view).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private Rect thresholdRect;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyChecked();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyChecked();
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                animateScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getScale() < minScale) {
                animateScale(minScale, v.getWidth() / 2f, v.getHeight() / 2f);
            }
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType type) {
        if (type == null || type == ImageView.ScaleType.MATRIX || type == scaleType) {
            return;
        }
        scaleType = type;
        update();
    }

    public void setThresholdRect(Rect rect) {
        thresholdRect = rect != null ? new Rect(rect) : null;
        applyChecked();
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        if (maximumScale <= minScale) {
            return;
        }
        maxScale = maximumScale;
        midScale = Math.min(midScale, (minScale + maxScale) / 2f);
    }

    /**
     * The user's scale on top of the fitted image.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /**
     * Scales about the view's centre; the scale is allowed beyond the maximum, which then grows.
     */
    public void setScale(float scale, boolean animate) {
        if (scale > maxScale) {
            maxScale = scale;
        }
        float focusX = imageView.getWidth() / 2f;
        float focusY = imageView.getHeight() / 2f;
        if (animate) {
            animateScale(scale, focusX, focusY);
        } else {
            float current = getScale();
            suppMatrix.postScale(scale / current, scale / current, focusX, focusY);
            applyChecked();
        }
    }

    private void animateScale(final float target, final float focusX, final float focusY) {
        final float start = getScale();
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float current = getScale();
                suppMatrix.postScale(value / current, value / current, focusX, focusY);
                applyChecked();
            }
        });
        animator.start();
    }

    public Matrix getImageMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Refits the image after its drawable or the view's size changed, dropping the user's zoom.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            imageView.setImageMatrix(getImageMatrix());
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            imageView.setImageMatrix(getImageMatrix());
            return;
        }
        float widthScale = viewWidth / (float) drawableWidth;
        float heightScale = viewHeight / (float) drawableHeight;
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        switch (scaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        applyChecked();
    }

    private void applyChecked() {
        checkBounds();
        imageView.setImageMatrix(getImageMatrix());
    }

    /**
     * Moves the image back so that it covers the bounds (threshold rect or view); along an axis on
     * which it is smaller than the bounds, it is centred on them.
     */
    private void checkBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(displayRect);
        RectF bounds = thresholdRect != null ? new RectF(thresholdRect)
                : new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        float dx = 0;
        float dy = 0;
        if (displayRect.width() <= bounds.width()) {
            dx = bounds.centerX() - displayRect.centerX();
        } else if (displayRect.left > bounds.left) {
            dx = bounds.left - displayRect.left;
        } else if (displayRect.right < bounds.right) {
            dx = bounds.right - displayRect.right;
        }
        if (displayRect.height() <= bounds.height()) {
            dy = bounds.centerY() - displayRect.centerY();
        } else if (displayRect.top > bounds.top) {
            dy = bounds.top - displayRect.top;
        } else if (displayRect.bottom < bounds.bottom) {
            dy = bounds.bottom - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }
}
