/*
 * Draws an image sticker as an editable layer on a canvas and keeps its bitmap transform in step
 * with the box's move, scale and rotate gestures. setSticker or onBoundsChanged sizes the layer
 * rect and builds a matrix that maps the bitmap onto it; this must happen before draw,
 * updateBitmap or any gesture, since all of them use matrix and layerRect. Each gesture
 * post-multiplies the same matrix and also updates the shared rotation, scale and rect fields, so
 * the bitmap, the optional name label and the selection handles stay aligned. When the layer is
 * marked dirty, draw also paints the border and three handles.
 */
package com.meituan.elsa.editor.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import unnamed.ElsaRemoteLog;
import unnamed.RectUtils;

public class StickerLayer extends LayerControlBox {
    public static final String TAG2 = StickerLayer.class.getSimpleName();
    static {
        com.meituan.android.paladin.a.c(77600524968979083L);
    }

    /**
     * Unscaled layer size from the last layout; onMove uses baseWidth for its minimum-size limit
     * and updateBitmap uses both to fit a replacement bitmap.
     */
    public float baseWidth;
    public float baseHeight;

    public Matrix matrix;

    public Bitmap bitmap;

    public Paint textPaint2;

    public Paint backgroundPaint;

    public static int DEFAULT_RADIUS = 30;

    public float scale = 1.0f;

    /**
     * When true, draw never paints the name label, whatever the layer name is.
     */
    public boolean skipTheme;

    public StickerLayer(Context context, TemplateItem.LayerBean layerBean, boolean skipTheme) {
        super(context, layerBean);
        this.skipTheme = skipTheme;
        initPaints(context);
    }

