/*
 * Crop overlay drawn above a PhotoView. It keeps a crop box (cropRect) in its own coordinates,
 * darkens everything outside it, and lets the user drag a corner or the whole box, always inside
 * the visible image intersected with the view bounds. setPhotoView, refreshCropLayout and
 * refreshCropRect copy the PhotoView's displayed image rectangle into imageRect. initCropRect,
 * clampCropRect and applyLastCropInfo then place the box from preset or saved pixel values. Most
 * change paths end by rebuilding the handle squares, redrawing and notifying the listener.
 * getCropInfo and getActualCropInfo go the other way, mapping the box back through the inverse
 * PhotoView display matrix into image pixels and then adjusting for currentRotation.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoView;

/**
 * 用于图片裁剪的自定义视图，允许用户调整裁剪框大小和位置
 */
public class CropOverlayView extends View {

    public Paint borderPaint;
    public Paint cornerPaint;
    public Paint shadePaint;
    /**
     * Crop box in this view's coordinates; drawing, hit tests, clamping and listener callbacks all
     * read it, so any code that changes it should also call updateHandleRects.
     */
    public RectF cropRect; 
    /**
     * Displayed image bounds in this view's coordinates; while it is empty, getValidCropArea falls
     * back to the whole view.
     */
    public RectF imageRect; 
    
    // 裁剪框的四个角点，用于拖动调整大小
    public RectF topLeftHandleRect, topRightHandleRect, bottomLeftHandleRect, bottomRightHandleRect;
    
    // 裁剪框的最小尺寸
    private static final float MIN_CROP_SIZE = 100;

    /**
     * When null, getPhotoViewDisplayRect uses the whole view, and refreshCropLayout and
     * getCropInfo return early.
     */
    public PhotoView photoView;
    /**
     * Zero in either dimension makes refreshCropLayout a no-op and getCropInfo return zeros;
     * getActualCropInfo also rotates around the centre of this size.
     */
    public int imageWidth, imageHeight;
    /**
     * Gesture state is set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL. At most one
     * of isDraggingHandle and isMovingCropRect is true at a time.
     */
    public boolean isDraggingHandle = false;
    public int activeHandleIndex = -1;
    public boolean isMovingCropRect = false;
    /**
     * Position of the previous touch event, so each ACTION_MOVE applies only the change since the
     * last event, not since the gesture began.
     */
    public float lastTouchX, lastTouchY;

    /**
     * Read only by getActualCropInfo; a value such as -90 is normalized there to 270.
     */
    public float currentRotation = 0;
    
    /**
     * Receives the box centre and size in this overlay's own coordinates, not in image pixels.
     */
    public interface CropRectChangeListener {
        void onCropRectChanged(float centerX, float centerY, float width, float height);
    }

    public CropRectChangeListener cropRectChangeListener;
    
    /**
     * Every constructor ends in initPaints, so cropRect, imageRect and the handle rects exist
     * before onSizeChanged, onDraw or a touch reads them.
     */
    public CropOverlayView(Context context) {
        super(context);
        initPaints();
    }
    
    public CropOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    
    public CropOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    
    /**
     * 初始化绘制所需的画笔和矩形对象
     */
    private void initPaints() {
        // 边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setAntiAlias(true);
        
        // 四角标记画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(6);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setAntiAlias(true);
        
        // 阴影区域画笔
        shadePaint = new Paint();
        shadePaint.setColor(Color.parseColor("#80000000")); // 半透明黑色
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setAntiAlias(true);
        
        // 初始化矩形
        cropRect = new RectF();
        imageRect = new RectF();
        
        // 初始化拖动柄矩形
        topLeftHandleRect = new RectF();
        topRightHandleRect = new RectF();
        bottomLeftHandleRect = new RectF();
        bottomRightHandleRect = new RectF();
    }
    
