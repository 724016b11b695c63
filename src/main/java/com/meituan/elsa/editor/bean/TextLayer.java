/*
 * Renders an editable single-line text layer on a canvas and handles its move, scale and rotate
 * gestures on top of the box and handle logic inherited from LayerControlBox. setLayerText or
 * onBoundsChanged must run first: they compute layerRect from the LayerBean, apply colour,
 * alignment, font and a width-fitted text size to textPaint3, and build paddedRect, outlineRect
 * and the handle rects. draw then calls drawContent, which rebuilds the outline and padded boxes
 * around the measured text on every frame. When the layer is dirty, draw also paints the dashed
 * outline, the border, the handles and their labels, all rotated about the centre of paddedRect.
 * updateTextStyle edits the style live, and its "cancel" and "done" states use layerBackup and
 * textBackup to undo or commit those edits.
 */
package com.meituan.elsa.editor.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meituan.elsa.editor.resource.MFont;

import unnamed.EffectResourceManager;
import unnamed.ElsaRemoteLog;
import unnamed.RectUtils;

public class TextLayer extends LayerControlBox {
    public static final String logTag = TextLayer.class.getSimpleName();

    public String text;
    /**
     * Accumulated drag translation from translate; because these are ints, the compound += drops
     * the fractional part of each dx and dy.
     */
    public int offsetX, offsetY;

    public Typeface typeface;

    public TextPaint textPaint3 = new TextPaint();

    /**
     * Cumulative zoom, multiplied by scaleLayer and onMove and applied as a canvas scale in
     * drawContent.
     */
    public float scale = 1.0f;

    /**
     * Static, so every instance shares one value; each constructor overwrites it with 22dp in
     * pixels.
     */
    public static int handlePadding = 18;

    /**
     * Hold the last bounds arguments passed to applyLayerStyle.
     */
    public float layerTop, layerLeft, layerWidth, layerHeight;

    /**
     * Width of layerRect when the layout was last built; onMove measures the minimum allowed zoom
     * against it.
     */
    public float originalWidth;
    public Paint outlinePaint;
    public RectF outlineRect;

    /**
     * replaceOnNextInput stays false with this constructor, so appendText appends from the start.
     */
    public TextLayer(Context context, TemplateItem.LayerBean layerBean) {
        super(context, layerBean);
        initPaints(context);
    }

    // replaceOnNextInput 为 true 时，下一次输入会替换现有文字
    public TextLayer(Context context, TemplateItem.LayerBean layerBean, boolean replaceOnNextInput) {
        super(context, layerBean);
        this.replaceOnNextInput = replaceOnNextInput;
        initPaints(context);
    }

