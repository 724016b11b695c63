/*
 * An ImageView that lets the user pan and pinch-zoom a picture behind a fixed crop frame, then cut
 * out the pixels inside the frame. All movement goes through one shared Matrix, imageMatrix. The
 * first global layout fits and centres the image and sets the zoom limits. After that, touch
 * events feed a double-tap detector, a pinch detector and a drag handler. Each of these changes
 * the matrix, calls restrictToBounds so the image still covers the frame, then applies the matrix
 * with setImageMatrix. The frame sits horizontalPadding in from each side, is centred vertically,
 * and its height is its width times aspectRatio; getClippedBitmap renders the view and crops that
 * rectangle.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以缩放图片进行裁切的控件
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Patch redirect checked at the top of most methods; when PatchProxy reports support for a
     * call, the call is handed to it and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(706638458113760502L);
    }

    public static final String TAG = ClipZoomImageView.class.getSimpleName();


    public Bitmap imageBitmap;

    public Paint bitmapPaint = new Paint();
    public Matrix baseMatrix = new Matrix();
    //图片的基础缩放系数
    public float minScale = 1f;

    //缩放所能达到的最大值
    public static float maxScale = 4f;

    // 双击放大到的目标值
    public static float midScale = 2f;


    //双击缩放动画是否正在进行
    public boolean isAnimating;

    /**
     * Inset of the crop frame from the left and right edges, in pixels; set with
     * setHorizontalPadding and used from the next layout pass on.
     */
    public int horizontalPadding;
    /**
     * Inset of the frame from top and bottom, assigned within this class only in onGlobalLayout,
     * which derives it so the frame height equals frame width times aspectRatio.
     */
    public int verticalPadding;
    /**
     * Frame height divided by frame width; the default of 1 gives a square frame.
     */
    public float aspectRatio;

    //是否还需根据图片大小做首次适配
    public boolean initialFitPending = true;

    //手势相关变量
    public float lastFocusX;
    /**
     * Centroid of all pointers at the previous touch event; drag deltas are measured from it.
     */
    public float lastFocusY;

    /**
     * Becomes true once the centroid has moved at least touchSlop since the pointer count last
     * changed; until then moves are ignored, so a tap does not nudge the image.
     */
    public boolean isDragging;
    public int touchSlop;
    /**
     * Pointer count of the previous event; a change resets the drag baseline, so adding or lifting
     * a finger does not make the image jump to the new centroid.
     */
    public int lastPointerCount;

    /**
     * Reused buffer that getScale fills from imageMatrix, avoiding an allocation on every call.
     */
    public float[] matrixValues = new float[9];
    public GestureDetector gestureDetector;

    // 用于缩放的手势识别
    public ScaleGestureDetector scaleDetector = null;

    //变换的组合Matrix，后赋给真正显示图片的Matrix
    public Matrix imageMatrix = new Matrix();


    public ClipZoomImageView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,  756262)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,  756262);
            return;
        }
    }

    /**
     * All setup lives here, and the one-argument constructor delegates with null attributes. The
     * MATRIX scale type is required, because otherwise ImageView ignores setImageMatrix when
     * drawing.
     */
    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect,  5316547)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect,  5316547);
            return;
        }
        aspectRatio = 1;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
        bitmapPaint.setFilterBitmap(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap during an animation is swallowed, so two animators never step the
                // same matrix at once.
                if (isAnimating) {
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Toggles the zoom: below midScale it zooms in to midScale around the tap point,
                // otherwise it zooms back out to the fitted minScale. Returning true makes onTouch
                // skip the pinch and drag handling for this event.
                if (getScale() < midScale) {
                    postDelayed(new ZoomAnimator(midScale, x, y), 16);
                    isAnimating = true;
                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    isAnimating = true;
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    // 以固定步长逐帧缩放到目标比例
    private class ZoomAnimator implements Runnable {
        public ChangeQuickRedirect changeQuickRedirect;
        public float targetScale;
        public float focusX;
        public float focusY;
        public float scaleStep;

        /**
         * The direction is fixed here from the scale at creation time: a step of 1.07 zooms in and
         * 0.93 zooms out, 7% per frame.
         */
        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            if (PatchProxy.isSupport(new Object[]{ClipZoomImageView.this, targetScale, focusX, focusY}, this, changeQuickRedirect,  16617989)) {
                PatchProxy.accessDispatch(new Object[]{ClipZoomImageView.this, targetScale, focusX, focusY}, this, changeQuickRedirect,  16617989);
                return;
            }
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            if (getScale() < targetScale) {
                this.scaleStep = 1.07f;
            } else {
                this.scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  1381844)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  1381844);
                return;
            }
            // Each frame scales about the focus point, then pulls the image back over the frame
            // before showing it.
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            restrictToBounds();
            setImageMatrix(imageMatrix);

            float currentScale = getScale();
            // Keeps stepping every 16 ms until the scale reaches or passes the target. Example
            // from 1 to 2: after 10 steps 1.07^10 is about 1.967, still below 2, so an 11th step
            // gives about 2.105 and the loop ends.
            if ((scaleStep > 1f && currentScale < targetScale)
                    || (scaleStep < 1f && targetScale < currentScale)) {
                postDelayed(this, 16);

            } else {
                // The last step overshoots, so the scale is multiplied by target over current to
                // land exactly; in the example, 2 / 2.105 is about 0.95, which brings the scale
                // back to 2.
                final float deltaScale = targetScale / currentScale;
                imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                restrictToBounds();
                setImageMatrix(imageMatrix);

                // The double-tap guard is released only after the final frame.
                isAnimating = false;
            }
        }
    }

    // 平移图片，使其不离开裁切框
    public void restrictToBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  9748370)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  9748370);
            return;
        }
        // Works on the image's on-screen rectangle and only adds a translation to imageMatrix;
        // callers must still call setImageMatrix to show the result.
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // An axis is clamped only when the image spans at least the frame along it, with 0.01
        // absorbing float rounding; on that axis no gap may open at either frame edge. Example:
        // with the frame's left edge at 40 and the image's left at 60, deltaX is -20, pulling the
        // image flush with the frame.
        if (rect.width() + 0.01 >= viewWidth - 2 * horizontalPadding) {
            if (rect.left > horizontalPadding) {
                deltaX = -rect.left + horizontalPadding;
            }
            if (rect.right < viewWidth - horizontalPadding) {
                deltaX = viewWidth - horizontalPadding - rect.right;
            }
        }
        if (rect.height() + 0.01 >= viewHeight - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }
            if (rect.bottom < viewHeight - verticalPadding) {
                deltaY = viewHeight - verticalPadding - rect.bottom;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    // 截取裁切框内的图像
    public Bitmap getClippedBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  6809109)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  6809109);
        }
        // Draws the whole view, current matrix transform included, into an off-screen ARGB bitmap,
        // then copies out the frame area.
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        draw(canvas);
        int clippedWidth = getWidth() - 2 * horizontalPadding;
        // The crop height comes from the width and aspectRatio, not from verticalPadding. Example:
        // a 1080-wide view with padding 40 at ratio 1 gives a 1000x1000 crop starting at (40,
        // verticalPadding).
        int clippedHeight = (int) (clippedWidth * aspectRatio);
        return Bitmap.createBitmap(bm, Math.max(0, horizontalPadding), Math.max(0, verticalPadding),
                clippedWidth, clippedHeight);
    }

    /**
     * Maps the drawable's intrinsic bounds through imageMatrix to find where the image sits in
     * view coordinates; with no drawable it returns an empty rectangle at the origin.
     */
    private RectF getMatrixRectF() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  12743544)) {
            return (RectF) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  12743544);
        }
        Matrix matrix = imageMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Compares the Euclidean length of the move with the system touch slop; a move of exactly
     * touchSlop counts as a drag.
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        if (PatchProxy.isSupport(new Object[]{dx, dy}, this, changeQuickRedirect,  4668460)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{dx, dy}, this, changeQuickRedirect,  4668460);
        }
        final double distance = Math.sqrt(dx * dx + dy * dy);
        return distance >= touchSlop;
    }

    /**
     * Reads the horizontal scale entry of imageMatrix. Every postScale in this class uses the same
     * factor on both axes and no rotation is applied, so this single value stands for the overall
     * zoom.
     */
    public final float getScale() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  10181718)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  10181718);
        }
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  9515046)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  9515046);
            return;
        }
        super.onAttachedToWindow();
        // The listener is added here and removed in onDetachedFromWindow, so layout callbacks
        // arrive only while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  12439042)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  12439042);
            return;
        }
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,  6543205)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,  6543205);
            return;
        }
        // verticalPadding is recomputed on every layout pass, before the first-fit check. Example:
        // a view 1080 wide and 1600 high, with horizontal padding 40 and ratio 1, gives a frame
        // width of 1000 and verticalPadding of (1600 - 1000) / 2 = 300.
        int viewWidth = getWidth() - 2 * horizontalPadding;
        verticalPadding = (int) ((getHeight() - (viewWidth) * aspectRatio) / 2f);
        if (initialFitPending) {
            final Drawable d = getDrawable();
            // Without a drawable the fit stays pending and is retried on a later layout pass.
            if (null == d) {
                return;
            }
            final int vWidth = getWidth();
            final int vHeight = getHeight();
            final int w = d.getIntrinsicWidth();
            final int h = d.getIntrinsicHeight();

            float initialScale = 1f;
            // Each rule below overrides the previous one. Narrow and tall fits the frame width;
            // short and wide fits its height; smaller on both axes takes the larger ratio so the
            // frame is covered; wider than the frame also takes the larger ratio and always wins.
            if (w < getWidth() - horizontalPadding * 2 && h > getHeight() - verticalPadding * 2) {
                initialScale = (getWidth() * 1.f - horizontalPadding * 2) / w;
            }
            if (h < getHeight() - verticalPadding * 2 && w > getWidth() - horizontalPadding * 2) {
                initialScale = (getHeight() * 1.f - verticalPadding * 2) / h;
            }
            if (w < getWidth() - horizontalPadding * 2 && h < getHeight() - verticalPadding * 2) {
                initialScale = Math.max((getWidth() * 1.f - horizontalPadding * 2) / w, (getHeight() * 1.f - verticalPadding * 2) / h);
            }
            // Example with a 1000x1000 frame: a 500x2000 image gets 1000/500 = 2, a 400x500 image
            // gets max(2.5, 2) = 2.5, and a 2000x3000 image gets max(0.5, 0.33) = 0.5.
            if (w > getWidth() - horizontalPadding * 2) {
                initialScale = Math.max((getWidth() * 1.f - horizontalPadding * 2) / w, (getHeight() * 1.f - verticalPadding * 2) / h);
            }
            // The fitted scale becomes the zoom floor; double tap goes to twice it, and pinch is
            // capped at four times it.
            minScale = initialScale;
            midScale = minScale * 2;
            maxScale = minScale * 4;
            // Centres the unscaled image in the view, then scales about the view centre so it
            // stays centred; integer division can leave it half a pixel off.
            imageMatrix.postTranslate((vWidth - w) / 2, (vHeight - h) / 2);
            imageMatrix.postScale(initialScale, initialScale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(imageMatrix);
            // Cleared so that later layout passes keep the user's zoom and pan.
            initialFitPending = false;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (PatchProxy.isSupport(new Object[]{detector}, this, changeQuickRedirect,  13454868)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{detector}, this, changeQuickRedirect,  13454868);
        }
        float currentScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        // Acts only when the gesture can still change the scale: growing while below maxScale, or
        // shrinking while above minScale.
        if ((currentScale < maxScale && scaleFactor > 1.0f)
                || (currentScale > minScale && scaleFactor < 1.0f)) {
            // Clamps the factor so the result lands exactly on a limit. Example: at 3.8 with a max
            // of 4, a factor of 1.1 would give 4.18, so it becomes 4 / 3.8, about 1.053.
            if (scaleFactor * currentScale < minScale) {
                scaleFactor = minScale / currentScale;
            }
            if (scaleFactor * currentScale > maxScale) {
                scaleFactor = maxScale / currentScale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            restrictToBounds();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        if (PatchProxy.isSupport(new Object[]{v, ev}, this, changeQuickRedirect,  5238150)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, ev}, this, changeQuickRedirect,  5238150);
        }
        // The double-tap detector sees every event first; when it consumes one, the pinch detector
        // and the drag logic skip that event.
        boolean handled = gestureDetector.onTouchEvent(ev);
        if (handled) {
            return true;
        }
        scaleDetector.onTouchEvent(ev);

        // Averages all pointers into one centroid, so one-finger and two-finger drags move the
        // image the same way.
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointerCount;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastFocusX, dy = y - lastFocusY;
                if (!isDragging) {
                    isDragging = exceedsTouchSlop(dx, dy);
                }
                if (isDragging) {
                    if (getDrawable() != null) {
                        RectF rect = getMatrixRectF();
                        // On an axis where the image fits inside the frame, the image does not
                        // move.
                        if (rect.width() <= getWidth() - 2 * horizontalPadding) {
                            dx = 0;
                        }
                        if (rect.height() <= getHeight() - 2 * verticalPadding) {
                            dy = 0;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        restrictToBounds();
                        setImageMatrix(imageMatrix);
                    }
                }
                lastFocusX = x;
                lastFocusY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Makes the first event of the next gesture count as a pointer-count change, which
                // resets the drag baseline.
                lastPointerCount = 0;
                break;
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bm) {
        if (PatchProxy.isSupport(new Object[]{bm}, this, changeQuickRedirect,  12266810)) {
            PatchProxy.accessDispatch(new Object[]{bm}, this, changeQuickRedirect,  12266810);
            return;
        }
        super.setImageBitmap(bm);
        // Keeps a reference for getImageBitmap; the superclass call sets the drawable that is
        // actually shown.
        imageBitmap = bm;
        invalidate();
    }

    @Nullable
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * Takes effect on the next global layout pass, where verticalPadding is derived from it.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;

    }

    /**
     * Height-to-width ratio of the crop frame, read by onGlobalLayout and getClippedBitmap.
     */
    public void setRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