    /**
     * 获取图片实际显示的位置和尺寸
     */
    private RectF getPhotoViewDisplayRect() {
        // With no PhotoView attached, the whole overlay counts as the image area.
        if (photoView == null) {
            return new RectF(0, 0, getWidth(), getHeight());
        }
        
        // 获取PhotoView的显示矩形（相对于PhotoView自身的坐标系统）
        RectF displayRect = photoView.getDisplayRect();
        // If PhotoView reports no display rectangle, its full bounds are used instead.
        if (displayRect == null) {
            displayRect = new RectF(0, 0, photoView.getWidth(), photoView.getHeight());
        }
        
        // 计算PhotoView相对于当前View的位置补偿
        int[] photoViewLocation = new int[2];
        int[] overlayViewLocation = new int[2];
        photoView.getLocationOnScreen(photoViewLocation);
        getLocationOnScreen(overlayViewLocation);
        
        // Moves the rectangle from PhotoView coordinates into this view's coordinates. For
        // example, a PhotoView at screen y 200 and the overlay at y 100 shift the rect down by
        // 100.
        displayRect.offset(photoViewLocation[0] - overlayViewLocation[0], 
                       photoViewLocation[1] - overlayViewLocation[1]);
        
        return displayRect;
    }
    
    /**
     * 获取裁剪的有效区域
     */
    private RectF getValidCropArea() {
        // 当前视图的尺寸作为基础边界
        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        
        // 如果图片矩形为空，则返回视图矩形
        if (imageRect.isEmpty()) {
            return viewRect;
        }
        
        // 计算图片可见部分与视图的交集
        RectF validArea = new RectF();
        // setIntersect returns false when the two rects do not overlap; the whole view is then
        // used so the crop box still has an area to live in.
        if (validArea.setIntersect(imageRect, viewRect)) {
            // 交集成功，返回有效区域
            return validArea;
        } else {
            // 图片不在视图内，返回视图矩形
            return viewRect;
        }
    }
    
    /**
     * 重写onDraw，绘制遮罩、裁剪框、边框、网格线和四角标记
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The shade is painted first, so the border, grid and corner marks are drawn on top of it
        // and stay undimmed.
        super.onDraw(canvas);
        
        // 绘制阴影遮罩
        drawShade(canvas);
        
        // 绘制裁剪框边框
        canvas.drawRect(cropRect, borderPaint);

        // 绘制裁剪框网格线
        drawGridLines(canvas);
        
        // 绘制四角标记
        drawCornerMarks(canvas);
    }
    
    /**
     * 绘制阴影遮罩 - 在裁剪框以外的区域绘制
     */
    private void drawShade(Canvas canvas) {
        // The top and bottom bands span the full width, while the left and right bands cover only
        // cropRect.top to cropRect.bottom. The four bands never overlap, so no area is darkened
        // twice.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        
        // 上部阴影
        canvas.drawRect(0, 0, viewWidth, cropRect.top, shadePaint);
        
        // 下部阴影
        canvas.drawRect(0, cropRect.bottom, viewWidth, viewHeight, shadePaint);
        
        // 左侧阴影
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        
        // 右侧阴影
        canvas.drawRect(cropRect.right, cropRect.top, viewWidth, cropRect.bottom, shadePaint);
    }
    
    /**
     * 绘制裁剪框内的网格线 - 三等分线
     */
    private void drawGridLines(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAlpha(128); // 半透明

        // Rule-of-thirds lines. For a box 300 wide starting at x 50, the vertical lines fall at x
        // 150 and 250.
        float thirdWidth = cropRect.width() / 3;
        float thirdHeight = cropRect.height() / 3;
        
        // 垂直线（两条）
        canvas.drawLine(cropRect.left + thirdWidth, cropRect.top, cropRect.left + thirdWidth, cropRect.bottom, gridPaint);
        canvas.drawLine(cropRect.left + thirdWidth * 2, cropRect.top, cropRect.left + thirdWidth * 2, cropRect.bottom, gridPaint);
        
        // 水平线（两条）
        canvas.drawLine(cropRect.left, cropRect.top + thirdHeight, cropRect.right, cropRect.top + thirdHeight, gridPaint);
        canvas.drawLine(cropRect.left, cropRect.top + thirdHeight * 2, cropRect.right, cropRect.top + thirdHeight * 2, gridPaint);
    }
    
    /**
     * 绘制裁剪框四角标记 - L形标记，用于指示裁剪区域的边界
     */
    private void drawCornerMarks(Canvas canvas) {
        // Each corner gets an L of two 40-pixel strokes drawn inward along the box edges, so a box
        // under 40 pixels on a side would show strokes that cross each other.
        int cornerLength = 40; // 角标记长度
        
        // 左上角
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left + cornerLength, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.top + cornerLength, cornerPaint);
        
