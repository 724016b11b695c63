/*
 * Draws a crop box over a CropImageView, dims everything outside it, and lets one finger resize
 * the box by its corners, or by its edges when the free rate is active. The box is four floats
 * (startX, startY, cropWidth, cropHeight). Touch handling, rate changes and the delayed AdjustTask
 * all edit them, and onDraw reads them. A CropRate chosen in applyCropRate supplies the min, max
 * and shape rules, and each move clamps the box to those limits and to the image's visible bounds.
 * After the finger lifts, a posted AdjustTask grows the box to the minimum photo size and asks the
 * image view to animate to it. The image view and the DawnCropView must be attached before touches
 * arrive, because onTouchEvent calls both.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.CropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.FixedRateCrop;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.FreeCropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.Ratio16x9CropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.Ratio3x4CropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.Ratio4x3CropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.Ratio9x16CropRate;
import com.sankuai.meituan.merchant.dawn.image.crop.croprate.SquareCropRate;
import unnamed.KeyValueStore2;
import com.sankuai.meituan.merchant.dawn.utils.DisplayUtils;
import com.sankuai.meituan.merchant.dawn.utils.StatisticsUtils;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils2;

public class CropDragView extends View {
    static {
        PaladinLoader.load("6011febc9a99227a40b7e1abe91ac667");
    }

    private static final String TAG = CropDragView.class.getSimpleName();
    /**
     * Handle ids given out by isCornerHit, indexed top-left, top-right, bottom-right, bottom-left;
     * the same values select the corner cases in onTouchEvent and AdjustTask.
     */
    private static final int[] CORNER_IDS = new int[]{1, 2, 3, 4};
    /**
     * Black with alpha 0xCC; also the end value of the fade in animateMask.
     */
    private static final int DEFAULT_MASK_COLOR = Color.parseColor("#cc000000");
    private CropImageView imageView;
    /**
     * Scratch buffer for the image matrix's nine values, refilled before each read.
     */
    private float[] matrixValues = new float[9];
    /**
     * Handle held by the current gesture: 1 to 4 are corners, 5 left, 6 top, 7 right, 8 bottom, 0
     * none; set on ACTION_DOWN by the hit tests and reset to 0 on up or cancel.
     */
    private int touchCorner;
    /**
     * Cached in onLayout and zero until the first layout pass, so any sizing done before it
     * centers the box on zero.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * When true, setMaskDimmed and scheduleAdjust return without acting.
     */
    private boolean frozen;
    /**
     * DRAG or CROP; in DRAG the view refuses touches and onDraw draws only the mask.
     */
    private int mode;
    /**
     * When true, onDraw skips the frame, guide lines and corners but still draws the mask.
     */
    private boolean locked;
    private boolean touchEnabled;
    /**
     * Top-left of the crop box in view pixels, before the canvas rotation and scale applied in
     * onDraw.
     */
    private float startX;
    private float startY;
    private float cropWidth;
    private float cropHeight;
    /**
     * Lower bounds from the rate's default size, set in applyCropRate and enforced by the clamp
     * helpers during drags.
     */
    private float minCropWidth;
    private float minCropHeight;
    /**
     * Upper bounds: the rate's shape fitted inside the whole view.
     */
    private float maxCropWidth;
    private float maxCropHeight;
    /**
     * Minimum size in image pixels (box size divided by the image scale) that AdjustTask restores
     * after a drag; replaced by the rate's values in applyCropRate.
     */
    private float minPhotoWidth = 100f;
    private float minPhotoHeight = 100f;
    private boolean showGrid;
    private boolean gridDisabled;
    /**
     * Milliseconds between finger up and the adjust run.
     */
    private int touchUpDelayTime = 300;
    private int maskColor;
    /**
     * Opaque black; drawn with DST_OUT, its full alpha removes the box area from the mask layer
     * completely.
     */
    private int cropFillColor;
    private boolean maskDimmed = false;
    /**
     * Rotation in degrees and scale applied to the whole canvas around the view center in onDraw;
     * they change only the drawing, not the stored box or the hit tests.
     */
    private float tempDegree = 0;
    private float tempScale = 1;
    private PointF touchDownPoint = new PointF(); //鼠标按下点
    /**
     * Set equal to cornerTouchRadius; each corner mark is capped at the box side it lies on.
     */
    private int cornerLength; //裁剪框四角测量线长度
    private float originRate; //初始长宽比
    private int strokeWidth;
    private int lineWidth;  //线宽
    private int halfLineWidth; //一半线宽
    private int cornerTouchRadius; //角落触摸半径
    private RectF cropRect; //当前裁剪框区域
    private Paint gridPaint; //网格画笔
    private Paint lightLinePaint; //网格画笔
    private Paint dashPaint; //网格画笔
    private Paint cornerPaint; //边画笔
    private Paint maskPaint; //边画笔
    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT); //清空模式
    /**
     * One reusable runnable; onTouchEvent removes any pending post of it before handling a new
     * event.
     */
    private AdjustTask adjustTask = new AdjustTask(); //自动调整裁剪框任务
    private DawnCropView cropView;
    private boolean showCorners;
    /**
     * Active rate; null until applyCropRate assigns one, and a type the switch does not know keeps
     * the previous rate.
     */
    private CropRate cropRate2;

    /**
     * Mode in which the view ignores touches.
     */
    private static final int DRAG = 1;

    /**
     * Mode in which the frame is drawn and handles can be dragged.
     */
    private static final int CROP = 2;

    public CropDragView(Context context) {
        this(context, null);
    }

    public CropDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds every paint once, with sizes from dp so lines and touch targets keep the same
     * physical size across densities. The dashed black paint is drawn on top of the white line
     * paint, so guide lines show as alternating black and white segments.
     */
    public CropDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        cornerTouchRadius = DisplayUtils.dp2px(getContext(), 40);
        cropRect = new RectF();
        //网格画笔
        strokeWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.BLACK);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 4)}, 0));

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        lightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightLinePaint.setColor(Color.WHITE);
        lightLinePaint.setStrokeWidth(strokeWidth);
        lightLinePaint.setStyle(Paint.Style.STROKE);
        //宫格画笔
        cornerLength = (int) (cornerTouchRadius);
        lineWidth = DisplayUtils.dp2px(getContext(), 1);
        halfLineWidth = lineWidth / 2;
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setStyle(Paint.Style.STROKE);
        //边
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 4));
        cornerPaint.setStyle(Paint.Style.STROKE);
        //阴影画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //遮罩
        maskColor = DEFAULT_MASK_COLOR;
        cropFillColor = Color.parseColor("#000000");
    }

    /**
     * Stores the image view, then sizes the box: a null model fits it to the image through
     * resetToImage, otherwise the model's stored width and height are used. Returns this for
     * chaining.
     */
    public CropDragView attachImage(CropImageView imageView, DawnImageCropRotateModel model) {
        this.imageView = imageView;
        if (model == null) {
            resetToImage();
        } else {
            applyRotateModel(model);
        }
        return this;
    }

    /**
     * The model's size is in image pixels; multiplying by the current image scale gives view
     * pixels, and the box is centered in the view. Example: width 400 at scale 1.5 gives a
     * 600-pixel box, and in a 1080-wide view startX becomes 240.
     */
    private void applyRotateModel(DawnImageCropRotateModel model) {
        if (imageView == null) {
            return;
        }

        final float scale = imageView.getScale();
        this.cropWidth = model.width * scale;
        this.cropHeight = model.height * scale;
        this.startX = (viewWidth - cropWidth) / 2.0f;
        this.startY = (viewHeight - cropHeight) / 2.0f;
        invalidate();
    }

    /**
     * Takes one of two paths depending on the image's scale type. With SCALE_FIXED_RATIO the box
     * spans the view's shorter side at originRate and is centered. Otherwise it fits inside the
     * image's visible area, read from the matrix translation, and is centered along the longer
     * side. The int casts truncate the derived side to whole pixels.
     */
    public void resetToImage() {
        if (imageView == null) {
            return;
        }
        imageView.getImageMatrix().getValues(matrixValues);
        //缩放状态就子框就是整个view
        if (imageView.getCropScaleType() == CropImageView.SCALE_FIXED_RATIO) {
            // Example: a 1080x1920 view with originRate 0.75 gives a 1080x1440 box with startY
            // 240.
            float baseRate = getOriginRate();
            if (viewWidth < viewHeight) {
                this.cropWidth = viewWidth;
                this.cropHeight = (int)(viewWidth / baseRate);
            } else {
                this.cropHeight = viewHeight;
                this.cropWidth = (int)(this.cropHeight * baseRate);
            }
            this.startX = (viewWidth - cropWidth) / 2.0f;
            this.startY = (viewHeight - cropHeight) / 2.0f;
        } else {
            // A negative translation means the image overflows that side, so the box starts at the
            // view edge instead.
            startX = matrixValues[Matrix.MTRANS_X] <= 0 ? 0 : matrixValues[Matrix.MTRANS_X];
            startY = matrixValues[Matrix.MTRANS_Y] <= 0 ? 0 : matrixValues[Matrix.MTRANS_Y];
            //非缩放状态,子框就是imageBound
            float imageWidth = viewWidth - startX - startX;
            float imageHeight = viewHeight - startY - startY;

            float baseRate = getOriginRate();
            if (imageWidth < imageHeight) {
                cropWidth = imageWidth;
                cropHeight = (int)(cropWidth / baseRate);
                startY += (imageHeight - cropHeight) / 2.0f;
            } else {
                cropHeight = imageHeight;
                cropWidth = (int)(cropHeight * baseRate);
                startX += (imageWidth - cropWidth) / 2.0f;
            }
        }
        invalidate();
    }

    /**
     * Setters for the box do not invalidate; the values show at the next draw.
     */
    public CropDragView setStartX(float startX) {
        this.startX = startX;
        return this;
    }

    public CropDragView setStartY(float startY) {
        this.startY = startY;
        return this;
    }

    public CropDragView setCropWidth(float width) {
        this.cropWidth = width;
        return this;
    }

    public CropDragView setCropHeight(float height) {
        this.cropHeight = height;
        return this;
    }

    public CropDragView setCropView(DawnCropView cropView) {
        this.cropView = cropView;
        return this;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Redraws because the frame and handles depend on the mode.
     */
    public CropDragView setMode(int mode) {
        this.mode = mode;
        invalidate();
        return this;
    }

    public int getColorBackground() {
        return maskColor;
    }

    public CropDragView setTouchEnabled(boolean touchable) {
        touchEnabled = touchable;
        return this;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public float getCropHeight() {
        return cropHeight;
    }

    public CropDragView setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        invalidate();
        return this;
    }

    /**
     * True makes the mask transparent at once; false starts the fade back to the default color
     * instead of restoring it immediately.
     */
    public CropDragView setMaskDimmed(boolean maskDimmed) {
        if (frozen) {
            return this;
        }
        this.maskDimmed = maskDimmed;
        if (this.maskDimmed) {
            maskColor = 0; //无色
        } else {
            animateMask();
        }
        return this;
    }

    public float getTempDegree() {
        return tempDegree;
    }

    public CropDragView setTempDegree(float tempDegree) {
        this.tempDegree = tempDegree;
        invalidate();
        return this;
    }

    public float getTempScale() {
        return tempScale;
    }

    public CropDragView setTempScale(float tempScale) {
        this.tempScale = tempScale;
        invalidate();
        return this;
    }

    public int getTouchUpDelayTimeM() {
        return touchUpDelayTime;
    }

    /**
     * Fades maskColor from 0 (transparent) to DEFAULT_MASK_COLOR over 300 ms. ArgbEvaluator
     * interpolates each channel, alpha included, so the dimming grows in smoothly; each frame
     * stores the color and redraws.
     */
    public void animateMask() {
        ValueAnimator animator = ValueAnimator.ofInt(0, DEFAULT_MASK_COLOR);
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int color = ((int) animation.getAnimatedValue());
                maskColor = color;
                invalidate();
            }
        });
        animator.start();
    }

    public CropDragView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public float getPhotoMinWidthPixels() {
        return minPhotoWidth;
    }

    public float getPhotoMinHeightPixels() {
        return minPhotoHeight;
    }

    /**
     * Returns the active rate's type, or Integer.MAX_VALUE before any rate is set, the same value
     * applyCropRate maps to a fixed rate built from originRate.
     */
    public int getCropRate() {
        if (cropRate2 == null) {
            return Integer.MAX_VALUE;
        }
        return cropRate2.getType();
    }

    public void setOriginRate(float originRate) {
        this.originRate = originRate;
    }

    public float getOriginRate() {
        return originRate;
    }

    /**
     * Selects the rate and recomputes the drag limits. When animate is true, it also resizes and
     * recenters the box to the new shape, zooming and moving the image so it still covers the box.
     * Guide lines are shown only when the stored bizType value parses to 1. Types 1 to 6 map to
     * the rate classes below, and Integer.MAX_VALUE maps to a fixed rate from originRate.
     */
    public CropDragView applyCropRate(int cropRate, boolean animate) {
        boolean showGrid = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("bizType", "0")) == 1;
        setShowGrid(showGrid);
        if (cropRate != Integer.MAX_VALUE) {
            switch (cropRate) {
                case 1:
                    cropRate2 = new FreeCropRate(getContext());
                    break;
                case 2:
                    cropRate2 = new SquareCropRate(getContext());
                    break;
                case 3:
                    cropRate2 = new Ratio4x3CropRate(getContext());
                    break;
                case 4:
                    cropRate2 = new Ratio3x4CropRate(getContext());
                    break;
                case 5:
                    cropRate2 = new Ratio9x16CropRate(getContext());
                    break;
                case 6:
                    cropRate2 = new Ratio16x9CropRate(getContext());
                    break;
                default:
                    break;
            }
        } else {
            cropRate2 = new FixedRateCrop(getContext(), originRate);
        }

        // Without an image or a rate, only the grid flag has changed.
        if (imageView == null || cropRate2 == null) {
            return this;
        }

        imageView.getImageMatrix().getValues(matrixValues);

        minCropWidth = cropRate2.getDefaultWidth();
        minCropHeight = cropRate2.getDefaultHeight();

        float[] size = new float[2];
        // The rate writes its fitted width and height into size; the array is reused for the
        // second fit below, so the max values are copied out first.
        cropRate2.fitInside(size, viewWidth, viewHeight);
        maxCropWidth = size[0];
        maxCropHeight = size[1];

        minPhotoWidth = cropRate2.getMinWidth();

        minPhotoHeight = cropRate2.getMinHeight();

        // The rate's fit of the current box size becomes the starting target compared with the
        // bitmap below.
        cropRate2.fitInside(size, cropWidth, cropHeight);
        float outsideWidth = size[0];
        float outsideHeight = size[1];

        // Without animation the box keeps its current size; only the limits and the rate change.
        if (!animate) {
            return this;
        }

        // Marks the container as dragging before the animated change starts.
        cropView.setCropDragging(true);

        //容器中当前显示的位图属性
        RectF bmpBitmap = imageView.getMatrixRectF();
        float bitmapWidth = bmpBitmap.width();
        float bitmapHeight = bmpBitmap.height();

        // Rounded so that sub-pixel differences cannot change which branch wins below.
        float roundedHeight = Math.round(bitmapHeight);
        float roundedWidth = Math.round(bitmapWidth);

        float roundedOutsideWidth = Math.round(outsideWidth);
        float roundedOutsideHeight = Math.round(outsideHeight);
        // 精度修正
        if (Math.abs(roundedWidth - roundedHeight) <= 1) {
            roundedHeight = roundedWidth = Math.min(roundedWidth, roundedHeight);
        }

        if (Math.abs(roundedOutsideWidth - roundedOutsideHeight) <= 1) {
            roundedOutsideHeight = roundedOutsideWidth = Math.min(roundedOutsideWidth, roundedOutsideHeight);
        }

        float adjustWidth;
        float adjustHeight;
        // When the target exceeds the bitmap in both directions, the bitmap's shorter side pins it
        // and the rate derives the other side; for a square bitmap, the target's longer side
        // decides which one is pinned. Otherwise only an overflowing side is pinned, and a target
        // that fits is used as is. Example: bitmap 1000x800 and target 900x900 give height 800,
        // with the rate supplying the width.
        if (roundedOutsideWidth > roundedWidth && roundedOutsideHeight > roundedHeight) {
            //两边都比bitmap大的时候
            if (roundedWidth < roundedHeight) {
                //按宽族群族算高
                adjustWidth = roundedWidth;
                adjustHeight = fitHeightToRate(adjustWidth);
            } else {
                if (roundedWidth > roundedHeight) {
                    //按高度族群算宽度
                    adjustHeight = roundedHeight;
                    adjustWidth = fitWidthToRate(adjustHeight);
                } else {
                    if (roundedOutsideWidth > roundedOutsideHeight) {
                        adjustWidth = roundedWidth;
                        adjustHeight = fitHeightToRate(adjustWidth);
                    } else {
                        adjustHeight = roundedHeight;
                        adjustWidth = fitWidthToRate(adjustHeight);
                    }
                }
            }
        } else {
            if (roundedOutsideWidth > roundedWidth) {
                adjustWidth = roundedWidth;
                adjustHeight = fitHeightToRate(adjustWidth);
            } else {
                if (roundedOutsideHeight > roundedHeight) {
                    adjustHeight = roundedHeight;
                    adjustWidth = fitWidthToRate(adjustHeight);
                } else {
                    adjustWidth = roundedOutsideWidth;
                    adjustHeight = roundedOutsideHeight;
                }
            }
        }
        // 宽度大于容器的最大宽度
        if (adjustWidth > viewWidth) {
            float scale = viewWidth / adjustWidth;
            this.imageView.zoomImage(scale);
            adjustWidth = viewWidth;
            adjustHeight = fitHeightToRate(adjustWidth);
        }
        //高度大于容器的最大高度
        if (adjustHeight > viewHeight) {
            float scale = viewHeight / adjustHeight;
            this.imageView.zoomImage(scale);
            adjustHeight = viewHeight;
            adjustWidth = fitWidthToRate(adjustHeight);
        }
        //余量
        float left = (viewWidth - adjustWidth) / 2f;
        float top = (viewHeight - adjustHeight) / 2f;

        RectF currentBitmap = imageView.getMatrixRectF();
        if (left < currentBitmap.left) {
            imageView.translateImage(left - currentBitmap.left, 0);
        }
        if (left + adjustWidth > currentBitmap.right) {
            imageView.translateImage(left + adjustWidth - currentBitmap.right, 0);
        }
        if (top < currentBitmap.top) {
            imageView.translateImage(0, top - currentBitmap.top);
        }
        if (top + adjustHeight > currentBitmap.bottom) {
            imageView.translateImage(0, top + adjustHeight - currentBitmap.bottom);
        }
        // The box fields are final before animateFitCrop, so the image animates toward the same
        // rectangle onDraw shows.
        this.cropWidth = adjustWidth;
        this.cropHeight = adjustHeight;
        this.startX = (viewWidth - cropWidth) / 2.0f;
        this.startY = (viewHeight - cropHeight) / 2.0f;
        imageView.animateFitCrop(startX, startY, cropWidth, cropHeight);
        invalidate();
        return this;
    }


    /**
     * Rate-specific conversion; the current box width is passed as the second argument for the
     * rate to use.
     */
    private float fitWidthToRate(float adjustHeight) {
        return cropRate2.toWidth(adjustHeight, cropWidth);
    }

    private float fitHeightToRate(float adjustWidth) {
        return cropRate2.toHeight(adjustWidth, cropHeight);
    }

    public float getCropMinWidth() {
        return minCropWidth;
    }

    public float getCropMinHeight() {
        return minCropHeight;
    }

    /**
     * Posts the shared AdjustTask with the current handle after touchUpDelayTime; a touch that
     * starts before it runs removes it in onTouchEvent.
     */
    public void scheduleAdjust() {
        if (frozen) {
            return;
        }
        postDelayed(adjustTask.setCorner(touchCorner), touchUpDelayTime);
    }

    /**
     * Draws in a space rotated by tempDegree and scaled by tempScale about the view center. In
     * CROP mode, when not locked, it draws the frame, the optional guide lines and the corner
     * marks, then draws the dimming mask with the box cut out. Nothing is drawn while either box
     * side is zero.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cropWidth == 0 || cropHeight == 0) return;

        canvas.save(); //画布坐标系旋转
        canvas.rotate(tempDegree, viewWidth / 2, viewHeight / 2);
        canvas.scale(tempScale, tempScale, viewWidth / 2, viewHeight / 2);
        // Inset by half the line width so the stroke lies fully inside the box, the only area the
        // mask layer leaves clear.
        cropRect.set(startX + halfLineWidth, startY + halfLineWidth, startX + cropWidth - halfLineWidth, startY + cropHeight - halfLineWidth);
        if (mode == CROP && !locked) {
            //裁剪框
            canvas.drawRect(cropRect, gridPaint);
            // When the stored bizType value is 1, the guides mark a centered square and a centered
            // 16:9 band instead of thirds.
            boolean isPhone = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("bizType", "0")) == 1;
            if (showGrid && !gridDisabled) {
                if (isPhone) {
                    // Example: a 1600x1000 box gives tempWidth 300, so vertical lines sit at 300
                    // and 1300 (a 1000-wide square), and tempHeight 50, so horizontal lines sit at
                    // 50 and 950 (a 1600x900 band). Vertical lines are drawn only when the box is
                    // at least as wide as tall, horizontal only when it is taller than 16:9.
                    float tempWidth = (cropWidth - cropHeight) / 2;
                    float tempHeight = (cropHeight - cropWidth / 16f * 9f) / 2;
                    if (cropWidth >= cropHeight) {
                        //竖线
                        canvas.drawLine(startX + tempWidth, startY, startX + tempWidth, startY + cropHeight, lightLinePaint);
                        canvas.drawLine(startX + tempWidth + cropHeight, startY, startX + tempWidth + cropHeight, startY + cropHeight, lightLinePaint);
                        // Each line is drawn solid white, then dashed black on top, giving
                        // alternating black and white segments.
                        canvas.drawLine(startX + tempWidth, startY, startX + tempWidth, startY + cropHeight, dashPaint);
                        canvas.drawLine(startX + tempWidth + cropHeight, startY, startX + tempWidth + cropHeight, startY + cropHeight, dashPaint);
                    }
                    if (tempHeight > 0) {
                        //横线
                        canvas.drawLine(startX, startY + tempHeight, startX + cropWidth, startY + tempHeight, lightLinePaint);
                        canvas.drawLine(startX, startY + cropHeight - tempHeight, startX + cropWidth, startY + cropHeight - tempHeight, lightLinePaint);
                        canvas.drawLine(startX, startY + tempHeight, startX + cropWidth, startY + tempHeight, dashPaint);
                        canvas.drawLine(startX, startY + cropHeight - tempHeight, startX + cropWidth, startY + cropHeight - tempHeight, dashPaint);
                    }
                } else {
                    //竖线
                    float xNum = cropWidth / 3f;
                    for (float x = startX + xNum; x <= startX + xNum + xNum; x = x + xNum) {
                        canvas.drawLine(x, startY, x, startY + cropHeight, lightLinePaint);
                        canvas.drawLine(x, startY, x, startY + cropHeight, dashPaint);
                    }
                    //横线
                    float yNum = cropHeight / 3f;
                    for (float y = startY + yNum; y <= startY + yNum + yNum; y = y + yNum) {
                        canvas.drawLine(startX, y, startX + cropWidth, y, lightLinePaint);
                        canvas.drawLine(startX, y, startX + cropWidth, y, dashPaint);
                    }
                }
            }

            //四角
            if (showCorners) {
                // Corner marks sit 2 dp inside the box, and their length is capped by the box side
                // so marks on a small box do not run past the opposite corner.
                float offsetCorner = DisplayUtils.dp2px(getContext(), 2);
                float cornerTempWidth = cornerLength > cropWidth ? cropWidth : cornerLength;
                float cornerTempHeight = cornerLength > cropHeight ? cropHeight : cornerLength;
                //左上
                canvas.drawLine(startX + offsetCorner, startY + offsetCorner, startX + cornerTempWidth,
                        startY + offsetCorner, cornerPaint);
                canvas.drawLine(startX + offsetCorner, startY + offsetCorner, startX + offsetCorner,
                        startY + cornerTempHeight, cornerPaint);
                //右上
                canvas.drawLine(startX + cropWidth - offsetCorner, startY + offsetCorner, startX + cropWidth - cornerTempWidth,
                        startY + offsetCorner, cornerPaint);
                canvas.drawLine(startX + cropWidth - offsetCorner, startY + offsetCorner, startX + cropWidth - offsetCorner,
                        startY + cornerTempHeight, cornerPaint);
                //右下
                canvas.drawLine(startX + cropWidth - offsetCorner, startY + cropHeight - offsetCorner,
                        startX + cropWidth - cornerTempWidth, startY + cropHeight - offsetCorner, cornerPaint);
                canvas.drawLine(startX + cropWidth - offsetCorner, startY + cropHeight - offsetCorner,
                        startX + cropWidth - offsetCorner, startY + cropHeight - cornerTempHeight, cornerPaint);
                //左下
                canvas.drawLine(startX + offsetCorner, startY + cropHeight - offsetCorner,
                        startX + cornerTempWidth, startY + cropHeight - offsetCorner, cornerPaint);
                canvas.drawLine(startX + offsetCorner, startY + cropHeight - offsetCorner,
                        startX + offsetCorner, startY + cropHeight - cornerTempHeight, cornerPaint);
            }
        }

        //阴影
        float widthHalf = 2f * viewWidth;
        float heightHalf = 2f * viewHeight;
        int saveLayerCount = canvas.saveLayer(0 - viewWidth, 0 - viewHeight, widthHalf, heightHalf, null, Canvas.ALL_SAVE_FLAG);
        // Fills the layer with the mask color, then erases the un-inset box with DST_OUT;
        // restoring the layer lays the holed mask over the frame drawn earlier.
        maskPaint.setColor(maskColor);
        canvas.drawRect(0 - viewWidth, 0 - viewHeight, 2f * viewWidth, 2f * viewHeight, maskPaint);
        maskPaint.setXfermode(clearMode);
        maskPaint.setColor(cropFillColor);
        // After this, cropRect holds the full un-inset box, which getCropRect returns and the next
        // hit tests use.
        cropRect.set(startX, startY, startX + cropWidth, startY + cropHeight);
        canvas.drawRect(cropRect, maskPaint);
        // The paint is reused, so the xfermode must be cleared or the next frame's mask fill would
        // erase instead of paint.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saveLayerCount);

        canvas.restore();
    }

    /**
     * Takes effect at the next draw; no invalidate here.
     */
    public void setShowCropCorner(boolean showCornerSwitch) {
        this.showCorners = showCornerSwitch;
    }

    /**
     * Resizes the box by single-finger drags on a handle. ACTION_DOWN picks the handle and claims
     * the gesture. Each ACTION_MOVE turns the finger's movement since the last event into edge
     * moves, then clamps them, enforces the shape and redraws. Up or cancel schedules the
     * AdjustTask.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every new event cancels a pending adjust, so the box is not changed under an active
        // drag.
        removeCallbacks(adjustTask);
        //拖拽模式
        if (mode == DRAG || !touchEnabled) {
            cropView.setCropDragging(false);
            return false;
        }

        final int action = event.getAction();
        // scheduleAdjust runs before touchCorner is reset because it captures the handle for the
        // adjust task.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAdjust();
            touchCorner = 0;
        }
        float touchPointX = event.getX();
        float touchPointY = event.getY();
        //必须传入一个手指
        if (event.getPointerId(0) > 0 || imageView.isTouching()) {
            //两个手指时交给外层去处理
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // A down that hits no handle falls through with zero movement, so only the clamps
            // below run.
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(touchPointX, touchPointY);
                //角落或边
                if (isCornerHit(cropRect, touchPointX, touchPointY)) {
                    cropView.setCropDragging(true);
                    return true;
                }

                // Edge handles exist only for the free rate, type 1.
                if (cropRate2.getType() == 1) {
                    if (isEdgeHit(cropRect, touchPointX, touchPointY)) {
                        cropView.setCropDragging(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return super.onTouchEvent(event);
        }
        //手指移动距离
        float dx = touchPointX - touchDownPoint.x;
        float dy = touchPointY - touchDownPoint.y;
        float xHit = Math.abs(dx);
        float yHit = Math.abs(dy);
        float[] d = new float[2];
        d[0] = dx;
        d[1] = dy;
        cropRate2.dragEdge(d , xHit , yHit);
        dx = d[0];
        dy = d[1];
        switch (touchCorner) {
            case 1: { //左上角，操作左端和上端
                // For fixed rates a corner follows only drags along its own diagonal; for
                // top-left, deltas of opposite sign are dropped. Example: (-10, -8) grows the box
                // up and left, while (-10, +8) is ignored.
                if (cropRate2.getType() != 1) {
                    if (dx * dy < 0) {
                        dx = 0;
                        dy = 0;
                    }
                }
                // The blockers get each side's growth: moving the left edge by dx changes the
                // width by -dx. A blocked move leaves the box untouched.
                if (blocksPortrait(-dx) || blocksLandscape(-dy)) break;
                // startX and startY move while the width and height change the opposite way,
                // keeping the right and bottom edges fixed; clampHorizontal and clampVertical keep
                // those edges fixed as well.
                startX += dx;
                cropWidth -= dx;
                startY += dy;
                cropHeight -= dy;
                clampHorizontal();
                clampVertical();
            }
            break;
            case 2: { //右上角，操作右端和上端
                if (cropRate2.getType() != 1) {
                    // Top-right grows with +dx and -dy, so here deltas of the same sign are
                    // dropped.
                    if (dx * dy > 0) {
                        dx = 0;
                        dy = 0;
                    }
                }
                if (blocksPortrait(dx) || blocksLandscape(-dy)) break;
                cropWidth += dx;
                startY += dy;
                cropHeight -= dy;
                // The right edge moves without changing startX, so a plain range clamp is enough.
                clampCropWidth();
                clampVertical();
            }
            break;
            case 3: { //右下角，操作右端和下端
                if (cropRate2.getType() != 1) {
                    if (dx * dy < 0) {
                        dx = 0;
                        dy = 0;
                    }
                }
                if (blocksPortrait(dx) || blocksLandscape(dy)) break;
                cropWidth += dx;
                cropHeight += dy;
                clampCropWidth();
                clampCropHeight();
            }
            break;
            case 4: { //左下角，操作左端和下端
                if (cropRate2.getType() != 1) {
                    if (dx * dy > 0) {
                        dx = 0;
                        dy = 0;
                    }
                }
                if (blocksPortrait(-dx) || blocksLandscape(dy)) break;
                startX += dx;
                cropWidth -= dx;
                cropHeight += dy;
                clampHorizontal();
                clampCropHeight();
            }
            break;
            case 5: { //左
                if (blocksPortrait(-dx)) break;
                startX += dx;
                cropWidth -= dx;
                clampHorizontal();
                break;
            }
            case 6: { //上
                if (blocksLandscape(-dy)) break;
                startY += dy;
                cropHeight -= dy;
                clampVertical();
                break;
            }
            case 7: { //右
                if (blocksPortrait(dx)) break;
                cropWidth += dx;
                clampCropWidth();
                break;
            }
            case 8: { //下
                if (blocksLandscape(dy)) break;
                cropHeight += dy;
                clampCropHeight();
                break;
            }
        }
        // After the handle case, the box is kept inside the visible image and the free-rate shape
        // limits are applied.
        clampToMatrix();
        enforceRatio();
        invalidate();
        touchDownPoint.set(touchPointX, touchPointY);
        return super.onTouchEvent(event);
    }
    // 横竖图矫正
    private void enforceRatio() {
        if (cropRate2.getType() != 1) {
            return;
        }
        if (cropWidth <= cropHeight) {
            //竖
            cropHeight = cropWidth;
        }
        if (cropWidth >= (cropHeight * 1f * 16f / 9f)) {
            cropHeight = cropWidth * 9f / 16f;
        }
    }
    //竖
    private boolean blocksPortrait(float dx) {
        if (cropRate2.getType() != 1) {
            return false;
        }
        if (cropWidth + dx <= cropHeight && dx != 0) {
            ToastUtils2.showToast(getContext(), "不可为竖图");
            return true;
        }
        return false;
    }
    //横
    private boolean blocksLandscape(float dy) {
        if (cropRate2.getType() != 1) {
            return false;
        }
        if (cropWidth >= (cropHeight * 1f * 16f / 9f) + dy && dy != 0) {
            ToastUtils2.showToast(getContext(), "图片不可过扁");
            return true;
        }
        return false;
    }

    /**
     * 裁剪框不能超出手机可视范围
     */
    private void clampToMatrix() {
        RectF bound = imageView.getMatrixRectF();
        float l = bound.left < 0 ? 0 : bound.left;
        float t = bound.top < 0 ? 0 : bound.top;
        float r = bound.right > viewWidth ? viewWidth : bound.right;
        float b = bound.bottom > viewHeight ? viewHeight : bound.bottom;
        //裁剪框不能超出原始图片
        if (startX < l) {
            cropWidth += startX - l;
            startX = l;
        }
        if (startY < t) {
            cropHeight += startY - t;
            startY = t;
        }
        if (startX + cropWidth > r) {
            cropWidth = r - startX;
        }
        if (startY + cropHeight > b) {
            cropHeight = b - startY;
        }

        float needRate = ratioOf(cropRate2.getType());
        if (needRate == 0) {
            return;
        }
        if (cropWidth < cropHeight) {
            cropHeight = (int)(cropWidth / needRate);
        } else {
            cropWidth = (int)(cropHeight * needRate);
        }
    }

    /**
     * Maps a rate type to a width/height ratio for clampToMatrix. Zero means free and leaves the
     * size alone; any type not listed uses originRate.
     */
    private float ratioOf(Integer selectedRate) {
        switch (selectedRate) {
            case 1:
                return 0f;
            case 2:
                return 1;
            case 4:
                return 4f / 3f;
            case 6:
                return 16f / 9f;
            default:
                return originRate;
        }
    }

    //裁剪框高度不能超出最大可剪裁框
    private void clampCropHeight() {
        if (cropHeight < minCropHeight) {
            cropHeight = minCropHeight;
        }
        if (cropHeight > maxCropHeight) {
            cropHeight = maxCropHeight;
        }
    }

    //裁剪框宽度不能超出最大可剪切框
    private void clampCropWidth() {
        if (cropWidth < minCropWidth) {
            cropWidth = minCropWidth;
        }
        if (cropWidth > maxCropWidth) {
            cropWidth = maxCropWidth;
        }
    }

    //裁剪框垂直同步
    private void clampVertical() {
        float ch = cropHeight - minCropHeight;
        if (ch < 0) {
            cropHeight -= ch;
            startY += ch;
        }

        float cw = cropHeight - maxCropHeight;
        if (cw > 0) {
            cropHeight -= cw;
            startY += cw;
        }
    }

    //横向拖动裁剪框
    private void clampHorizontal() {
        float ch = cropWidth - minCropWidth;
        if (ch < 0) {
            cropWidth -= ch;
            startX += ch;
        }

        float cw = cropWidth - maxCropWidth;
        if (cw > 0) {
            cropWidth -= cw;
            startX += cw;
        }
    }

    /**
     * Tests the corners in order and stores in touchCorner the first whose distance to the touch
     * is under cornerTouchRadius; on a small box where the circles overlap, the earlier corner
     * wins.
     */
    private boolean isCornerHit(RectF cropRect, float touchPointX, float touchPointY) {
        PointF[] touchTargets = new PointF[]{
                new PointF(cropRect.left, cropRect.top),
                new PointF(cropRect.right, cropRect.top),
                new PointF(cropRect.right, cropRect.bottom),
                new PointF(cropRect.left, cropRect.bottom)
        };
        for (int i = 0; i < touchTargets.length; i++) {
            final double dy = Math.sqrt((touchTargets[i].x - touchPointX) * (touchTargets[i].x - touchPointX) + (touchTargets[i].y - touchPointY) * (touchTargets[i].y - touchPointY));
            if (dy >= cornerTouchRadius) {
                continue;
            }
            touchCorner = CORNER_IDS[i];
            return true;
        }
        return false;
    }

    /**
     * Each edge band reaches cornerTouchRadius on both sides of the edge line and stops
     * cornerTouchRadius short of the corners, leaving those zones to isCornerHit. The checks go
     * top, bottom, left, right; on a box narrower than twice the radius, the top and bottom bands
     * are empty.
     */
    private boolean isEdgeHit(RectF cropRect, float touchPointX, float touchPointY) {
        float boundLeft = cropRect.left - cornerTouchRadius; //左边界
        float boundRight = cropRect.right + cornerTouchRadius;//右边界
        float leftBorder = cropRect.left + cornerTouchRadius; //左内边界
        float rightBorder = cropRect.right - cornerTouchRadius;  //右内边界
        float boundTop = cropRect.top - cornerTouchRadius;  //上边界
        float boundBottom = cropRect.bottom + cornerTouchRadius; //下边界
        float topBorder = cropRect.top + cornerTouchRadius;  //上内边界
        float bottomBorder = cropRect.bottom - cornerTouchRadius; //下内边界
        if (touchPointX >= leftBorder && touchPointX <= rightBorder && touchPointY >= boundTop && touchPointY <= topBorder) {
            touchCorner = 6;
            return true;
        }
        if (touchPointX >= leftBorder && touchPointX <= rightBorder && touchPointY >= bottomBorder && touchPointY <= boundBottom) {
            touchCorner = 8;
            return true;
        }
        if (touchPointX >= boundLeft && touchPointX <= leftBorder && touchPointY >= topBorder && touchPointY <= bottomBorder) {
            touchCorner = 5;
            return true;
        }
        if (touchPointX >= rightBorder && touchPointX <= boundRight && touchPointY >= topBorder && touchPointY <= bottomBorder) {
            touchCorner = 7;
            return true;
        }
        return false;
    }

    /**
     * Caches the laid-out size that the sizing methods and onDraw read.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


    /**
     * Lets the rate release its instance when the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cropRate2 != null) {
            cropRate2.clearInstance();
        }
    }

    /**
     * Returns the live rectangle that onDraw reuses, so its contents change on every draw.
     */
    public RectF getCropRect() {
        return cropRect;
    }

    /**
     * 微调裁剪框和图片
     */
    public class AdjustTask implements Runnable {
        /**
         * Handle from the finished gesture; it decides which edges stay fixed while the box grows.
         */
        private int corner;

        /**
         * Private, so only the enclosing view creates it, as the single adjustTask.
         */
        private AdjustTask() {
        }

        /**
         * Returns itself so it can be posted directly.
         */
        public AdjustTask setCorner(int corner) {
            this.corner = corner;
            return this;
        }

        /**
         * First fades the mask back in. Then, on each axis where the box covers fewer image pixels
         * than the minimum, it grows that axis while keeping the edge opposite the dragged handle
         * fixed, and animates the image to the box. Example: scale 2, minPhotoWidth 100 and
         * cropWidth 150 cover 75 image pixels, so the width becomes 200, and for handles 1, 4 and
         * 5 startX moves left by 50.
         */
        @Override
        public void run() {
            setMaskDimmed(false);
            if (imageView != null) {
                float scale = imageView.getScale(); //当前缩放比例
                final float squeezedPhotoWidth = cropWidth / scale - minPhotoWidth;
                final float squeezedPhotoHeight = cropHeight / scale - minPhotoHeight;
                if (squeezedPhotoWidth < 0) {
                    float targetWidth = minPhotoWidth * scale;
                    switch (corner) {
                        case 1: //左上角
                            startX = startX + cropWidth - targetWidth;
                            cropWidth = targetWidth;
                            break;
                        case 2: //右上角
                            cropWidth = targetWidth;
                            break;
                        case 3:
                            cropWidth = targetWidth;
                            break;
                        case 4:
                            startX = startX + cropWidth - targetWidth;
                            cropWidth = targetWidth;
                            break;
                        case 5: //左侧
                            startX = startX + cropWidth - targetWidth;
                            cropWidth = targetWidth;
                            break;
                        case 7: //右侧
                            cropWidth = targetWidth;
                            break;
                    }
                }
                // Edge handles 5 and 7 leave the height alone, just as 6 and 8 leave the width;
                // handle 0 changes neither side but still animates.
                if (squeezedPhotoHeight < 0) {
                    float targetHeight = minPhotoHeight * scale;
                    switch (corner) {
                        case 1:
                            startY = startY + cropHeight - targetHeight;
                            cropHeight = targetHeight;
                            break;
                        case 2:
                            startY = startY + cropHeight - targetHeight;
                            cropHeight = targetHeight;
                            break;
                        case 3:
                            cropHeight = targetHeight;
                            break;
                        case 4:
                            cropHeight = targetHeight;
                            break;
                        case 6: //上侧
                            startY = startY + cropHeight - targetHeight;
                            cropHeight = targetHeight;
                            break;
                        case 8: //下侧
                            cropHeight = targetHeight;
                            break;
                    }
                }


                // Animates the image toward the final box, then logs a click statistics event.
                imageView.animateFitCrop(startX, startY, cropWidth, cropHeight);
                StatisticsUtils.logModelClickSimple("b_merchant_4afwzu9s_mc", "c_merchant_o4w2xx46");
            }
        }
    }
}
