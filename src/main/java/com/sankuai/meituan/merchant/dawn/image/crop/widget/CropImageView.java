/*
 * Shows a bitmap through one image matrix, which the user pans with one or more fingers and
 * pinch-zooms, and which code can turn by quarter turns, zoom, translate or fit with short
 * animations. Each change is posted onto that matrix and applied with setImageMatrix, and the
 * matrix's nine values are then passed to the paired DawnCropView through notifyBoundsChanged. The
 * paired CropDragView supplies the crop box's position and size, and the rotation and fit
 * animations move and resize it. setCropView must be called before any touch arrives, and
 * loadBitmap must run after the view is measured. When a touch ends, the image is scaled up and
 * shifted so it covers the crop box, and buildCropModel later turns that box back into bitmap
 * pixels for the current rotation.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.dawn.utils.StatisticsUtils;

public class CropImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Focus point of the previous touch event, in view pixels. It is reset to the new focus
     * whenever the pointer count changes, so adding or lifting a finger doesn't move the image by
     * the jump in the averaged position.
     */
    public float lastTouchY;
    public float lastTouchX;
    /**
     * True while an animated rotation from rotateImage runs. It is cleared by that rotation's
     * finish callback and is exposed through isRotating.
     */
    public boolean rotating;

    static {
        com.meituan.android.paladin.b.a("186b6d81fb5bf22f6d11f90ae31f8a2e");
    }

    private static final String TAG = CropImageView.class.getSimpleName();
    /**
     * Cached in onLayout and zero before the first layout. The rotation and fit code uses these,
     * so it assumes the view has already been laid out.
     */
    private int viewWidth, viewHeight;
    public static int SCALE_FREE = 0, SCALE_FIXED_RATIO = 1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and exposed through isTouching.
     */
    private boolean touching;
    /**
     * Set to zero on up and cancel, so the next gesture always counts as a pointer-count change
     * and starts from its own focus.
     */
    private int lastPointerCount;
    /**
     * Set by any pinch step and cleared on ACTION_DOWN. It decides whether onScaleListener hears
     * the final scale when the finger lifts.
     */
    private boolean scaled;
    private DawnCropView cropView;
    private CropDragView cropDragView;

    private DawnCropView.OnScaleListener onScaleListener;
    private int cropScaleType;
    /**
     * Holds the whole pan, zoom and rotation state. Every change in this class is posted onto it
     * and then reapplied with setImageMatrix. loadBitmap replaces it with a fresh identity matrix.
     */
    private Matrix imageMatrix;
    /**
     * A scratch buffer of nine values, refilled by every getValues call here. Any reader sees only
     * the values from the most recent refill.
     */
    private float[] matrixValues;
    private ScaleGestureDetector scaleDetector;
    private Bitmap originBitmap;
    private boolean moved;
    /**
     * A value of 1 turns off touch handling in onTouchEvent. setMode also redraws the view.
     */
    private int mode;
    private int defaultRotation;
    private int animationDuration;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, false,
                "2c7dbec5638062a727f3af51fd1ba31a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, false,
                    "2c7dbec5638062a727f3af51fd1ba31a");
            return;
        }
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        scaled = false;
        animationDuration = 250;
        defaultRotation = -90;
        rotating = false;
        // Switches to matrix scale type. Without it, setImageMatrix would not control how the
        // drawable is drawn.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.OnScaleGestureListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    private float lastScale;

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (PatchProxy.isSupport(new Object[] {detector}, this, changeQuickRedirect, false,
                                "6bd8bcf504662cd938eb9951656cf4db", 4611686018427387904L)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[] {detector}, this, changeQuickRedirect,
                                    false, "6bd8bcf504662cd938eb9951656cf4db");
                        }
                        // A pinch needs both the crop box and a drawable. Returning true keeps the
                        // detector tracking the gesture even when nothing is scaled.
                        if (cropDragView == null) {
                            return true;
                        }
                        if (getDrawable() == null) {
                            return true;
                        }
                        float scale = getScale();
                        float scalefactory = detector.getScaleFactor();
                        float rotate = getRotate();
                        scaled = true;
                        float width = cropDragView.getCropWidth();
                        float height = cropDragView.getCropHeight();
                        // After a quarter turn, the crop box's width lies along the bitmap's
                        // height, so the sides are swapped before the limits are compared.
                        if (rotate == -90 || rotate == 90) {
                            float tmp = width;
                            width = height;
                            height = tmp;
                        }
                        // The zoom ceiling is the largest scale at which the crop box still spans
                        // at least the minimum photo size in bitmap pixels. For example, a 600x600
                        // box with a 300x300 minimum gives a ceiling of 2.
                        float scaleRate = Math.min(width / cropDragView.getPhotoMinWidthPixels(),
                                height / cropDragView.getPhotoMinHeightPixels());

                        // Only zooming in is capped. At scale 1.5 with a factor of 1.6, the result
                        // of 2.4 exceeds a ceiling of 2, so the factor becomes 2/1.5, about 1.33,
                        // and the scale lands exactly on 2. Zooming out too far is corrected later
                        // by centerImage.
                        if (scale * scalefactory > scaleRate) {
                            scalefactory = scaleRate / scale;
                        }
                        // Scales about the pinch focus, so the point between the fingers stays
                        // still on screen.
                        imageMatrix.postScale(scalefactory, scalefactory, detector.getFocusX(), detector.getFocusY());

                        setImageMatrix(imageMatrix);
                        updateCropFocus(detector.getFocusX(), detector.getFocusY());
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        if (PatchProxy.isSupport(new Object[] {detector}, this, changeQuickRedirect, false,
                                "dfd7c5837f6cd27fc0bcce8ed564295c", 4611686018427387904L)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[] {detector}, this, changeQuickRedirect,
                                    false, "dfd7c5837f6cd27fc0bcce8ed564295c");
                        }
                        // Records the scale at the start of the pinch so onScaleEnd can work out
                        // the total change over the gesture.
                        lastScale = getScale();
                        StatisticsUtils.logModelClickSimple("b_merchant_4afwzu9s_mc", "c_merchant_o4w2xx46");
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        if (PatchProxy.isSupport(new Object[] {detector}, this, changeQuickRedirect, false,
                                "6c6fd6de258ce1a4cd3139f0fc94c45f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[] {detector}, this, changeQuickRedirect, false,
                                    "6c6fd6de258ce1a4cd3139f0fc94c45f");
                            return;
                        }
                        // A zero starting scale is skipped so the ratio never divides by zero.
                        if (lastScale != 0) {
                            float scaleFactor = getScale() / lastScale;
                            checkZoomLimit(scaleFactor);
                        }
                    }
                });
    }

    public CropImageView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false,
                "7ac1b90d779748e9bfcd1fcfe5a3f164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false,
                    "7ac1b90d779748e9bfcd1fcfe5a3f164");
            return;
        }
    }

    public boolean isTouching() {
        return touching;
    }

    /**
     * These setters return this so they can be chained.
     */
    public CropImageView setCropView(DawnCropView cropView) {
        this.cropView = cropView;
        return this;
    }

    public CropImageView setCropDragView(CropDragView cropDragView) {
        this.cropDragView = cropDragView;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        if (PatchProxy.isSupport(new Object[] {mode}, this, changeQuickRedirect, false,
                "5cdc1628635a658caf480fa1fae7fc22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {mode}, this, changeQuickRedirect, false,
                    "5cdc1628635a658caf480fa1fae7fc22");
            return;
        }
        this.mode = mode;
        // Redraws so that a mode change shows at once.
        invalidate();
    }

    public int getCropScaleType() {
        return cropScaleType;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    /**
     * Returns the drawable's bounds after they are mapped through the image matrix, in view
     * pixels. Under rotation, mapRect gives the axis-aligned box around the turned image. With no
     * drawable, the rectangle stays all zeros.
     */
    public RectF getMatrixRectF() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "b5d8afee2e7666b2913415471616f248", 4611686018427387904L)) {
            return (RectF) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "b5d8afee2e7666b2913415471616f248");
        }
        Matrix m = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[] {event}, this, changeQuickRedirect, false,
                "d3046d722461050c96759a8c2dc32c74", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {event}, this, changeQuickRedirect, false,
                    "d3046d722461050c96759a8c2dc32c74");
        }
        // Mode 1 returns false, so this view does not consume the gesture, and the crop overlay is
        // marked inactive.
        if (mode == 1) {
            cropView.setActive(false);
            return false;
        }
        // With no crop box, the event is still consumed, so later events of the gesture keep
        // arriving, but nothing moves.
        if (cropDragView == null) {
            cropView.setActive(false);
            return true;
        }
        // The scale detector sees every event first, so a pinch step is applied to the matrix
        // before this event's pan delta.
        scaleDetector.onTouchEvent(event);

        // The focus is the average of all pointer positions. Panning with two fingers therefore
        // follows their midpoint.
        float sumX = 0, sumY = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        final float focusX = sumX / count, focusY = sumY / count;
        if (count != lastPointerCount) {
            lastTouchX = focusX;
            lastTouchY = focusY;
        }
        lastPointerCount = count;
        // getAction is compared without masking, so secondary-pointer down and up events match no
        // case. They only refresh the focus and the pointer count above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cropView.setActive(true);
                touching = true;
                // A new gesture starts unscaled, so a plain drag does not notify the scale
                // listener.
                scaled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    moved = true;
                }
                cropView.setActive(true);
                // The crop mask is dimmed while the image is dragged.
                cropDragView.setMaskDimmed(true);

                // The delta is measured from the last focus. After a pointer-count change it is
                // zero for that event, because the last focus was just reset.
                float dx = focusX - lastTouchX, dy = focusY - lastTouchY;

                if (getDrawable() != null) {
                    imageMatrix.postTranslate(dx, dy);
                    setImageMatrix(imageMatrix);

                    // Passes the new matrix to the crop overlay after every drag step.
                    notifyCropViewChanged();
                }

                lastTouchX = focusX;
                lastTouchY = focusY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                moved = false;
                lastPointerCount = 0;

                // On release the image is first snapped to cover the crop box, then the crop box
                // schedules its own adjustment, and then the final scale is reported if this
                // gesture pinched.
                centerImage();
                cropDragView.scheduleAdjust();
                if (scaled && onScaleListener != null) {
                    onScaleListener.onScaleChanged(getScale());
                }
                break;
        }

        return true;
    }

    /**
     * Scales the image up about the view centre, if needed, so it covers the crop box. It then
     * shifts the image so no edge leaves a gap inside the box. Its only caller has already checked
     * that cropDragView is non-null.
     */
    private void centerImage() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "35d3fcf293417d95eebdad809b44ff4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "35d3fcf293417d95eebdad809b44ff4a");
            return;
        }
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float curScale = getScale();
        float curRotation = getRotate();
        float cropWidth = cropDragView.getCropWidth();
        float cropHeight = cropDragView.getCropHeight();
        float dx = 0.0F, dy = 0.0F, deltaScale = 1.0f;

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // At 0 or 180 degrees the drawable's width runs along the crop width. At 90 degrees the
        // two are swapped. For example, an 800x800 box over a 1000x500 drawable at scale 1 gives
        // max(0.8, 1.6) = 1.6, which scales the drawable up until its short side is 800.
        if (curRotation == 0 || curRotation == 180) {
            float widthDeltaScale = cropWidth * 1f / (drawableWidth * curScale),
                    heightDeltaScale = cropHeight * 1f / (drawableHeight * curScale);
            deltaScale = Math.max(widthDeltaScale, heightDeltaScale);
        } else {
            float widthDeltaScale = cropWidth * 1f / (drawableHeight * curScale),
                    heightDeltaScale = cropHeight * 1f / (drawableWidth * curScale);
            deltaScale = Math.max(widthDeltaScale, heightDeltaScale);
        }
        // Only enlarges the image. A factor of 1 or less means the image already covers the box in
        // both directions.
        if (deltaScale > 1f) {
            imageMatrix.postScale(deltaScale, deltaScale, getWidth() / 2, getHeight() / 2);
        }

        // The bounds are read again after scaling, so the gap checks use the image's current size.
        RectF rect = getMatrixRectF();
        // A gap at the top pulls the image up, and a gap at the bottom pushes it down. If both
        // held, the bottom check would win, but after the scale-up above the image is at least as
        // tall as the box.
        if (rect.top > cropDragView.getStartY()) {
            dy = cropDragView.getStartY() - rect.top;
        }
        if (rect.bottom < cropDragView.getStartY() + cropDragView.getCropHeight()) {
            dy = cropDragView.getStartY() + cropDragView.getCropHeight() - rect.bottom;
        }
        if (rect.left > cropDragView.getStartX()) {
            dx = cropDragView.getStartX() - rect.left;
        }
        if (rect.right < cropDragView.getStartX() + cropDragView.getCropWidth()) {
            dx = cropDragView.getStartX() + cropDragView.getCropWidth() - rect.right;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        notifyCropViewChanged();
        updateCropFocus(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Reads the uniform scale as the length of the first column, sqrt(scaleX² + skewY²). The
     * result stays the same under rotation, because each change this file posts is a uniform
     * scale, a rotation or a translation.
     */
    public final float getScale() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "846d2cbc506e44db407ffcc4aa96d03c", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "846d2cbc506e44db407ffcc4aa96d03c");
        }
        imageMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /**
     * Returns the angle, rounded to whole degrees, from atan2(skewX, scaleX). This is the opposite
     * sign of the angle given to postRotate: after one, two, three and four calls of
     * postRotate(-90) it reads 90, 180, -90 and 0.
     */
    public final float getRotate() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "c58d82e2e1bf16a17b70d6ee50f8cf8b", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "c58d82e2e1bf16a17b70d6ee50f8cf8b");
        }
        imageMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MSCALE_X];
        float y = matrixValues[Matrix.MSKEW_X];
        float r = Math.round(Math.atan2(y, x) * (180 / Math.PI));
        if (Float.isInfinite(r)) {
            r = 0.0f;
        }
        // atan2 can return -π for a half turn, so -180 is folded into 180 and callers compare
        // against one value.
        if (r == -180) {
            r = 180;
        }
        return r;
    }

    // Maps the crop rectangle in view coordinates back onto the source bitmap for the current rotation.
    public DawnImageCropRotateModel buildCropModel(float left, float top, float width, float height) {
        if (PatchProxy.isSupport(new Object[] {left, top, width, height}, this, changeQuickRedirect, false,
                "20dc1dc46083b4d33441313ebf1b66b0", 4611686018427387904L)) {
            return (DawnImageCropRotateModel) PatchProxy.accessDispatch(new Object[] {left, top, width, height}, this,
                    changeQuickRedirect, false, "20dc1dc46083b4d33441313ebf1b66b0");
        }
        // With no crop box or no drawable, this returns a model with its default fields.
        if (cropDragView == null || getDrawable() == null) {
            return new DawnImageCropRotateModel();
        }
        float scale = getScale();
        float rotate = getRotate();

        // Indices 2 and 5 are the translation in x and y, which is where bitmap pixel (0,0) is
        // drawn in view pixels.
        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[2];
        float transY = matrixValues[5];
        if (rotate == -180) {
            rotate = 180;
        }
        float x, y, w, h;
        // Each branch inverts the matrix by hand for one rotation, giving the box's bitmap-space
        // origin and sides in view pixels. At -90, bitmap x runs down the screen and bitmap y runs
        // leftward, which is why the width and height are swapped.
        if (rotate == -90) {
            w = height;
            h = width;
            x = top - transY;
            y = transX - (left + width);
        } else if (rotate == 180) {
            w = width;
            h = height;
            x = transX - (left + width);
            y = transY - (top + height);
        } else if (rotate == 90) {
            w = height;
            h = width;
            x = transY - (top + height);
            y = left - transX;
        } else {
            w = width;
            h = height;
            x = left - transX;
            y = top - transY;
        }

        // The scale is divided out only after the branch, so all four cases share it.
        y /= scale;
        w /= scale;
        h /= scale;

        x = x / scale;
        x = CropRotateHelper.roundToInt(x);
        y = CropRotateHelper.roundToInt(y);
        w = CropRotateHelper.roundToInt(w);
        h = CropRotateHelper.roundToInt(h);

        // Clamping runs in order: negative origins go to 0, sides are capped at the bitmap size, a
        // side that spans the whole bitmap forces its origin to 0, and any remaining overrun past
        // the far edge is trimmed from the side.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // Requires originBitmap to be set, so loadBitmap must have run before this is called.
        int maxWidth = originBitmap.getWidth();
        if (w > maxWidth) {
            w = maxWidth;
        }
        int maxHeight = originBitmap.getHeight();
        if (h > maxHeight) {
            h = maxHeight;
        }
        if (w == maxWidth) {
            x = 0;
        }
        if (h == maxHeight) {
            y = 0;
        }
        if ((x + w) > maxWidth) {
            w = maxWidth - x;
        }
        if ((y + h) > maxHeight) {
            h = maxHeight - y;
        }
        DawnImageCropRotateModel model = new DawnImageCropRotateModel();
        model.x = (int) x;
        model.y = (int) y;
        model.width = (int) w;
        model.height = (int) h;
        model.rotate = rotate;
        // The final values are truncated to int when stored. The crop ratio comes straight from
        // the crop box.
        model.cropRate = cropDragView.getCropRate();
        return model;
    }

    /**
     * Shows a new bitmap and fits it to the view. If a crop model is given, its region is centred
     * instead of the whole bitmap. A null bitmap leaves everything unchanged.
     */
    public void loadBitmap(Bitmap bitmap, DawnImageCropRotateModel cModel) {
        if (PatchProxy.isSupport(new Object[] {bitmap, cModel}, this, changeQuickRedirect,
                false, "27cab79e773ec8c409eb309de21977f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {bitmap, cModel}, this, changeQuickRedirect, false,
                    "27cab79e773ec8c409eb309de21977f2");
            return;
        }
        if (bitmap == null) {
            return;
        }
        // The old matrix is discarded, so any earlier pan, zoom or rotation is lost. A new bitmap
        // always starts upright.
        imageMatrix = new Matrix();
        originBitmap = bitmap;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setTargetDensity(bitmap.getDensity());
        setImageDrawable(drawable);

        // Measured sizes are zero before the first measure pass, and the centring below would then
        // be wrong.
        int width = getMeasuredWidth(), height = getMeasuredHeight();

        int dx, dy, displayWidth, displayHeight;

        if (cModel == null) {
            displayWidth = bitmap.getWidth();
            displayHeight = bitmap.getHeight();
            dx = (width - displayWidth) / 2;
            dy = (height - displayHeight) / 2;
        } else {
            displayWidth = cModel.width;
            displayHeight = cModel.height;
            dx = (width - displayWidth) / 2 - cModel.x;
            dy = (height - displayHeight) / 2 - cModel.y;
            double rotate = cModel.rotate;
        }

        // Translates first and then scales about the view centre. The centred region therefore
        // stays centred while it grows or shrinks.
        imageMatrix.postTranslate(dx, dy);

        // Passing true keeps the display sides as given. Passing false would swap them.
        float deltaScale = computeFitScale(width, height, displayWidth, displayHeight, true);
        imageMatrix.postScale(deltaScale, deltaScale, getWidth() / 2, getHeight() / 2);
        setImageMatrix(imageMatrix);
        notifyCropViewChanged();

        updateCropFocus(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Returns the scale that fits a display size into a target size. When rotate is false, the
     * display sides are swapped first, for an image that will lie turned by a quarter.
     */
    public float computeFitScale(int targetWidth, int targetHeight, int displayWidth, int displayHeight,
            boolean rotate) {
        if (PatchProxy.isSupport(
                new Object[] {targetWidth, targetHeight, displayWidth, displayHeight, rotate ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, "095c508e0cf6ed91aba04dd7bf800279", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(
                    new Object[] {targetWidth, targetHeight, displayWidth, displayHeight, rotate ? (byte) 1 : (byte) 0},
                    this, changeQuickRedirect, false, "095c508e0cf6ed91aba04dd7bf800279");
        }
        if (!rotate) {
            int tmp = displayHeight;
            displayHeight = displayWidth;
            displayWidth = tmp;
        }
        float scale = 1.0F;
        // Fixed-ratio mode first shrinks the target to the crop box's original ratio along its
        // longer side, then scales the display's shorter side to match. For example, a 1080x1920
        // target with ratio 1 becomes 1080x1080, and an 800x600 display gets 1080/600 = 1.8. This
        // branch needs cropDragView.
        if (cropScaleType == SCALE_FIXED_RATIO) {
            float cropRate = cropDragView.getOriginRate();
            if (targetWidth < targetHeight) {
                targetHeight = (int) (targetWidth / cropRate);
            } else {
                targetWidth = (int) (targetHeight * cropRate);
            }
            if (displayWidth < displayHeight) {
                scale = targetWidth * 1.0F / displayWidth;
            } else if (displayWidth > displayHeight) {
                scale = targetHeight * 1.0F / displayHeight;
            } else {
                // For a square display, the side to match is chosen by whether the crop ratio is
                // wider than 1.
                scale = cropRate > 1 ? targetWidth * 1.0F / displayWidth : targetHeight * 1.0F / displayHeight;
            }
        } else {
            // Free mode scales down when exactly one side overflows and scales by the smaller
            // ratio when both overflow or both fall short. Otherwise it keeps 1. For example, a
            // 2000x1000 display in a 1080x1920 target overflows only in width and gets 1080/2000 =
            // 0.54.
            scale = displayWidth > targetWidth && displayHeight <= targetHeight ? targetWidth * 1.0F / displayWidth
                    : 1.0F;
            scale = displayHeight > targetHeight && displayWidth <= targetWidth ? targetHeight * 1.0F / displayHeight
                    : scale;
            if (displayWidth > targetWidth && displayHeight > targetHeight) {
                scale = Math.min(targetWidth * 1.0F / displayWidth, targetHeight * 1.0F / displayHeight);
            } else if (displayWidth < targetWidth && displayHeight < targetHeight) {
                scale = Math.min(targetWidth * 1.0F / displayWidth, targetHeight * 1.0F / displayHeight);
            }
        }
        return scale;
    }

    /**
     * Moves the given crop rectangle's centre to the view centre, zooms so the rectangle fills the
     * view along its tighter side, and animates the crop box to the matching centred size. When
     * the box animation ends, the overlay is marked inactive.
     */
    public void animateFitCrop(float x, float y, float w, float h) {
        if (PatchProxy.isSupport(new Object[] {x, y, w, h}, this, changeQuickRedirect,
                false, "cf1d410e78187d0fcfbca98c9cbcaf8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {x, y, w, h}, this, changeQuickRedirect, false,
                    "cf1d410e78187d0fcfbca98c9cbcaf8e");
            return;
        }
        // This equals the view centre minus the rectangle's centre. For a 1000x1600 view and a
        // 400x400 rectangle at (100, 300), offsetX = 200 and offsetY = 300, which moves the centre
        // (300, 500) to (500, 800).
        float offsetX = (viewWidth - w - x - x) / 2;
        float offsetY = (viewHeight - h - y - y) / 2;
        // For that example, the scale is min(2.5, 4) = 2.5. That gives a 1000x1000 box placed at
        // (0, 300).
        float scale = Math.min(viewWidth * 1f / w, viewHeight * 1f / h);

        float scaledWidth = w * scale, scaledHeight = h * scale;
        // The scaled sides are clipped to the view so the box never extends past it.
        if (scaledWidth > viewWidth) {
            scaledWidth = viewWidth;
        }
        if (scaledHeight > viewHeight) {
            scaledHeight = viewHeight;
        }
        float finalY = (viewHeight - scaledHeight) / 2;
        float finalX = (viewWidth - scaledWidth) / 2;

        // The translation and the zoom start together and run over the same 250 ms. The zoom
        // pivots on the view centre, which is where the translation is heading.
        if (offsetX != 0 || offsetY != 0) {
            animateTranslate(offsetX, offsetY);
        }
        animateZoomBy(scale);

        animateCropRect(finalX, finalY, scaledWidth, scaledHeight, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                        "a21552f728335f412b83e9bb2d0183fa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                            "a21552f728335f412b83e9bb2d0183fa");
                    return;
                }
                cropView.setActive(false);
            }
        });
    }

    public void animateTranslate(float dx, float dy) {
        if (PatchProxy.isSupport(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                "a77c7efed031b3caa89e91a824026832", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                    "a77c7efed031b3caa89e91a824026832");
            return;
        }
        animateTranslateTo(dx, dy, 250);
    }

    /**
     * Animates a shift of (dx, dy) view pixels in small steps. The total is stored in units of the
     * scale at the start, and each frame converts its step back using the scale at that frame.
     */
    public void animateTranslateTo(float dx, float dy, final int duration) {
        if (PatchProxy.isSupport(new Object[] {dx, dy, duration}, this,
                changeQuickRedirect, false, "3a97a031897c9c5cc0aed82c2754bbdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {dx, dy, duration}, this, changeQuickRedirect, false,
                    "3a97a031897c9c5cc0aed82c2754bbdd");
            return;
        }
        float currentScale = getScale();
        final float unitX = dx / currentScale, unitY = dy / currentScale;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public float lastX = 0, lastY = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator val) {
                if (PatchProxy.isSupport(new Object[] {val}, this, changeQuickRedirect, false,
                        "2ffa3c9326c511b59a233244542448de", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {val}, this, changeQuickRedirect, false,
                            "2ffa3c9326c511b59a233244542448de");
                    return;
                }
                float fraction = val.getAnimatedFraction();
                // lastX and lastY hold how much has already been applied, so each frame posts only
                // the remainder up to the current fraction. The steps add up to the full amount.
                float dx = unitX * fraction - lastX;
                float dy = unitY * fraction - lastY;

                lastX += dx;
                lastY += dy;
                float scale = getScale();
                imageMatrix.postTranslate(dx * scale, dy * scale);
                setImageMatrix(imageMatrix);
                notifyCropViewChanged();
            }
        });
        animator.start();

        getImageMatrix().getValues(matrixValues);
    }

    public void animateZoomBy(float zoom) {
        if (PatchProxy.isSupport(new Object[] {zoom}, this, changeQuickRedirect, false,
                "b1536360088012b1fdef4780a0bb79b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {zoom}, this, changeQuickRedirect, false,
                    "b1536360088012b1fdef4780a0bb79b0");
            return;
        }
        animateZoomTo(zoom, 250);
    }

    /**
     * Animates the absolute scale from its current value to that value times zoom, about the view
     * centre. A zoom of exactly 1 starts no animation.
     */
    public void animateZoomTo(float zoom, final int duration) {
        if (PatchProxy.isSupport(new Object[] {zoom, duration}, this, changeQuickRedirect,
                false, "1d6c6cbe5eecd76baef589823583735b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {zoom, duration}, this, changeQuickRedirect, false,
                    "1d6c6cbe5eecd76baef589823583735b");
            return;
        }
        if (zoom == 1.0) {
            return;
        }
        float originScale = getScale();
        final float from = originScale, to = originScale * zoom;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator val) {
                if (PatchProxy.isSupport(new Object[] {val}, this, changeQuickRedirect, false,
                        "0b5044bd420c6f2168e4c8089b84ba25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {val}, this, changeQuickRedirect, false,
                            "0b5044bd420c6f2168e4c8089b84ba25");
                    return;
                }
                float fraction = val.getAnimatedFraction();
                // Each frame divides the wanted absolute scale by the current one to get an
                // incremental factor. For example, going from 1 to 2, at half time the target is
                // 1.5, and a current scale of 1.2 gives a factor of 1.25.
                float scale = from + (to - from) * fraction;
                scale = scale / getScale();
                imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                setImageMatrix(imageMatrix);
                updateCropFocus(getWidth() / 2, getHeight() / 2);
            }
        });
        animator.start();
    }

    /**
     * Turns the image by the given angle about the view centre over 250 ms. The crop box is locked
     * during the turn and shown tilted by the running angle. At the end it is unlocked, untilted
     * and onFinish runs.
     */
    private void animateRotate(float rotate, Runnable onFinish) {
        if (PatchProxy.isSupport(new Object[] {rotate, onFinish}, this,
                changeQuickRedirect, false, "33f0819ebe178c5a674a8c4d8723094f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {rotate, onFinish}, this, changeQuickRedirect, false,
                    "33f0819ebe178c5a674a8c4d8723094f");
            return;
        }
        if (cropDragView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public float lastAngle = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator val) {
                if (PatchProxy.isSupport(new Object[] {val}, this, changeQuickRedirect, false,
                        "5a50719839267b7dce279a171117f597", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {val}, this, changeQuickRedirect, false,
                            "5a50719839267b7dce279a171117f597");
                    return;
                }
                float fraction = val.getAnimatedFraction();
                // As in the translate animation, lastAngle makes each frame post only the
                // unapplied part, so the turns add up exactly to rotate.
                float angle = rotate * fraction - lastAngle;
                lastAngle += angle;
                // The pivot uses integer halves of the cached view size, so it needs onLayout to
                // have run first.
                imageMatrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
                setImageMatrix(imageMatrix);
                pushMatrixToCropView();
                cropDragView.setTempDegree(rotate * fraction);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[] {animation}, this, changeQuickRedirect, false,
                        "118ce578bb3a460c1e44ac2f5d6a6b9f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {animation}, this, changeQuickRedirect, false,
                            "118ce578bb3a460c1e44ac2f5d6a6b9f");
                    return;
                }
                cropDragView.setLocked(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[] {animation}, this, changeQuickRedirect, false,
                        "91ca0d28eab8ecf4a67509a36504655b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {animation}, this, changeQuickRedirect, false,
                            "91ca0d28eab8ecf4a67509a36504655b");
                    return;
                }
                cropDragView.setLocked(false);
                cropDragView.setTempDegree(0.0F);
                if (onFinish != null) {
                    onFinish.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Interpolates the crop box from its current origin and size to the target over 250 ms. When
     * the animation ends, onFinish runs, unless it is null.
     */
    private void animateCropRect(float x, float y, float w, float h, final Runnable onFinish) {
        if (PatchProxy.isSupport(new Object[] {x, y, w, h, onFinish}, this,
                changeQuickRedirect, false, "4a4bf983c1acc6353aa5dbb1e6ce2810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {x, y, w, h, onFinish}, this, changeQuickRedirect, false,
                    "4a4bf983c1acc6353aa5dbb1e6ce2810");
            return;
        }
        if (cropDragView == null) {
            return;
        }
        // The starting geometry is captured once, so each frame interpolates linearly between
        // fixed endpoints.
        final float fromX = cropDragView.getStartX();
        final float fromY = cropDragView.getStartY();
        final float fromWidth = cropDragView.getCropWidth();
        final float fromHeight = cropDragView.getCropHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator val) {
                if (PatchProxy.isSupport(new Object[] {val}, this, changeQuickRedirect, false,
                        "d264e77fa2b073af4ca7473e7ad5f639", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {val}, this, changeQuickRedirect, false,
                            "d264e77fa2b073af4ca7473e7ad5f639");
                    return;
                }
                float fraction = val.getAnimatedFraction();
                float dx = fromX + (x - fromX) * fraction;
                float dy = fromY + (y - fromY) * fraction;
                float dw = fromWidth + (w - fromWidth) * fraction;
                float dh = fromHeight + (h - fromHeight) * fraction;

                // Reapplies the unchanged image matrix on each frame of the box animation.
                setImageMatrix(imageMatrix);
                cropDragView.setStartX(dx).setStartY(dy).setCropWidth(dw).setCropHeight(dh).invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[] {animator}, this, changeQuickRedirect, false,
                        "10500168f3d6612b5306b332f18e4c24", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {animator}, this, changeQuickRedirect, false,
                            "10500168f3d6612b5306b332f18e4c24");
                    return;
                }
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(
                new Object[] {changed ? (byte) 1 : (byte) 0, Integer.valueOf(left), Integer.valueOf(top),
                        Integer.valueOf(right), Integer.valueOf(bottom)},
                this, changeQuickRedirect, false, "3c4e46284041ce686d7e023282f275df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[] {changed ? (byte) 1 : (byte) 0, Integer.valueOf(left), Integer.valueOf(top),
                            Integer.valueOf(right), Integer.valueOf(bottom)},
                    this, changeQuickRedirect, false, "3c4e46284041ce686d7e023282f275df");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Caches the laid-out size that the rotation, zoom and fit helpers use as their pivot and
        // limits.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public boolean isRotating() {
        return rotating;
    }

    /**
     * Turns the image a quarter turn with postRotate(-90) about the view centre and swaps the crop
     * box's sides. Before turning, it shrinks everything if the swapped box would not fit in the
     * view. When reverse is true, the zoom and the turn are animated. Otherwise both are applied
     * at once.
     */
    public void rotateImage(boolean reverse) {
        if (PatchProxy.isSupport(new Object[] {reverse ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, "99482b10e525573df91ecf8d7fd74b87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {reverse ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false,
                    "99482b10e525573df91ecf8d7fd74b87");
            return;
        }
        if (cropDragView == null) {
            return;
        }
        float cropWidth = cropDragView.getCropWidth();
        float cropHeight = cropDragView.getCropHeight();
        float deltaScale = 1.0F;
        // The check tests whether the box would fit after the swap. For a 1920x1080 view and a
        // 1600x900 box, 1600 is more than 1080, so deltaScale = 1080/1600 = 0.675. The turned box
        // is then 900*0.675 ≈ 608 wide and 1080 high. Only the first failing side sets the factor.
        // The caps further down keep the box inside the view.
        if (cropWidth < viewHeight && cropHeight < viewWidth) {
        } else if (cropWidth > viewHeight) {
            deltaScale = viewHeight * 1F / cropWidth;
        } else if (cropHeight > viewWidth) {
            deltaScale = viewWidth * 1F / cropHeight;
        }

        if (deltaScale != 1 && deltaScale != Float.NaN) {
            if (reverse) {
                rotating = true;
                animateZoomBy(deltaScale);
                // Runs alongside the image zoom, handing the crop box a temporary scale from 1 to
                // deltaScale. It is set back to 1 when the animation ends.
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, deltaScale).setDuration(250L);
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator val) {
                        if (PatchProxy.isSupport(new Object[] {val}, this, changeQuickRedirect, false,
                                "3fe6ab20c16fef2565014a55fbd4689a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[] {val}, this, changeQuickRedirect, false,
                                    "3fe6ab20c16fef2565014a55fbd4689a");
                            return;
                        }
                        Float value = (Float) val.getAnimatedValue();
                        if (value == Float.NaN) {
                            return;
                        }
                        cropDragView.setTempScale(value);
                    }
                });
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.isSupport(new Object[] {animation}, this, changeQuickRedirect, false,
                                "4631fc20339cd7b8e307d15687c338f8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[] {animation}, this, changeQuickRedirect, false,
                                    "4631fc20339cd7b8e307d15687c338f8");
                            return;
                        }
                        cropDragView.setTempScale(1F);
                    }
                });
                scaleAnimator.start();
            } else {
                // The immediate path posts the shrink here. It reaches the screen only when
                // setImageMatrix runs after the turn below.
                imageMatrix.postScale(deltaScale, deltaScale, viewWidth / 2, viewHeight / 2);
            }
        }

        // This path returns early. The crop box is resized when the rotation ends, the same way
        // the immediate path below resizes it.
        final float rotatedScale = deltaScale;
        // The overlay stays active during the animated turn. The finish callback sets the overlay
        // inactive again and clears rotating.
        if (reverse) {
            cropView.setActive(true);
            rotating = true;
            animateRotate(-90, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                            "6411aa1b29b02efc78044f8ed25a9ff5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                                "6411aa1b29b02efc78044f8ed25a9ff5");
                        return;
                    }
                    cropView.setActive(false);
                    rotating = false;
                    // The turned box takes the old height as its width and the old width as its
                    // height, both times the shrink factor. It is capped to the view and centred.
                    int boxW = CropRotateHelper.roundToInt(cropHeight * rotatedScale);
                    int boxH = CropRotateHelper.roundToInt(cropWidth * rotatedScale);
                    if (boxW > viewWidth) {
                        boxW = viewWidth;
                    }
                    if (boxH > viewHeight) {
                        boxH = viewHeight;
                    }
                    cropDragView.setStartX((viewWidth - boxW) / 2).setStartY((viewHeight - boxH) / 2)
                            .setCropWidth(boxW).setCropHeight(boxH).invalidate();
                }
            });
            return;
        }

        // The immediate turn uses the same pivot and angle as the animated one, so both paths end
        // with the same matrix.
        imageMatrix.postRotate(-90, viewWidth / 2, viewHeight / 2);

        setImageMatrix(imageMatrix);

        updateCropFocus(viewWidth / 2, viewHeight / 2);
        pushMatrixToCropView();
        // Same swap, scale, cap and centring as the animated finish callback.
        int w = CropRotateHelper.roundToInt((float) cropHeight * deltaScale);
        int h = CropRotateHelper.roundToInt((float) cropWidth * deltaScale);

        if (w > viewWidth) {
            w = viewWidth;
        }
        if (h > viewHeight) {
            h = viewHeight;
        }
        int finalY = (int) ((viewHeight - h) / 2);
        int finalX = (int) ((viewWidth - w) / 2);
        cropDragView.setStartX(finalX).setStartY(finalY).setCropWidth(w).setCropHeight(h).invalidate();
    }

    /**
     * Scales by rate about the view centre at once and passes the new matrix to the crop overlay.
     * It has no animation and no limits.
     */
    public void zoomImage(float rate) {
        if (PatchProxy.isSupport(new Object[] {rate}, this, changeQuickRedirect, false,
                "752061daadc7ff705f0bd456ab55c74f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {rate}, this, changeQuickRedirect, false,
                    "752061daadc7ff705f0bd456ab55c74f");
            return;
        }
        imageMatrix.postScale(rate, rate, viewWidth / 2, viewHeight / 2);
        setImageMatrix(imageMatrix);
        updateCropFocus(viewWidth / 2, viewHeight / 2);
    }

    /**
     * Shifts the image by view pixels at once and passes the new matrix to the crop overlay. It
     * has no bounds check.
     */
    public void translateImage(float dx, float dy) {
        if (PatchProxy.isSupport(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                "dcf718fd81f29d53204931d23f019938", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                    "dcf718fd81f29d53204931d23f019938");
            return;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        notifyCropViewChanged();
    }

    /**
     * This helper, notifyCropViewChanged, updateCropMatrix and updateCropFocus all end the same
     * way: they refill matrixValues from the image matrix and pass the array to
     * cropView.notifyBoundsChanged. Each of them needs cropView to be set.
     */
    private void pushMatrixToCropView() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "6301ca3455c62abaf2f214e803cee5ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "6301ca3455c62abaf2f214e803cee5ab");
            return;
        }
        imageMatrix.getValues(matrixValues);
        cropView.notifyBoundsChanged(matrixValues);
    }

    private void notifyCropViewChanged() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "9f73be19a7e3b0fe771702d67a51a18b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "9f73be19a7e3b0fe771702d67a51a18b");
            return;
        }
        imageMatrix.getValues(matrixValues);
        updateCropMatrix(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
    }

    private void updateCropMatrix(float dx, float dy) {
        if (PatchProxy.isSupport(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                "bf9b5f5b10b7387ee82cafec2a08902f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {dx, dy}, this, changeQuickRedirect, false,
                    "bf9b5f5b10b7387ee82cafec2a08902f");
            return;
        }
        imageMatrix.getValues(matrixValues);
        cropView.notifyBoundsChanged(matrixValues);
    }

    private void updateCropFocus(float x, float y) {
        if (PatchProxy.isSupport(new Object[] {x, y}, this, changeQuickRedirect, false,
                "139fe29c5689cffb0bf78bfb235b1e95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {x, y}, this, changeQuickRedirect, false,
                    "139fe29c5689cffb0bf78bfb235b1e95");
            return;
        }
        imageMatrix.getValues(matrixValues);
        cropView.notifyBoundsChanged(matrixValues);
    }

    /**
     * Returns the shared scratch array itself, not a copy. A later call in this class that reads
     * the matrix overwrites what the caller holds.
     */
    public float[] getFloats() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "b1a129225712747629ed64d34b894440", 4611686018427387904L)) {
            return (float[]) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                    "b1a129225712747629ed64d34b894440");
        }
        imageMatrix.getValues(matrixValues);
        return matrixValues;
    }

    public DawnCropView.OnScaleListener getOnScaleListener() {
        return onScaleListener;
    }

    private void checkZoomLimit(float scaleRate) {
        if (scaleRate > 1) {
        } else if (scaleRate == 1) {
        } else {
        }
    }
}