        // 右上角
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right - cornerLength, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.top + cornerLength, cornerPaint);
        
        // 左下角
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left + cornerLength, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left, cropRect.bottom - cornerLength, cornerPaint);
        
        // 右下角
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right - cornerLength, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right, cropRect.bottom - cornerLength, cornerPaint);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // 尺寸变化时，更新裁剪框为有效区域大小
        RectF validArea = getValidCropArea();
        // Any size change resets the box to the full valid area and drops a crop the user had
        // made.
        cropRect.set(
            validArea.left, 
            validArea.top, 
            validArea.right, 
            validArea.bottom
        );

        // 更新拖拽点位置
        updateHandleRects();

        // 通知监听器裁剪框变化
        notifyCropRectChanged();
    }
    
    /**
     * 处理触摸事件，实现裁剪框的拖拽和调整大小
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        switch (event.getAction()) {
            // Handles are tested before the interior, so a touch near a corner resizes even if it
            // is also inside the box. A touch on neither leaves both flags false and falls through
            // to the base handler.
            case MotionEvent.ACTION_DOWN:
                // 检测是否点击在拖拽点上
                activeHandleIndex = getHandleAt(x, y);
                if (activeHandleIndex != -1) {
                    // 点击了拖拽点，准备调整裁剪框大小
                    isDraggingHandle = true;
                    isMovingCropRect = false;
                    lastTouchX = x;
                    lastTouchY = y;
                    // Returning true on ACTION_DOWN is what makes Android deliver the later MOVE
                    // and UP events of this gesture to this view.
                    return true;
                } else if (isInsideCropRect(x, y)) {
                    // 点击在裁剪框内部，准备移动裁剪框
                    isMovingCropRect = true;
                    isDraggingHandle = false;
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                break;

                
            case MotionEvent.ACTION_MOVE:
                // dx and dy are the distance since the previous event, because lastTouchX and
                // lastTouchY are refreshed at the end of every handled move.
                if (isDraggingHandle && activeHandleIndex != -1) {
                    // 计算移动偏移量
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    
                    // 更新裁剪框大小
                    resizeCropRect(activeHandleIndex, dx, dy);
                    // The handle squares follow the box corners, so they must be rebuilt after
                    // every resize or the next hit test would use the old corners.
                    updateHandleRects();
                    invalidate();
                    
                    // 通知监听器
                    notifyCropRectChanged();
                    
                    // The touch position is saved even when resizeCropRect rejected the step.
                    // Movement that would break the limits is therefore dropped, not stored up for
                    // later.
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                } else if (isMovingCropRect) {
                    // 计算移动偏移量
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    
                    // 移动裁剪框
                    moveCropRect(dx, dy);

                    // Handles are rebuilt after the move for the same reason as after a resize.
                    updateHandleRects();
                    invalidate();

                    // 通知监听器
                    notifyCropRectChanged();
                    
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                break;
                
            case MotionEvent.ACTION_UP:
            // Cancel is treated like a lift, so an interrupted gesture cannot leave a drag flag
            // set for the next touch.
            case MotionEvent.ACTION_CANCEL:

                // 重置所有拖动相关状态
                isDraggingHandle = false;
                isMovingCropRect = false;
                activeHandleIndex = -1;

                break;
        }
        
        // Touches that started outside the box and its handles get View's own handling; for a
        // non-clickable view this returns false, so the gesture is not tracked here.
        return super.onTouchEvent(event);
    }
    
    /**
     * 获取指定坐标处的拖拽点索引
     */
    private int getHandleAt(float x, float y) {
        // The checks run in a fixed order. The squares reach 100 pixels from each corner, so in a
        // box under 200 pixels wide the top-left and top-right squares overlap, and the earlier
        // check wins a touch in the overlap.
        if (topLeftHandleRect.contains(x, y)) {
            return 0; // 左上
        } else if (topRightHandleRect.contains(x, y)) {
            return 1; // 右上
        } else if (bottomLeftHandleRect.contains(x, y)) {
            return 2; // 左下
        } else if (bottomRightHandleRect.contains(x, y)) {
            return 3; // 右下
        }
        
        return -1; // 未点击在拖拽点上
    }
    
    /**
     * 检查点击是否在裁剪框内部
     */
    private boolean isInsideCropRect(float x, float y) {
        // A point inside the box but within a handle square counts as a handle, not the interior.
        return cropRect.contains(x, y) && getHandleAt(x, y) == -1;
    }

    /**
     * 更新拖拽点矩形位置
     */
    private void updateHandleRects() {
        // Each handle is a 200x200 square centred on a corner, half inside and half outside the
        // box, so a touch just outside an edge near a corner can still grab it.
        float handleRadius = 100; // 拖拽点半径
        
        // 更新四个角的拖拽点
        topLeftHandleRect.set(
            cropRect.left - handleRadius, 
            cropRect.top - handleRadius,
            cropRect.left + handleRadius, 
            cropRect.top + handleRadius
        );
        
        topRightHandleRect.set(
            cropRect.right - handleRadius, 
            cropRect.top - handleRadius,
            cropRect.right + handleRadius, 
            cropRect.top + handleRadius
        );
        
        bottomLeftHandleRect.set(
            cropRect.left - handleRadius, 
            cropRect.bottom - handleRadius,
            cropRect.left + handleRadius, 
            cropRect.bottom + handleRadius
        );
        
        bottomRightHandleRect.set(
            cropRect.right - handleRadius, 
            cropRect.bottom - handleRadius,
            cropRect.right + handleRadius, 
            cropRect.bottom + handleRadius
        );
    }

    /**
     * Moves only the two edges that meet at the dragged corner, on a copy, and commits the copy
     * only if it passes both checks. For example, box 0,0,300,300 with the top-left corner dragged
     * by dx=250 would be 50 wide, under MIN_CROP_SIZE, so the step is refused.
     */
    private void resizeCropRect(int handleIndex, float dx, float dy) {
        RectF newRect = new RectF(cropRect);
        
        // 根据拖动的点调整裁剪框
        switch (handleIndex) {
            case 0: // 左上角
                newRect.left += dx;
                newRect.top += dy;
                break;
            case 1: // 右上角
                newRect.right += dx;
                newRect.top += dy;
                break;
            case 2: // 左下角
                newRect.left += dx;
                newRect.bottom += dy;
                break;
            case 3: // 右下角
                newRect.right += dx;
                newRect.bottom += dy;
                break;
        }
        
        // 检查最小尺寸限制
        if (newRect.width() >= MIN_CROP_SIZE && newRect.height() >= MIN_CROP_SIZE) {
            // 检查是否在有效区域内
            RectF validArea = getValidCropArea();
            // All or nothing: if one edge would leave the valid area, the whole step is refused,
            // and no partial clamp is applied.
            if (newRect.left >= validArea.left && 
                newRect.top >= validArea.top && 
                newRect.right <= validArea.right && 
                newRect.bottom <= validArea.bottom) {
                cropRect.set(newRect);
            }
        }
    }

    /**
     * 移动裁剪框位置
     */
    private void moveCropRect(float dx, float dy) {
        // 创建移动后的新矩形
        RectF newRect = new RectF(cropRect);
        // The box keeps its size and is pushed back inside the valid area on each axis. For
        // example, valid area x 0..1000 and box 100..400 moved by dx=-150 gives left -50, which
        // becomes 0..300.
        newRect.offset(dx, dy);
        
        // 获取有效区域
        RectF validArea = getValidCropArea();
        
        // 检查是否在有效区域内（如果超出则调整位置）
        if (newRect.left < validArea.left) {
            newRect.left = validArea.left;
            // The right edge is recomputed from the old width, so clamping shifts the box without
            // shrinking it.
            newRect.right = validArea.left + cropRect.width();
        } else if (newRect.right > validArea.right) {
            newRect.right = validArea.right;
            newRect.left = validArea.right - cropRect.width();
        }
        
        // The vertical axis is clamped on its own, so a diagonal drag into a corner still slides
        // along the edge that is not blocked.
        if (newRect.top < validArea.top) {
            newRect.top = validArea.top;
            newRect.bottom = validArea.top + cropRect.height();
        } else if (newRect.bottom > validArea.bottom) {
            newRect.bottom = validArea.bottom;
            newRect.top = validArea.bottom - cropRect.height();
        }
        
        // 更新裁剪框
        cropRect.set(newRect);
    }

    /**
     * 通知监听器裁剪框变化
     */
    private void notifyCropRectChanged() {
        // With no listener set, changes are made silently; the listener is called synchronously on
        // the UI path that changed the box.
        if (cropRectChangeListener != null) {
            float centerX = cropRect.centerX();
            float centerY = cropRect.centerY();
            float width = cropRect.width();
            float height = cropRect.height();
            
            cropRectChangeListener.onCropRectChanged(centerX, centerY, width, height);
        }
    }

    /**
     * 设置PhotoView引用和图片尺寸
     */
    public void setPhotoView(PhotoView photoView, int imageWidth, int imageHeight) {
        // The image size is stored mainly so that refreshCropLayout and getCropInfo no longer
        // return early.
        this.photoView = photoView;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        
        // 刷新裁剪框位置
        refreshCropLayout();
    }
    
    /**
     * 刷新裁剪框位置，考虑图片的实际显示区域
     */
    public void refreshCropLayout() {
        // Without a PhotoView or a known image size, imageRect, the handles and the drawing are
        // left as they are, and the listener is not called.
        if (photoView == null || imageWidth == 0 || imageHeight == 0) {
            return;
        }
        
        // 获取图片实际显示区域
        RectF displayRect = getPhotoViewDisplayRect();
        // imageRect must be updated before clampCropRect, since the valid area is derived from it.
        imageRect.set(displayRect);

        // 确保裁剪框在有效区域内
        clampCropRect();

        // 更新拖拽点
        updateHandleRects();
        
        // 重绘
        invalidate();

        // 通知监听器
        notifyCropRectChanged();
    }
    
    /**
     * 确保当前裁剪框在有效区域内
     */
    private void clampCropRect() {
        // Shifts the box back inside the valid area, keeping its size where there is room and
        // cutting it at the far edge where there is not. For example, valid x 0..500 and box
        // -100..300 give dx=100, so the box becomes 0..400.
        RectF validArea = getValidCropArea();
        
        // 跳过空区域处理
        if (validArea.isEmpty()) {
            // An empty valid area gives no bounds to clamp against, so the box is left unchanged.
            return;
        }
        
        // 检查并调整裁剪框位置
        if (cropRect.left < validArea.left) {
            float dx = validArea.left - cropRect.left;
            cropRect.left = validArea.left;
            // After the shift, the opposite edge is capped at the valid boundary, which shrinks a
            // box wider than the area instead of pushing it out the other side.
            cropRect.right = Math.min(cropRect.right + dx, validArea.right);
        }
        
        if (cropRect.top < validArea.top) {
            float dy = validArea.top - cropRect.top;
            cropRect.top = validArea.top;
            cropRect.bottom = Math.min(cropRect.bottom + dy, validArea.bottom);
        }
        
        if (cropRect.right > validArea.right) {
            float dx = cropRect.right - validArea.right;
            cropRect.right = validArea.right;
            cropRect.left = Math.max(cropRect.left - dx, validArea.left);
        }
        
        if (cropRect.bottom > validArea.bottom) {
            float dy = cropRect.bottom - validArea.bottom;
            cropRect.bottom = validArea.bottom;
            cropRect.top = Math.max(cropRect.top - dy, validArea.top);
        }
    }
    
    /**
     * 设置裁剪框变化的监听器
     */
    public void setOnCropRectChangeListener(CropRectChangeListener listener) {
        this.cropRectChangeListener = listener;
    }

    /**
     * Preset crop read by initCropRect: cropLeft and cropTop are used as the centre of the box,
     * and all six values are in the units of originWidth and originHeight.
     */
    public int cropLeft = 0;
    public int cropTop = 0;
    public int originWidth = 0;
    public int originHeight = 0;
    public int cropWidth = 0;
    public int cropHeight = 0;

    /**
     * cropWidth of 0 means no preset, and initCropRect then uses the whole valid area.
     */
    public void setCropArgs(int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    /**
     * Must be non-zero before a preset crop or applyLastCropInfo is used, since both divide by
     * these values.
     */
    public void setOriginArgs(int originWidth, int originHeight) {
        this.originWidth = originWidth;
        this.originHeight = originHeight;
    }

    /**
     * Fits the crop box to the image now shown: the preset box of setCropArgs when there is one,
     * else the whole visible image.
     */
    public void refreshCropRect() {
        // Unlike refreshCropLayout, this rebuilds the box from the preset or full area instead of
        // keeping the current one. With no PhotoView, getPhotoViewDisplayRect supplies the whole
        // view.
        imageRect.set(getPhotoViewDisplayRect());
        initCropRect();
        updateHandleRects();
        invalidate();
        notifyCropRectChanged();
    }

    /**
     * 初始化裁剪框位置
     */
    public void initCropRect() {
        // 获取有效区域
        RectF validArea = getValidCropArea();
        
        // 确保有效区域有效
        if (validArea.isEmpty() || validArea.right < 1 || validArea.bottom < 1) {
            // Skips layout while the valid area is empty or still collapsed at the origin, so an
            // early call does not leave a zero-size box.
            return;
        }
        
        // 根据裁剪参数设置初始裁剪框，未设置时使用整个有效区域
        if (cropWidth != 0) {
            // Scales the preset from original pixels to the shown area. For example, a valid area
            // of 0,0,500,1000, an original of 1000x2000 and a preset 400x600 centred at (500,1000)
            // give cW 200, cH 300 and centre (250,500), so the box is 150,350,350,650.
            float left = validArea.left;
            float top = validArea.top;
            float right = validArea.right;
            float bottom = validArea.bottom;
            float itemWidth = right - left;
            float itemHeight = bottom - top;
            // The result is not clamped, so a preset that reaches past the image also reaches past
            // the valid area.
            float cW = cropWidth * itemWidth / originWidth;
            float cH = cropHeight * itemHeight / originHeight;
            float cX = left + (itemWidth * cropLeft)/originWidth;
            float cY = top + (itemHeight*cropTop)/originHeight;
            cropRect.set(cX - cW/2, cY - cH/2, cX + cW/2, cY+cH/2);
        } else {
            cropRect.set(
                    validArea.left,
                    validArea.top,
                    validArea.right,
                    validArea.bottom
            );
        }
    }

    /**
     * 获取在原始像素中相对于图片的上、下、左、右矩形范围
     * 坐标系为：
     *  左上角为 0，0；
     *  水平向右为X正轴，竖直向下为Y正轴。
     *
     * @return 裁剪框在像素内的矩形范围，格式为 [左, 上, 右, 下]
     */
    public float[] getCropInfo() {
        // 若PhotoView未设置或图片尺寸为0，返回空矩形
        if (photoView == null || imageWidth == 0 || imageHeight == 0) {
            // The zero array also comes back when the display matrix cannot be inverted. Callers
            // cannot tell these cases from a real crop at the origin.
            return new float[]{0, 0, 0, 0};
        }

        // 获取图片显示矩阵
        Matrix imageMatrix = photoView.getDisplayMatrix();
        // With no display matrix, identity is used, so the box is returned in PhotoView
        // coordinates without scaling.
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }

        // 逆矩阵，用于将屏幕坐标映射回图片坐标系
        Matrix inverseMatrix = new Matrix();
        // A singular matrix, such as one with zero scale, has no inverse, so no mapping back to
        // image pixels is possible.
        if (!imageMatrix.invert(inverseMatrix)) {
            return new float[]{0, 0, 0, 0};
        }

        // 将裁剪框的左上、右下两个角点从屏幕坐标转换到图片坐标
        float[] cropCornerPoints = new float[4];
        // 获取两个视图在屏幕上的位置
        int[] photoViewLocation = new int[2];
        int[] overlayViewLocation = new int[2];
        photoView.getLocationOnScreen(photoViewLocation);
        getLocationOnScreen(overlayViewLocation);

        // 计算裁剪框相对于PhotoView的位置偏移
        float offsetX = overlayViewLocation[0] - photoViewLocation[0];
        float offsetY = overlayViewLocation[1] - photoViewLocation[1];

        // 裁剪框在PhotoView坐标系中的位置（加上偏移）
        RectF adjustedCropRect = new RectF(cropRect);
        adjustedCropRect.offset(offsetX, offsetY);

        cropCornerPoints[0] = adjustedCropRect.left;  // 左上x
        cropCornerPoints[1] = adjustedCropRect.top;   // 左上y
        cropCornerPoints[2] = adjustedCropRect.right; // 右下x
        cropCornerPoints[3] = adjustedCropRect.bottom; // 右下y

        // 转换角点坐标到图片空间
        inverseMatrix.mapPoints(cropCornerPoints);

        // 计算裁剪框在图片中的像素范围
        float left = Math.min(cropCornerPoints[0], cropCornerPoints[2]);
        float top = Math.min(cropCornerPoints[1], cropCornerPoints[3]);
        float right = Math.max(cropCornerPoints[0], cropCornerPoints[2]);
        float bottom = Math.max(cropCornerPoints[1], cropCornerPoints[3]);

        return new float[]{left, top, right, bottom};
    }

    /**
     * 获取考虑当前旋转角度后的裁剪信息
     *
     * @return [centerX, centerY, width, height]
     */
    public float[] getActualCropInfo() {
        // Converts the left, top, right, bottom bounds to left, top, width, height and rotates
        // them about the centre of the imageWidth x imageHeight image, giving a centre and a size.
        float[] cropArea = getCropInfo();
        float left = cropArea[0];
        float top = cropArea[1];
        float width = cropArea[2] - cropArea[0];
        float height = cropArea[3] - cropArea[1];
        
        // 调整原点位置和尺寸，考虑旋转情况
        return adjustForRotation(
                left,
                top,
                width,
                height,
                currentRotation,
                imageWidth,
                imageHeight
        );
    }
    
    /**
     * @param left 原始左边界
     * @param top 原始上边界
     * @param width 原始宽度
     * @param height 原始高度
     * @param rotation 旋转角度 (0, 90, 180, 270)
     * @param imgWidth 图片宽度
     * @param imgHeight 图片高度
     * @return 调整后的数组 [centerX, centerY, width, height]
     */
    public float[] adjustForRotation(float left, float top, float width, float height,
                                      float rotation, float imgWidth, float imgHeight) {
        // Rotates the box centre about the image centre, then re-expresses it relative to the
        // rotated image's centre. For example, with an image of 1000x500, a box centred at
        // (700,250) of size 200x100, and rotation 90: dx 200, dy 0 become 0, 200, the size becomes
        // 100x200, and the image becomes 500x1000, so the centre is (250,700).
        float centerX = left + width / 2;
        float centerY = top + height / 2;
        float imageCenterX = imgWidth / 2;
        float imageCenterY = imgHeight / 2;
        
        // 计算中心点相对于图片中心的偏移
        float dx = centerX - imageCenterX;
        float dy = centerY - imageCenterY;
        
        // 根据旋转角度调整坐标，角度规范到 [0, 360)
        rotation = (rotation % 360 + 360) % 360;
        
        // 处理四个主要角度
        float adjustedDx = dx;
        float adjustedDy = dy;
        float adjustedWidth = width;
        float adjustedHeight = height;
        
        // Angles within 0.1 degree of a right angle take the exact branches. After normalization,
        // for example, -90 is handled as 270 and 450 as 90.
        if (Math.abs(rotation) < 0.1f) {
            // 0度，不需要变换
        } else if (Math.abs(rotation - 90) < 0.1f) {
            // 90度，交换x和y，x取反
            adjustedDx = -dy;
            adjustedDy = dx;
            adjustedWidth = height;
            adjustedHeight = width;
        } else if (Math.abs(rotation - 180) < 0.1f) {
            // 180度，x和y都取反
            adjustedDx = -dx;
            adjustedDy = -dy;
        } else if (Math.abs(rotation - 270) < 0.1f) {
            // 270度，交换x和y，y取反
            adjustedDx = dy;
            adjustedDy = -dx;
            adjustedWidth = height;
            adjustedHeight = width;
        } else {
            // 任意角度，使用旋转矩阵
            double radians = Math.toRadians(rotation);
            // For other angles only the centre is rotated. Width, height and image size stay
            // unswapped, so the result is not the bounding box of the rotated crop.
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);
            
            adjustedDx = (float)(dx * cos - dy * sin);
            adjustedDy = (float)(dx * sin + dy * cos);
        }
        
        // 如果是90度或270度旋转，宽度和高度互换
        if (Math.abs(rotation - 90) < 0.1f || Math.abs(rotation - 270) < 0.1f) {
            // For quarter turns the rotated image's width and height swap, so the new centre is
            // measured from the rotated image's centre.
            float tempH = imgHeight;
            imgHeight = imgWidth;
            imgWidth = tempH;
        }
        
        // 转换回绝对坐标
        float newCenterX = adjustedDx + imgWidth / 2;
        // The result is a centre and size, not the left, top, right, bottom bounds that
        // getCropInfo returns.
        float newCenterY = adjustedDy + imgHeight / 2;
        
        return new float[] {
            newCenterX, newCenterY, adjustedWidth, adjustedHeight
        };
    }
    
    /**
     * Read by applyLastCropInfo as left, top, right, bottom in the units of originWidth and
     * originHeight. It must hold at least four values before that call, since it is used without a
     * null check.
     */
    public float[] lastCropViewInfo;

    public void setCurrentRotation(int currentRotation) {
        this.currentRotation = currentRotation;
    }

    public void setLastCropViewInfo(float[] lastCropViewInfo) {
        this.lastCropViewInfo = lastCropViewInfo;
    }

    /**
     * 重置裁剪框到最后一次状态，并根据旋转角度进行调整，
     * 首先获取当前有效裁剪区域，然后应用last状态，最后进行旋转调整
     */
    public void applyLastCropInfo(int rotation) {
        // 1. 获取当前有效的裁剪区域
        RectF validArea = getValidCropArea();
        // The saved box is laid out against this area, so imageRect should already show the
        // displayed image in its current orientation.
        float validWidth = validArea.right - validArea.left;
        float validHeight = validArea.bottom - validArea.top;
        
        // 2. 从last矩形获取初始裁剪参数
        // 假设last矩形格式为 [left, top, right, bottom]
        float left = lastCropViewInfo[0];
        float top = lastCropViewInfo[1];
        float right = lastCropViewInfo[2];
        float bottom = lastCropViewInfo[3];
        
        float cropWidth = right - left;
        float cropHeight = bottom - top;
        
        // 3. 计算裁剪框中心点
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        
        // 4. 根据旋转角度对裁剪框进行变换
        float transformedWidth = cropWidth;
        float transformedHeight = cropHeight;
        float adjustedCenterX = centerX;
        float adjustedCenterY = centerY;
        
        // 根据不同旋转角度调整裁剪框
        switch (rotation) {
            // The centre is turned clockwise within the original image. For example, with an
            // original of 1000x500 and a saved box 600,200,800,300 (centre (700,250), 200x100),
            // the result is a 100x200 box centred at (250,700).
            case 90:
                // 旋转90度，宽高互换，位置调整
                transformedWidth = cropHeight;
                transformedHeight = cropWidth;
                adjustedCenterX = originHeight - centerY;
                adjustedCenterY = centerX;
                break;
            case 180:
                // 旋转180度，位置翻转，宽高不变
                adjustedCenterX = originWidth - centerX;
                adjustedCenterY = originHeight - centerY;
                break;
            case 270:
                // 旋转270度，宽高互换，位置调整
                transformedWidth = cropHeight;
                transformedHeight = cropWidth;
                adjustedCenterX = centerY;
                adjustedCenterY = originWidth - centerX;
                break;
            case 0:
                // 0度不需要变换
                break;
            // Any angle other than 0, 90, 180 or 270 gives a zero-size box at the top-left of the
            // valid area, which refreshCropLayout then clamps.
            default:
                // 其他角度时尺寸和位置均置为0
                transformedWidth = 0;
                transformedHeight = 0;
                adjustedCenterX = 0;
                adjustedCenterY = 0;
                break;
        }
        
        // 5. 计算在当前有效区域中的实际像素位置和大小
        // 坐标归一化（左上角坐标系原点为0,0）
        float relativeWidth = transformedWidth / originWidth;
        // Fractions of the original size, used as they are for 0 and 180, where the shown image
        // keeps the original orientation.
        float relativeHeight = transformedHeight / originHeight;
        float relativeCenterX = adjustedCenterX / originWidth;
        float relativeCenterY = adjustedCenterY / originHeight;
        
        // 转换到有效裁剪区域中的实际像素
        float actualWidth = validWidth * relativeWidth;
        float actualHeight = validHeight * relativeHeight;
        float actualCenterX = validArea.left + (relativeCenterX * validWidth);
        float actualCenterY = validArea.top + (relativeCenterY * validHeight);
        
        // 如果是旋转90度或270度，按交换后的原图宽高进行换算
        if (rotation == 90 || rotation == 270) {
            // For quarter turns the shown image is originHeight wide and originWidth tall.
            // Continuing the 90 example with a 500x1000 valid area: width 100*500/500=100, height
            // 200*1000/1000=200, and centre (250,700). After cropRect is set, refreshCropLayout
            // reclamps it, rebuilds the handles, redraws and notifies, unless it returns early.
            actualWidth = transformedWidth * validWidth / originHeight;
            actualHeight = transformedHeight * validHeight / originWidth;
            
            // 调整中心点位置
            actualCenterX = validArea.left + validWidth * adjustedCenterX / originHeight;
            actualCenterY = validArea.top + validHeight * adjustedCenterY / originWidth;
        }
        
        // 6. 设置裁剪框位置和大小
        cropRect.set(
            actualCenterX - actualWidth / 2f,
            actualCenterY - actualHeight / 2f,
            actualCenterX + actualWidth / 2f,
            actualCenterY + actualHeight / 2f
        );
        
        // 7. 确保裁剪框在有效区域内并更新UI
        refreshCropLayout();
    }
}