    // 初始化边距和虚线边框画笔
    private void initPaints(Context context) {
        handlePadding = dpToPx(context, 22);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(4.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 12px drawn, then 12px skipped.
        PathEffect pathEffect = new DashPathEffect(new float[]{12, 12}, 0);
        outlinePaint.setPathEffect(pathEffect);

    }


    /**
     * Snapshot of the bean, and of the text, taken in setLayerText; the "cancel" state restores
     * from them and the "done" state overwrites them.
     */
    public TemplateItem.LayerBean layerBackup;
    public String textBackup;

    // 解析LayerBean 进行图层的调整
    private void applyLayerStyle(TemplateItem.LayerBean layer, float left, float top, float right, float bottom) {

        // The bounds are stored under swapped-looking names, exactly as received: the callers pass
        // centre X, centre Y, fit width and fit height.
        layerHeight = bottom;
        layerWidth = right;
        layerTop = top;
        layerLeft = left;

        String color = layer.getTextColor();
        // A colour string that Color.parseColor rejects is caught here and falls back to black,
        // the same as an empty colour.
        try {
            if (!TextUtils.isEmpty(color)) {
                ElsaRemoteLog.logLocal(logTag, "text textColor " + color);
                textPaint3.setColor(Color.parseColor(color));
            } else {
                textPaint3.setColor(Color.BLACK);
            }
        } catch (Exception e) {
            ElsaRemoteLog.logDebug(logTag, "init err " + e.getLocalizedMessage());
            textPaint3.setColor(Color.BLACK);
        }

        String align = layer.getAlign();
        if (!TextUtils.isEmpty(align)) {
            ElsaRemoteLog.logLocal(logTag, "align " + align);
            // Unknown alignment strings also become CENTER inside setAlignment.
            setAlignment(textPaint3, align);
        } else {
            ElsaRemoteLog.logLocal(logTag, "no align ");
            textPaint3.setTextAlign(Paint.Align.CENTER);
        }

        if (!TextUtils.isEmpty(layer.getFontFamily())) {
            ElsaRemoteLog.logLocal(logTag, "layer.getFontFamily(): " + layer.getFontFamily());
            MFont font = EffectResourceManager.getInstance(context).getFont(layer.getFontFamily());

            //字体
            if (font != null && !TextUtils.isEmpty(font.localPath)) {
                setFontFromFile(font.localPath);
                ElsaRemoteLog.logLocal(logTag, "parseLayerBean font.localPath: " + font.localPath);
            }

        } else {
            ElsaRemoteLog.logLocal(logTag, "layer.getFontFamily empty ");
        }


        // 字号
        float fontRatio = 1.0f;
        // Size and spacing are left untouched when fontSize is zero or negative.
        if (layer.getFontSize() > 0) {
            float ratioWidth = left * 1.0f / right;
            float ratioHeight = top * 1.0f / bottom;
            float min = Math.min(ratioWidth, ratioHeight);
            if (min > 0) {
                fontRatio = ratioWidth;
            }

            // Letter spacing is set in ems, so the spacing is divided by the font size:
            // letterSpace 4 at fontSize 40 gives 0.1.
            float fontSpace = layer.letterSpace * 1.0f / layer.fontSize;
            textPaint3.setLetterSpacing(fontSpace);
            ElsaRemoteLog.logLocal(logTag, "layer font ratio(): " + fontRatio);

            // fitTextSize reads layerRect and text, so both must be assigned before this method
            // runs.
            float textSize = fitTextSize(layer.fontSize);
            textPaint3.setTextSize(textSize);
            ElsaRemoteLog.logLocal(logTag, "layer font spacing: " + fontSpace);
        }

    }

    // 文字超出图层宽度时按比例缩小字号
    private float fitTextSize(int rawTextSize) {
        // The raw size must be set before measuring, because measureText uses the paint's current
        // size.
        textPaint3.setTextSize(rawTextSize);
        float textWidth = textPaint3.measureText(text);
        if (textWidth < layerRect.width()) {
            return rawTextSize;
        }
        // Shrinks linearly so the text width matches the layer width: raw 40, measured 500, layer
        // width 400 gives 40 × 400 / 500 = 32. When the widths are equal, the result is the raw
        // size.
        return rawTextSize * layerRect.width() / textWidth;
    }

    // 对齐
    private void setAlignment(Paint paint, String alignment) {
        if (paint != null) {
            switch (alignment) {
                case "left":
                    paint.setTextAlign(Paint.Align.LEFT);
                    break;
                case "center":
                    paint.setTextAlign(Paint.Align.CENTER);
                    break;
                case "right":
                    paint.setTextAlign(Paint.Align.RIGHT);
                    break;
                default:
                    paint.setTextAlign(Paint.Align.CENTER);
                    break;
            }
        }
    }

    /**
     * The centerX and centerY arguments are not read; the position comes from layerRect. The
     * method also rewrites paddedRect and outlineRect on every call, so the boxes follow the
     * current text size.
     */
    public void drawContent(Canvas canvas, int centerX, int centerY, float scale, float rotation) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (textPaint3 != null)
            textPaint3.setTypeface(typeface);

        RectF textRectF = new RectF();
        // 文本原始正交包围框
        Rect textBound = new Rect();
        textPaint3.getTextBounds(text, 0, text.length(), textBound);

        // FontMetrics 计算文字中线到基线的距离
        Paint.FontMetricsInt fontMetrics = textPaint3.getFontMetricsInt();
        // Distance from the vertical middle of the font box down to the baseline. Top -41 and
        // bottom 10 give 51 / 2 - 10 = 15 in integer arithmetic; adding it to a centre Y yields a
        // baseline that centres the glyphs.
        float extraOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        // 兼容空文本
        if(textBound.height() <= 0) {
            // Text made only of spaces can have empty bounds; a minimal height keeps the boxes
            // from collapsing.
            textBound.set(0, 0, 0, (int)extraOffsetY);
        }
        RectUtils.toRectF(textRectF, textBound, 0);

        // 图层移动到图层位置
        textRectF.offset(layerRect.left, layerRect.top); // 当前文本正交包围框左上角位置
        // Shift that moves the text box's centre onto the layer centre; it is applied to every box
        // below so that all of them stay concentric.
        float offsetX = layerRect.centerX() - textRectF.centerX();
        float offsetY = layerRect.centerY() - textRectF.centerY();

        paddedRect.set(textRectF.left - handlePadding, textRectF.top - handlePadding, textRectF.right + handlePadding, textRectF.bottom + handlePadding);
        // The outline sits a quarter of the handle padding outside the text (an integer division,
        // so 66 gives 16), inside the padded box.
        outlineRect.set(textRectF.left - handlePadding/4, textRectF.top - handlePadding/4, textRectF.right + handlePadding/4, textRectF.bottom + handlePadding/4);

        // 平移到图层中心
        paddedRect.offset(offsetX, offsetY);
        outlineRect.offset(offsetX, offsetY);

        // 文本居中
        textRectF.offset(offsetX, offsetY);

        // 文字位置微调
        float baselineY = textRectF.centerY() + extraOffsetY;

        // The boxes are scaled to match the canvas zoom, which is applied about the same centre
        // just below.
        RectUtils.scale(paddedRect, scale);
        RectUtils.scale(outlineRect, scale);
        canvas.save();
        canvas.scale(scale, scale, paddedRect.centerX(), paddedRect.centerY());
        canvas.rotate(rotation, paddedRect.centerX(), paddedRect.centerY());


        // The x anchor depends on the paint's alignment: RIGHT anchors at the right edge, LEFT at
        // the left edge, and CENTER at the centre, so the glyphs land inside textRectF in every
        // case.
        if (textPaint3.getTextAlign() == Paint.Align.RIGHT) {
            canvas.drawText(text, textRectF.right, baselineY, textPaint3);
        } else if (textPaint3.getTextAlign() == Paint.Align.LEFT){
            canvas.drawText(text, textRectF.left, baselineY, textPaint3);
        } else {
            canvas.drawText(text, textRectF.centerX(), baselineY, textPaint3);
        }

        canvas.restore();

    }