    private void initPaints(Context context) {
        textPaint2 = new Paint();
        // The label text is 80sp, and its dot shares this white paint; the background is black
        // with alpha 0xB3, about 70% opaque.
        textPaint2.setTextSize(spToPx(context, 80.0f));
        textPaint2.setColor(Color.WHITE);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xB3000000);
    }

    public void drawTheme(Canvas canvas) {
        ElsaRemoteLog.logLocal(TAG2, "drawTheme");
        // An empty or null name draws nothing and leaves the canvas state untouched.
        String text = layerBean.name;
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Paint.FontMetricsInt fontMetricsInt = textPaint2.getFontMetricsInt();
        float baseline = fontMetricsInt.bottom;
        // FontMetricsInt is integer-based, so this uses integer division; for example bottom 20
        // and top -80 give 100/2 - 20 = 30, added below to the box's centre y to get the baseline.
        float offset = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - baseline;

        Rect rect = new Rect();
        // The bounds are measured with the baseline at y = 0, so top is negative; the offsets
        // below move them to the layer centre.
        textPaint2.getTextBounds(text, 0, text.length(), rect);
        RectF outRect = new RectF(rect);
        ElsaRemoteLog.logLocal(TAG2, "00 rect left " + rect.left + " top " + rect.top + " right " + rect.right + " bottom " + rect.bottom);
        ElsaRemoteLog.logLocal(TAG2, "00 outRect left " + outRect.left + " top " + outRect.top + " right " + outRect.right + " bottom " + outRect.bottom);

        // 调整矩形的位置, 使其中心点与层中心点重合
        rect.offset((int) (layerRect.left + layerRect.width() / 2), (int) (layerRect.top + layerRect.height() / 2));
        outRect.offset((int) (layerRect.left + layerRect.width() / 2), (int) (layerRect.top + layerRect.height() / 2));
        int extra = dpToPx(context, 12);
        // Grows the background box by 12dp on every side around the text bounds.
        outRect.set(outRect.left - extra, outRect.top - extra, outRect.right + extra, outRect.bottom + extra);

        float y = outRect.centerY() + offset;

        ElsaRemoteLog.logLocal(TAG2, "rect left " + rect.left + " top " + rect.top + " right " + rect.right + " bottom " + rect.bottom);
        ElsaRemoteLog.logLocal(TAG2, "outRect left " + outRect.left + " top " + outRect.top + " right " + outRect.right + " bottom " + outRect.bottom);

        canvas.save();
        // The label is scaled and rotated about the same center as the layer so it follows the
        // sticker. The scale field holds the product of all scale steps applied to the layer.
        canvas.scale(scale, scale, paddedRect.centerX(), paddedRect.centerY());
        canvas.rotate(rotation, paddedRect.centerX(), paddedRect.centerY());
        final int radius = dpToPx(context, 2);
        canvas.drawRoundRect(outRect, 18, 18, backgroundPaint);
        // A small dot of radius 2dp sits left of the text, its centre two radii before rect.left
        // and at the text's vertical middle.
        canvas.drawCircle(rect.left - radius * 2, rect.top + rect.height() / 2, radius, textPaint2);
        canvas.drawText(text, rect.left, y, textPaint2);
        canvas.restore();
    }

    public void setSticker(Bitmap sticker, TemplateItem.LayerBean layerBean, float targetWidth, float screenWidth, float screenHeight, float scaleWHRatio) {
        // If either argument is null, only a debug line is logged and every field keeps its old
        // value.
        if (layerBean != null && sticker != null) {
            this.layerBean = layerBean;
            ElsaRemoteLog.logLocal(TAG2, " sticker layer index " + layerBean.index + " layer pos left: " +layerBean.position.left + " top: " + layerBean.position.top);

            layerRect = calcLayerRect(layerBean, targetWidth, screenWidth, screenHeight, scaleWHRatio);
            float width = layerRect.width();
            float height = layerRect.height();
            bitmap = sticker;
            // compute transform matrix
            matrix = new Matrix();
            // Translate first, then scale about the new top-left, so the bitmap origin stays
            // pinned there; for example a 600x400 bitmap in a 300x200 rect gets sx = sy = 0.5.
            matrix.postTranslate(layerRect.left, layerRect.top);
            float sx = width / sticker.getWidth();
            float sy = height / sticker.getHeight();
            matrix.postScale(sx, sy, layerRect.left, layerRect.top);
            baseWidth = layerRect.width();
            baseHeight = layerRect.height();

            // A freshly placed sticker starts without the border and handles, which draw shows
            // only while dirty is set.
            dirty = false;
            paddedRect = new RectF(layerRect);
            expandBorder();
            updateHandleRects();
            actionIndex = 1;
            ElsaRemoteLog.logLocal(TAG2, " sticker layer index " + layerBean.index + " dstRect width: " +layerRect.width() + " height: " + layerRect.height());
        } else {
            ElsaRemoteLog.logDebug(TAG2, "layer == null");
        }
    }

    /**
     * Needs layerRect, baseWidth and baseHeight from an earlier setSticker or onBoundsChanged. The
     * matrix is rebuilt from the unrotated top-left, so rotations and scales posted to the old
     * matrix are not carried over.
     */
    public void updateBitmap(Bitmap sticker) {
        bitmap = sticker;
        matrix = new Matrix();
        matrix.postTranslate(layerRect.left, layerRect.top);
        float sx = baseWidth / sticker.getWidth();
        float sy = baseHeight / sticker.getHeight();
        matrix.postScale(sx, sy, layerRect.left, layerRect.top);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);

        // The label appears only for layers whose name contains the first marker and not the
        // second, unless skipTheme is set.
        if (!skipTheme && layerName.contains("主体") && !layerName.contains("装饰")) {
            drawTheme(canvas);
        }

        if (dirty) {
            canvas.save();
            // Rotating about the padded rect's centre keeps the border and handles turned with the
            // bitmap.
            canvas.rotate(rotation, paddedRect.centerX(), paddedRect.centerY());
            canvas.drawRect(paddedRect, borderPaint);

            handlePaint.setColor(Color.WHITE);
            handlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(refreshRect.centerX(), refreshRect.centerY(), dpToPx(context, 10 * 2), handlePaint);
            canvas.drawCircle(rotateRect.centerX(), rotateRect.centerY(), dpToPx(context, 10 * 2), handlePaint);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), dpToPx(context, 10 * 2), handlePaint);

            // The outlines are drawn after the white fills so a faint dark ring sits on top of
            // each handle.
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(2);
            handlePaint.setColor(0x1F000000);
            canvas.drawCircle(refreshRect.centerX(), refreshRect.centerY(), dpToPx(context, 10 * 2), handlePaint);
            canvas.drawCircle(rotateRect.centerX(), rotateRect.centerY(), dpToPx(context, 10 * 2), handlePaint);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), dpToPx(context, 10 * 2), handlePaint);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float height = fontMetrics.bottom;
            float offset = (fontMetrics.bottom - fontMetrics.top) / 2 - height;
            canvas.drawText("+1", deleteRect.centerX(), deleteRect.centerY() + offset, textPaint);

            canvas.drawBitmap(deleteIcon, iconRect, refreshRect, null);
            canvas.drawBitmap(refreshIcon, iconRect, rotateRect, null);
            canvas.restore();
            ElsaRemoteLog.logLocal(TAG2, "rotateAngle " + rotation);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        StickerLayer layer = (StickerLayer) super.clone();
        // A new Matrix is built from this one so later post-operations on the clone or the
        // original don't move the other's bitmap.
        layer.matrix = new Matrix(matrix);
        layer.baseWidth = baseWidth;
        return layer;
    }

    @Override
    public void onTransform(float rotateAngle, float px, float py) {
        matrix.postRotate(rotateAngle, px, py);
        rotation += rotateAngle;
        rotateHandles();
    }

    @Override
    public void scaleLayer(float scale, float px, float py) {
        // The bitmap scales about the gesture pivot, and the running scale is multiplied in; for
        // example 2 then 0.5 brings it back to 1.
        matrix.postScale(scale, scale, px, py);
        super.scaleLayer(scale, px, py);
        this.scale *= scale;
    }

    @Override
    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        super.translate(dx, dy);
    }

    @Override
    public void onMove(float dx, float dy) {
        // both scale and rotation use the handle vectors taken before scaling
        float px = this.layerRect.centerX();
        float py = this.layerRect.centerY();
        float prevX = this.rotateHandle.centerX();
        float prevY = this.rotateHandle.centerY();
        float prevVectorX = prevX - px;
        float prevVectorY = prevY - py;
        float currX = prevX + dx;
        float currY = prevY + dy;
        float currVectorX = currX - px;
        float currVectorY = currY - py;
        float prevLength = (float) Math.sqrt(prevVectorX * prevVectorX + prevVectorY * prevVectorY);
        float currLength = (float) Math.sqrt(currVectorX * currVectorX + currVectorY * currVectorY);

        // 缩放
        {
            // Length ratio of the handle vector after and before the drag; for example from
            // (100,0) to (100,100) it is 141.4/100, about 1.414.
            float scale = currLength / prevLength;
            float currentWidth = layerRect.width() * scale;
            // 限制最小尺寸
            if (currentWidth / baseWidth < 0.15f) return;
            this.matrix.postScale(scale, scale, layerRect.centerX(), layerRect.centerY());
            this.scale *= scale;
            RectUtils.scaleRect(layerRect, scale);
            paddedRect.set(layerRect);
            expandBorder();
            layoutHandles();
        }

        // 旋转
        {
            // Cosine of the angle between the two vectors; with the vectors above it is
            // 10000/(100*141.4), about 0.707, which gives 45 degrees. Rounding can push it just
            // past ±1, where acos would give NaN, so such steps skip the rotation while the scale
            // already applied stays.
            double ca = (prevVectorX * currVectorX + prevVectorY * currVectorY) / (prevLength * currLength);
            if (ca > 1 || ca < -1) return;
            float cross = prevVectorX * currVectorY - currVectorX * prevVectorY;
            // The sign of the 2D cross product sets the direction; (100,0) to (100,100) gives
            // 10000 > 0, so +45.
            float angle = (cross > 0 ? 1 : -1) * (float) Math.toDegrees(Math.acos(ca));
            rotation += angle;
            this.matrix.postRotate(angle, this.layerRect.centerX(), this.layerRect.centerY());
            rotateHandles();
        }
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // The rect is recomputed from the new bounds, and the matrix is rebuilt from scratch, so
        // rotations and scales earlier posted to it are not carried over; the rotation and scale
        // fields are left as they were.
        layerRect = calcLayerRect(layerBean, left, top, right, bottom);
        float width = layerRect.width();
        float height = layerRect.height();
        // compute transform matrix
        matrix = new Matrix();
        matrix.postTranslate(layerRect.left, layerRect.top);
        float sx = width / bitmap.getWidth();
        float sy = height / bitmap.getHeight();
        matrix.postScale(sx, sy, layerRect.left, layerRect.top);
        baseWidth = layerRect.width();
        baseHeight = layerRect.height();
        paddedRect = new RectF(layerRect);
        expandBorder();
        updateHandleRects();
    }
}
