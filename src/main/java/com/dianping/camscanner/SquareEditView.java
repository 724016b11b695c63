package com.dianping.camscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheStore;
import unnamed.ImageUtils2;

/**
 * 文档四边形编辑控件：显示图片，拖动四个顶点调整文档边界，拖动时显示放大镜，
 * crop 按当前顶点对原图做透视矫正。顶点以原图（按 EXIF 旋转后）的像素坐标存取。
 */
public class SquareEditView extends View {

    public enum MagnifierType {
        MAGNIFIER_TYPE_CIRCLE,
        MAGNIFIER_TYPE_RECT
    }

    /**
     * 控件样式，尺寸单位为像素
     */
    public static class Style {
        // 顶点圆的半径
        public int primarySize;
        // 顶点的触摸范围半径
        public int secondarySize;
        public int primaryColor = Color.parseColor("#FF6200");
        public int lineColor = Color.parseColor("#FF6200");
        public int maskColor = Color.parseColor("#66000000");
        public int lineWidth;
        public int magnifierSize;
        public float magnifierScale = 2f;

        public static Style create(Context context) {
            Style style = new Style();
            style.primarySize = dp(context, 8);
            style.secondarySize = dp(context, 24);
            style.lineWidth = dp(context, 2);
            style.magnifierSize = dp(context, 100);
            return style;
        }

        public void setPrimarySize(int primarySize) {
            this.primarySize = primarySize;
        }

        public void setSecondarySize(int secondarySize) {
            this.secondarySize = secondarySize;
        }

        private static int dp(Context context, float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }

    private Style style;
    private MagnifierType magnifierType = MagnifierType.MAGNIFIER_TYPE_CIRCLE;

    private String imagePath;
    private Bitmap bitmap;
    // 显示用位图相对原图的缩小倍数
    private float sampleScale = 1f;
    private int imageWidth;
    private int imageHeight;

    // 原图坐标下的顶点
    private final List<Point> points = new ArrayList<>();
    // 顶点以控件坐标给出时（setPoints(..., false)），待图片布局后换算
    private List<Point> pendingViewPoints;

    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int draggingIndex = -1;
    private float touchX;
    private float touchY;

    public SquareEditView(Context context) {
        this(context, null);
    }

    public SquareEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStyle(Style.create(context));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStyle(Style style) {
        if (style == null) {
            return;
        }
        this.style = style;
        pointPaint.setColor(style.primaryColor);
        linePaint.setColor(style.lineColor);
        linePaint.setStrokeWidth(style.lineWidth);
        maskPaint.setColor(style.maskColor);
        invalidate();
    }

    public void setCustomMagnifier(MagnifierType type) {
        if (type != null) {
            magnifierType = type;
        }
    }

    /**
     * @param points      四个顶点
     * @param imageCoords true 时为原图像素坐标，false 时为控件坐标
     */
    public void setPoints(List<Point> points, boolean imageCoords) {
        this.points.clear();
        pendingViewPoints = null;
        if (points == null) {
            invalidate();
            return;
        }
        if (imageCoords) {
            for (Point point : points) {
                this.points.add(new Point(point));
            }
        } else {
            pendingViewPoints = new ArrayList<>(points);
            applyPendingViewPoints();
        }
        invalidate();
    }