    /**
     * 设置文字图层
     */
    public void setLayerText(String text, TemplateItem.LayerBean layerData, float centerX, float centerY, float fitWidth, float fitHeight) {
        ElsaRemoteLog.logLocal(logTag, "text " + text + " layer index " + layerData.index + " layer pos left: " + layerData.position.left + " top: " + layerData.position.top);
        // Resets rotation and zoom, then stores the text before layout, because applyLayerStyle
        // measures it.
        this.layerBean = layerData;
        paddedRect = new RectF();
        rotation = 0;
        this.scale = 1;
        this.text = text;
        textBackup = text;

        this.layerRect = calcLayerRect(layerBean, centerX, centerY, fitWidth, fitHeight);

        // layer
        applyLayerStyle(layerBean, centerX, centerY, fitWidth, fitHeight);

        // Taken after applyLayerStyle, so it is the fitted starting width used for the 0.15 zoom
        // floor in onMove.
        originalWidth = layerRect.width();

        // resize和真正的编辑器保持一样的布局
        this.dirty = false;
        this.paddedRect = new RectF(this.layerRect);
        expandBorder();
        updateHandleRects();
        this.actionIndex = 2;
        try {
            // If the clone fails, layerBackup keeps its previous value.
            this.layerBackup = (TemplateItem.LayerBean) this.layerBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Created last, because drawContent and rotateHandles write into outlineRect.
        this.outlineRect = new RectF(this.paddedRect);
    }

    public void appendText(String characters) {
        // The flag is consumed by the first input, so only one input replaces the text.
        if (replaceOnNextInput) {
            this.text = characters;
            replaceOnNextInput = false;
        } else {
            this.text += characters;
        }
    }

    /**
     * The colour is written to layerBean before parsing, and Color.parseColor throws
     * IllegalArgumentException out of this method for a string it cannot parse. Empty input
     * changes nothing.
     */
    public void setTextColor(String color) {
        ElsaRemoteLog.logLocal(logTag, "setColor color " + color);

        // 更新文字颜色
        if (textPaint3 != null && !TextUtils.isEmpty(color)) {
            this.layerBean.textColor = color;
            textPaint3.setColor(Color.parseColor(color));
        }


    }

    public void setFontFromFile(String fontPath) {
        typeface = Typeface.createFromFile(fontPath);
        ElsaRemoteLog.logLocal(logTag, "updateFontType mTypeFace " + typeface + " fontPath" + fontPath);
    }

    public boolean replaceOnNextInput = false;

    /**
     * 图层样式
     */
    public void updateTextStyle(String fontFamily, String hexColor, String status) {
        // Status strings are compared ignoring case; a status other than editing, cancel or done
        // does nothing.
        if (status.equalsIgnoreCase("editing")) {
            if (!TextUtils.isEmpty(fontFamily)) {
                this.layerBean.fontFamily = fontFamily;

                MFont effectResource = EffectResourceManager.getInstance(context).getFont(fontFamily);
                if (effectResource != null && !TextUtils.isEmpty(effectResource.localPath)) {

                    Typeface typeface = Typeface.createFromFile(effectResource.localPath);
                    this.typeface = typeface;

                    ElsaRemoteLog.logLocal(logTag, "updateTextStyle editing fontFamily " + fontFamily + " path: " + effectResource.localPath);
                }

            }

            // 颜色
            if (!TextUtils.isEmpty(hexColor)) {
                this.layerBean.textColor = hexColor;
                setTextColor(hexColor);
            }

        } else if (status.equalsIgnoreCase("cancel")) {
            // Restores the font, colour and text recorded at the last setLayerText or "done", then
            // reloads the font file and the paint colour to match.
            this.layerBean.fontFamily = layerBackup.fontFamily;
            this.layerBean.textColor = layerBackup.textColor;
            this.layerBean.text = textBackup;
            text = textBackup;
            if (!TextUtils.isEmpty(this.layerBean.fontFamily)) {

                MFont effectResource = EffectResourceManager.getInstance(context).getFont(layerBean.fontFamily);
                if (effectResource != null && !TextUtils.isEmpty(effectResource.localPath)) {

                    ElsaRemoteLog.logLocal(logTag, "updateTextStyle cancel fontFamily " + fontFamily + " path: " + effectResource.localPath);
                    this.layerBean.fontFamily = layerBackup.fontFamily;
                    setFontFromFile(effectResource.localPath);

                }
            }

            if (!TextUtils.isEmpty(this.layerBean.textColor)) {
                setTextColor(layerBean.textColor);

            }
        } else if (status.equalsIgnoreCase("done")) {
            // Commits the current style and text as the new baseline that a later "cancel" returns
            // to.
            layerBackup.fontFamily = this.layerBean.fontFamily;
            layerBackup.textColor = this.layerBean.textColor;


            this.layerBean.text = text;
            textBackup = text;
            ElsaRemoteLog.logLocal(logTag, "updateTextStyle done text: " + this.layerBean.text + " mTextBackup " + textBackup);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // The text is drawn on every frame, while the handles below are drawn only when the layer
        // is dirty.
        drawContent(canvas, offsetX, offsetY, scale, rotation);

        if (dirty) {
            // Handle positions are recomputed before they are rotated, because the rotation acts
            // on freshly laid-out rects.
            layoutHandles();
            rotateHandles();

            canvas.save();

            // 旋转结果
            canvas.rotate(rotation, paddedRect.centerX(), paddedRect.centerY());

            // 图层边框 与旋转方向相同
            canvas.drawRect(outlineRect, outlinePaint);
            canvas.drawRect(paddedRect, borderPaint);

            // handlePaint is reconfigured before each pass: first white filled shapes, then a 2px
            // stroke with 0x1F alpha drawn over the same shapes.
            handlePaint.setColor(Color.WHITE);
            handlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(refreshRect.centerX(), refreshRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawCircle(rotateRect.centerX(), rotateRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawRoundRect(extraRect, dpToPx(context, 20), dpToPx(context, 20), handlePaint);

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(2);
            handlePaint.setColor(0x1F000000);
            canvas.drawCircle(refreshRect.centerX(), refreshRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawCircle(rotateRect.centerX(), rotateRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), dpToPx(context, 20), handlePaint);
            canvas.drawRoundRect(extraRect, dpToPx(context, 20), dpToPx(context, 20), handlePaint);


            // The same middle-to-baseline offset as in drawContent, here from textPaint, centres
            // the labels vertically in their handles.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float extraOffsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            canvas.drawText("+1", deleteRect.centerX(), deleteRect.centerY() + extraOffsetY, textPaint);
            canvas.drawText("编辑", extraRect.centerX(), extraRect.centerY() + extraOffsetY, textPaint);

            // 画出图标
            canvas.drawBitmap(deleteIcon, iconRect, refreshRect, null);
            canvas.drawBitmap(refreshIcon, iconRect, rotateRect, null);
            canvas.restore();
        }
    }

    // 复制文字相关状态
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is a field copy. The paint is replaced with a new TextPaint built from this
        // one, so that changing a clone's colour or size does not change the original. The
        // typeface object stays shared.
        TextLayer obj = (TextLayer) super.clone();
        obj.offsetX = offsetX;
        obj.offsetY = offsetY;
        obj.textPaint3 = new TextPaint(textPaint3);
        obj.text = text;
        obj.scale = scale;
        obj.typeface = typeface;
        return obj;
    }

    @Override
    public void updateHandleRects() {
        super.updateHandleRects();
        // 编辑button
        extraRect = new RectF(paddedRect.left - LayerControlBox.dpToPx(context, 28), paddedRect.top - LayerControlBox.dpToPx(context, 20),
                paddedRect.left + LayerControlBox.dpToPx(context, 28), paddedRect.top + LayerControlBox.dpToPx(context, 20));
        spareRect = new RectF(extraRect);
        bodyTouchArea = new RectF(spareRect.left - 20, spareRect.top - 20, spareRect.right + 20, spareRect.bottom + 20);
    }

    @Override
    public void onTransform(float rotation, float distance, float scale) {
        // Only the rotation change is applied; the distance and scale arguments are not read.
        this.rotation += rotation;
        rotateHandles();
    }

    @Override
    public void rotateHandles() {
        super.rotateHandles();
        // The extra rects are rotated about the centre of paddedRect, the same pivot that draw
        // uses for the canvas.
        RectUtils.rotate(spareRect, paddedRect.centerX(), paddedRect.centerY(), rotation);
        RectUtils.rotate(bodyTouchArea, paddedRect.centerX(), paddedRect.centerY(), rotation);
        RectUtils.rotate(outlineRect, paddedRect.centerX(), paddedRect.centerY(), rotation);
    }

    @Override
    public void scaleLayer(float scale, float centerX, float centerY) {
        // The local zoom accumulates multiplicatively, so two calls with 1.2 give 1.44.
        this.scale *= scale;
        super.scaleLayer(scale, centerX, centerY);
    }

    @Override
    public void layoutHandles() {
        super.layoutHandles();

        // offsetTo keeps each rect's size. bodyTouchArea sits 20px further up and left to keep its
        // 20px margin around spareRect.
        extraRect.offsetTo(paddedRect.left - LayerControlBox.dpToPx(context, 28), paddedRect.top - LayerControlBox.dpToPx(context, 20));
        spareRect.offsetTo(paddedRect.left - LayerControlBox.dpToPx(context, 28), paddedRect.top - LayerControlBox.dpToPx(context, 20));
        bodyTouchArea.offsetTo(paddedRect.left - LayerControlBox.dpToPx(context, 28) - 20, paddedRect.top - LayerControlBox.dpToPx(context, 20) - 20);
    }

    @Override
    public void translate(float dx, float dy) {
        // The text offsets, the inherited rects and the extra rects are all moved by the same
        // delta so that they stay aligned.
        offsetX += dx;
        offsetY += dy;
        super.translate(dx, dy);
        outlineRect.offset(dx, dy);
        extraRect.offset(dx, dy);
        spareRect.offset(dx, dy);
    }

    @Override
    public void onMove(float distanceX, float distanceY) {
        // A drag on the rotate handle both zooms and turns the layer, measured against the layer
        // centre.
        float oldX = layerRect.centerX();
        float oldY = layerRect.centerY();

        // 中心到控制手柄的向量
        float vCenterToHandleX = rotateHandle.centerX() - oldX;
        float vCenterToHandleY = rotateHandle.centerY() - oldY;

        // 中心到新的控制手柄的向量
        float newHandleCenterX = rotateHandle.centerX() + distanceX;
        float newHandleCenterY = rotateHandle.centerY() + distanceY;

        float vCenterToNewHandleX = newHandleCenterX - oldX;
        float vCenterToNewHandleY = newHandleCenterY - oldY;

        float oldVectorLength = (float) Math.sqrt(vCenterToHandleX * vCenterToHandleX + vCenterToHandleY * vCenterToHandleY);
        float newVectorLength = (float) Math.sqrt(vCenterToNewHandleX * vCenterToNewHandleX + vCenterToNewHandleY * vCenterToNewHandleY);

        // The zoom is the ratio of the handle's distances from the centre. Handle vector (100, 0)
        // dragged by (0, 100) becomes (100, 100): 141.4 / 100 gives a zoom of 1.414.
        float scale = newVectorLength / oldVectorLength;

        // 放大后太小了
        if ((layerRect.width() * scale / originalWidth) < 0.15f) {
            return;
        }

        this.scale *= scale;


        RectUtils.scale(layerRect, scale);
        paddedRect.set(layerRect);
        expandBorder();
        layoutHandles();

        // The angle between the two vectors: in the example, 10000 / (100 × 141.4) ≈ 0.707, or
        // 45°.
        float cosTheta = (vCenterToHandleX * vCenterToNewHandleX + vCenterToHandleY * vCenterToNewHandleY) /
                (oldVectorLength * newVectorLength);
        // Rounding can push the cosine just outside [-1, 1], where acos returns NaN. Returning
        // here skips only the rotation, since the zoom has already been applied.
        if (cosTheta > 1 || cosTheta < -1) return;


        // The sign of the cross product gives the direction of the turn: 100 × 100 - 100 × 0 =
        // 10000 > 0, so +45° in the example.
        float crossProduct = vCenterToHandleX * vCenterToNewHandleY - vCenterToNewHandleX * vCenterToHandleY;
        int sign = crossProduct > 0 ? 1 : -1;

        float angle = sign * (float) Math.toDegrees(Math.acos(cosTheta));


        rotation += angle;

        rotateHandles();
    }


    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        ElsaRemoteLog.logLocal(logTag, "updateScreenSize");

        // Rebuilds the layout for new bounds in the same order as setLayerText, but keeps the
        // rotation, zoom and backups.
        layerRect = calcLayerRect(layerBean, left, top, right, bottom);


        // layer
        applyLayerStyle(layerBean, left, top, right, bottom);

        paddedRect = new RectF();
        originalWidth = layerRect.width();

        this.paddedRect = new RectF(this.layerRect);
        expandBorder();
        updateHandleRects();

        outlineRect = new RectF(this.paddedRect);
    }


    public String getText() {
        return text;
    }

    /**
     * Sets the text directly, without consuming replaceOnNextInput and without touching textBackup
     * or layerBean.
     */
    public void setText(String text) {
        this.text = text;
    }
}