    /**
     * 加载要编辑的图片，按控件大小采样并按 EXIF 方向旋转
     */
    public void setDetectImage(String path) {
        imagePath = path;
        recycleBitmap();
        if (TextUtils.isEmpty(path)) {
            invalidate();
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int rotation = ImageUtils2.readExifRotation(path);
        boolean swap = rotation == 90 || rotation == 270;
        imageWidth = swap ? bounds.outHeight : bounds.outWidth;
        imageHeight = swap ? bounds.outWidth : bounds.outHeight;
        if (imageWidth <= 0 || imageHeight <= 0) {
            invalidate();
            return;
        }
        int reqWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int reqHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int inSampleSize = 1;
        while (imageWidth / (inSampleSize * 2) >= reqWidth && imageHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        Bitmap decoded = decode(path, inSampleSize, rotation);
        if (decoded != null) {
            bitmap = decoded;
            sampleScale = (float) imageWidth / bitmap.getWidth();
        }
        updateMatrix();
        applyPendingViewPoints();
        invalidate();
    }

    /**
     * 当前顶点（原图像素坐标）
     */
    public List<Point> getCurrentPoints() {
        List<Point> result = new ArrayList<>(points.size());
        for (Point point : points) {
            result.add(new Point(point));
        }
        return result;
    }

    /**
     * 按当前顶点对原图做透视矫正，结果通过 callback 返回：putBitmap 成功，putString 失败，clear 结束
     */
    public void crop(final CacheStore callback) {
        if (callback == null) {
            return;
        }
        Bitmap source = TextUtils.isEmpty(imagePath) ? null
                : decode(imagePath, 1, ImageUtils2.readExifRotation(imagePath));
        if (source == null || points.size() != 4) {
            callback.putString(imagePath, "image or points invalid");
            callback.clear();
            return;
        }
        List<org.opencv.core.Point> roi = new ArrayList<>(4);
        for (Point point : points) {
            roi.add(new org.opencv.core.Point(point.x, point.y));
        }
        PerspectiveCorrector.getInstance().correctBitmapAsync(source, roi, callback);
    }

    /**
     * 按当前顶点对原图做透视矫正，结果通过 listener 返回：开始，成功或失败，结束
     */
    public void perspectiveMenu(final OnPerspectiveListener listener) {
        if (listener == null) {
            return;
        }
        Bitmap source = TextUtils.isEmpty(imagePath) ? null
                : decode(imagePath, 1, ImageUtils2.readExifRotation(imagePath));
        if (source == null || points.size() != 4) {
            listener.onPerspectiveFailure(imagePath, "image or points invalid");
            listener.onPerspectiveComplete();
            return;
        }
        List<org.opencv.core.Point> roi = new ArrayList<>(4);
        for (Point point : points) {
            roi.add(new org.opencv.core.Point(point.x, point.y));
        }
        CamscannerManager.getInstance().perspectiveAsync(source, roi, listener);
    }

    public void release() {
        recycleBitmap();
        points.clear();
        pendingViewPoints = null;
        draggingIndex = -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
        applyPendingViewPoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (points.size() != 4) {
            return;
        }
        float[] viewPoints = toViewPoints();
        Path path = new Path();
        path.moveTo(viewPoints[0], viewPoints[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(viewPoints[i * 2], viewPoints[i * 2 + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(viewPoints[i * 2], viewPoints[i * 2 + 1], style.primarySize, pointPaint);
        }
        if (draggingIndex >= 0) {
            drawMagnifier(canvas, viewPoints[draggingIndex * 2], viewPoints[draggingIndex * 2 + 1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || points.size() != 4) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingIndex = findNearestPoint(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return draggingIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (draggingIndex >= 0 && event.getPointerCount() == 1) {
                    float[] viewPoints = toViewPoints();
                    float x = viewPoints[draggingIndex * 2] + event.getX() - touchX;
                    float y = viewPoints[draggingIndex * 2 + 1] + event.getY() - touchY;
                    touchX = event.getX();
                    touchY = event.getY();
                    float[] imagePoint = {x, y};
                    inverseMatrix.mapPoints(imagePoint);
                    Point point = points.get(draggingIndex);
                    point.x = clamp(Math.round(imagePoint[0] * sampleScale), imageWidth);
                    point.y = clamp(Math.round(imagePoint[1] * sampleScale), imageHeight);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingIndex = -1;
                invalidate();
                return true;
            default:
                return draggingIndex >= 0;
        }
    }

    private void drawMagnifier(Canvas canvas, float focusX, float focusY) {
        int size = style.magnifierSize;
        // 放大镜放在与手指相对的一侧，避免被手指挡住
        float left = focusX < getWidth() / 2f ? getWidth() - size : 0;
        float top = 0;
        RectF bounds = new RectF(left, top, left + size, top + size);
        Path clip = new Path();
        if (magnifierType == MagnifierType.MAGNIFIER_TYPE_RECT) {
            clip.addRect(bounds, Path.Direction.CW);
        } else {
            clip.addCircle(bounds.centerX(), bounds.centerY(), size / 2f, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawColor(Color.WHITE);
        canvas.translate(bounds.centerX() - focusX * style.magnifierScale,
                bounds.centerY() - focusY * style.magnifierScale);
        canvas.scale(style.magnifierScale, style.magnifierScale);
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        canvas.restore();
        canvas.drawPath(clip, linePaint);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), style.lineWidth * 2, pointPaint);
    }

    private int findNearestPoint(float x, float y) {
        float[] viewPoints = toViewPoints();
        int nearest = -1;
        double min = Math.max(style.secondarySize, style.primarySize);
        for (int i = 0; i < 4; i++) {
            double distance = Math.hypot(viewPoints[i * 2] - x, viewPoints[i * 2 + 1] - y);
            if (distance <= min) {
                min = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    private float[] toViewPoints() {
        float[] viewPoints = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            viewPoints[i * 2] = points.get(i).x / sampleScale;
            viewPoints[i * 2 + 1] = points.get(i).y / sampleScale;
        }
        imageMatrix.mapPoints(viewPoints);
        return viewPoints;
    }

    private void applyPendingViewPoints() {
        if (pendingViewPoints == null || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        points.clear();
        for (Point viewPoint : pendingViewPoints) {
            float[] imagePoint = {viewPoint.x, viewPoint.y};
            inverseMatrix.mapPoints(imagePoint);
            points.add(new Point(clamp(Math.round(imagePoint[0] * sampleScale), imageWidth),
                    clamp(Math.round(imagePoint[1] * sampleScale), imageHeight)));
        }
        pendingViewPoints = null;
    }

    /**
     * 图片等比缩放居中显示
     */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        imageMatrix.invert(inverseMatrix);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private static Bitmap decode(String path, int inSampleSize, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null || rotation == 0) {
            return decoded;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (rotated != decoded) {
            decoded.recycle();
        }
        return rotated;
    }

    private void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        sampleScale = 1f;
    }
}
