/*
 * Draws a two-thumb range selector over segmentCount equal segments: a label row, a tick-divider
 * row, a track split into unselected, selected and unselected pieces, and two thumb bitmaps. Each
 * Thumb keeps a fraction of the track, and its position is that fraction rounded to the nearest
 * tick. getMinThumb and getMaxThumb reorder the thumbs by position on each call. A touch-down
 * grabs the thumb within 0.6 of a segment, moves drag it inside the track, and touch-up snaps both
 * thumbs to ticks and reports the min and max positions to the listener. Most methods first offer
 * the call to PatchProxy and skip their own body when it is dispatched.
 */
package com.meituan.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Extends ImageView and calls super.onDraw first, so any image set on the view is drawn beneath
 * the scale; the scale's own layout comes from the fields below, filled in the three-argument
 * constructor.
 */
public class HotelRangeSeekBar extends ImageView {
    /**
     * Static hook passed to each PatchProxy.isSupport check in this class; the inner Thumb class
     * has its own separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Thickness of the track in pixels, from the lineHeight1 attribute or a dimension resource; it
     * is also used when measuring and when placing the divider row.
     */
    private float lineHeight;
    private Drawable lineDrawable;
    private Drawable lineSelectedDrawable;
    /**
     * Must be a BitmapDrawable: the constructor and drawThumb cast it to read its bitmap, and any
     * other drawable type throws ClassCastException there.
     */
    private Drawable thumbDrawable;
    private Drawable dividerDrawable;
    private Paint textPaint;
    /**
     * Number of equal segments; labels and dividers run from index 0 to segmentCount inclusive, so
     * there are segmentCount + 1 of each. The constructor sets it to 5.
     */
    private int segmentCount;
    private int textColor;
    /**
     * -1 means no gray color was configured; drawLabel then leaves the paint color untouched for
     * labels outside the range.
     */
    private int textGrayColor;
    /**
     * The two thumbs are interchangeable: neither is fixed as the minimum, and getMinThumb and
     * getMaxThumb decide by position each time they are called.
     */
    private Thumb firstThumb;
    private Thumb secondThumb;
    /**
     * Distance from the view's left edge to the track start: half the thumb width (integer
     * division), plus 1, plus left padding, so a thumb centred on ratio 0 stays inside the view.
     */
    private float leftOffset;
    private float rightOffset;
    /**
     * Reused on every draw instead of being allocated; onDraw and drawRangeLine overwrite their
     * edges each time.
     */
    private Rect dividerBounds;
    private Rect rangeBounds;
    /**
     * Bitmap size of the thumb, read once in the constructor; thumbWidth feeds both offsets and
     * thumbHeight feeds the measured height.
     */
    public int thumbWidth;
    public int thumbHeight;

    /**
     * When non-null it must hold at least segmentCount + 1 entries, one per tick, or labels.get(i)
     * in onDraw throws.
     */
    private List<String> labels;
    private OnRangeChangeListener rangeChangeListener;


    /**
     * Chains to the two-argument constructor with no attributes, so every value comes from the
     * default style and resource fallbacks.
     */
    public HotelRangeSeekBar(Context context) {
        this(context, null);
        // This redirect check runs only after the chained constructor has already done all the
        // initialization.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9b42365fecc15b1f61ec081b53af7a9d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9b42365fecc15b1f61ec081b53af7a9d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Chains with mtRangeSeekBarStyle as the default style attribute, so a theme can supply the
     * attributes read by the three-argument constructor.
     */
    public HotelRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mtRangeSeekBarStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2c7e6fcbbeced9361e2474045e4d02dd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2c7e6fcbbeced9361e2474045e4d02dd", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public HotelRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When this call is dispatched, the constructor returns before any field below is set.
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "f76424a833d335824540f2e53d690a77", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "f76424a833d335824540f2e53d690a77", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
        segmentCount = 5;
        firstThumb = new Thumb();
        secondThumb = new Thumb();
        textPaint = new Paint();
        dividerBounds = new Rect();
        rangeBounds = new Rect();
        Resources resources = getResources();
        // Values come from the layout attributes first, then from the defStyle theme attribute;
        // each read below has a resource or -1 fallback.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HotelRangeSeekBar, defStyle, 0);
        //初始化中间线的属性
        float defaultLineHeight = resources.getDimension(R.dimen.default_rangeseekbar_line_height);
        lineHeight = ta.getDimension(R.styleable.HotelRangeSeekBar_lineHeight1, defaultLineHeight);
        //初始化进度线的图片
        lineDrawable = getDrawableOrDefault(ta, resources, R.styleable.HotelRangeSeekBar_drawableLine1, R.drawable.commonui_range_seekbar_line);
        //初始化选中进度线的属性
        lineSelectedDrawable = getDrawableOrDefault(ta, resources,
            R.styleable.HotelRangeSeekBar_drawableLineSelected1, R.drawable.commonui_rangeseekbar_line_selected);
        //初始化滑块图片
        thumbDrawable = getDrawableOrDefault(ta, resources, R.styleable.HotelRangeSeekBar_drawableThumb1, R.drawable.commonui_rangeseekbar_node_edge);
        //设置divider
        dividerDrawable = resources.getDrawable(R.drawable.rangeseekbar_horizontal_divider);
        //初始化文字大小
        float defaultTextSize = resources.getDimension(R.dimen.default_rangeseekbar_text_size);
        textPaint.setTextSize(ta.getDimension(R.styleable.HotelRangeSeekBar_android_textSize, defaultTextSize));
        //初始化文字颜色
        textColor = ta.getColor(R.styleable.HotelRangeSeekBar_android_textColor, -1);
        // When the attribute is absent, the paint's initial color is used for in-range labels.
        if (!ta.hasValue(R.styleable.HotelRangeSeekBar_android_textColor)) {
            textColor = textPaint.getColor();
        }
        // Left at -1 when the attribute is absent, which drawLabel treats as no gray color.
        textGrayColor = ta.getColor(R.styleable.HotelRangeSeekBar_textGrayColor1, -1);
        // 文字抗锯齿
        textPaint.setAntiAlias(true);
        //初始化滑块宽高
        thumbWidth = ((BitmapDrawable) thumbDrawable).getBitmap().getWidth();
        thumbHeight = ((BitmapDrawable) thumbDrawable).getBitmap().getHeight();
        //左右偏移量是指选中的进度线的相对位置
        leftOffset = thumbWidth / 2 + 1 + getPaddingLeft();
        rightOffset = thumbWidth / 2 + 1 + getPaddingRight();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "de5aa5cc29dd6065b80bea33d4cb6d40", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "de5aa5cc29dd6065b80bea33d4cb6d40", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no segments the view takes no space at all.
        if (segmentCount == 0) {
            setMeasuredDimension(0, 0);
        } else {
            // The spec size is used in every width mode, so a wrap_content width takes whatever
            // size the parent passes.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int height;
            if (heightMode == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            } else {
                height = (int) (0
                    + Math.max(getLineHeight(), this.thumbHeight)
                    + (textPaint.descent() - textPaint.ascent()) * 2
                    //下面的divider
                    + getPaddingBottom()
                    + dividerDrawable.getIntrinsicHeight()
                    + 20);

            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "4bbb9fe19fe83d10ca481ab010ee7650", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "4bbb9fe19fe83d10ca481ab010ee7650", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // getAction() is not masked, so pointer-down and pointer-up actions of extra fingers match
        // no case; they are still consumed by the final return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pick the thumb before moving it, so the grabbed thumb jumps to the finger on
                // this same event; a touch far from both thumbs presses neither, and the update
                // then does nothing.
                setPressedThumb(toRatio(event.getX()));
                updatePressedThumb(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePressedThumb(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release comes first so later moves without a new down move nothing; the sync
                // then snaps both ratios to ticks, so the listener receives snapped min and max
                // positions.
                releasePressedThumbs();
                updateThumbPositions();
                invalidate();
                if (rangeChangeListener != null) {
                    rangeChangeListener.onRangeChanged(this, getMinThumb().getPosition(), getMaxThumb().getPosition());
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    private void updatePressedThumb(float cx) {
        if (PatchProxy.isSupport(new Object[]{cx}, this, changeQuickRedirect, false, "16a50b96a1cc055d0aa830d3f6da3773", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cx}, this, changeQuickRedirect, false, "16a50b96a1cc055d0aa830d3f6da3773", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Only a thumb marked pressed by setPressedThumb moves; with none pressed the drag is
        // ignored.
        Thumb pressedThumb = getPressedThumb();
        if (pressedThumb != null) {
            float ratio = toRatio(cx);
            // Touches past either end of the track give a ratio outside [0, 1] and are dropped,
            // not clamped, so the thumb stays at its last in-track point. Example: a 300 px track
            // starting at 16 maps x = 330 to 314 / 300 ≈ 1.05, which is ignored.
            if (isValidRatio(ratio)) {
                pressedThumb.setRatio(ratio);
            }
        }
    }

    /**
     * Places the bitmap's left edge so its centre lies on the tick position for ratio;
     * indicatorTop is used directly as the bitmap's top.
     */
    private void drawThumb(float ratio, Drawable drawable, Canvas canvas, float indicatorTop) {
        if (PatchProxy.isSupport(new Object[]{ratio, drawable, canvas, indicatorTop}, this, changeQuickRedirect, false, "31b122351a5cba4174c266865d2c0a8b", 4611686018427387904L, new Class[]{Float.TYPE, Drawable.class, Canvas.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ratio, drawable, canvas, indicatorTop}, this, changeQuickRedirect, false, "31b122351a5cba4174c266865d2c0a8b", new Class[]{Float.TYPE, Drawable.class, Canvas.class, Float.TYPE}, Void.TYPE);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // 根据左边偏移计算图片的横坐标,需要减去图片宽的一半,使得图片的中心点和横坐标相等
        canvas.drawBitmap(bitmap, ratioToPixel(ratio)
            + leftOffset
            - bitmap.getWidth() / 2, indicatorTop, new Paint());
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "44349f145e255440a272c9ebd349f0a2", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "44349f145e255440a272c9ebd349f0a2", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            // Base ImageView content is drawn first so the scale paints over it.
            super.onDraw(canvas);
            //最小值的position
            int minPosition = this.getMinThumb().getPosition();
            //最大值的position
            int maxPosition = this.getMaxThumb().getPosition();
            // Labels use the snapped positions while the track below uses raw ratios, so during a
            // drag a label changes color only when a thumb crosses the midpoint between ticks.
            // Example: min position 1 and max 3 highlight labels 1, 2 and 3 and gray 0, 4 and 5.
            for (int i = 0; labels != null && i <= segmentCount; i++) {
                String label = labels.get(i);
                boolean disabled = i < minPosition || i > maxPosition;
                // 绘制刻度文字,范围外的文字置灰
                this.drawLabel(label, i / (float) segmentCount, canvas, 10.0F, disabled);
            }

            //绘制divider
            float extraSpace = (int) getLineHeight() + textPaint.getTextSize() + 8;
            float top = extraSpace;
            dividerBounds.set((int) leftOffset,
                (int) top,
                (int) (getWidth() - rightOffset),
                ((int) top) + dividerDrawable.getMinimumHeight());
            // One tick per index from 0 to segmentCount. Each tick's left edge sits on the tick's
            // x, so the tick extends to the right by its intrinsic width instead of centering on
            // it; only left and right of the shared Rect change between passes.
            for (int i = 0; i <= segmentCount; i++) {
                dividerBounds.left = (int) (getLineWidth() * (i / (float) segmentCount)
                    + leftOffset);
                dividerBounds.right = (int) (getLineWidth() * (i / (float) segmentCount)
                    + leftOffset)
                    + dividerDrawable.getIntrinsicWidth();
                //绘制divier
                dividerDrawable.setBounds(dividerBounds);
                dividerDrawable.draw(canvas);
            }
            // extraSpace now marks the top of the thumb row, which drawThumbs uses as each
            // bitmap's top.
            extraSpace += dividerDrawable.getMinimumHeight() + 8;
            //将Thumb的比例换算为刻度值
            float minValue = segmentCount * (getMinThumb().getRatio());
            float maxValue = segmentCount * (getMaxThumb().getRatio());
            // Centers the track vertically on the thumb: with a 30 px thumb and a 4 px track the
            // track starts 13 px below the thumb top.
            int top1 = (int) (extraSpace + (thumbDrawable.getMinimumHeight()
                - getLineHeight()) / 2);
            rangeBounds.set((int) leftOffset,
                top1,
                (int) (getWidth() - rightOffset),
                (int) (top1 + getLineHeight()));
            //绘制选中的进度线
            drawRangeLine(canvas, rangeBounds, minValue, maxValue);
            //绘制滑块
            drawThumbs(canvas, extraSpace);
        }
    }

    /**
     * Draws the track as three pieces on one reused Rect: unselected from the track start to
     * minBoundX, selected from there to maxBoundX, unselected to the track end. Top and bottom
     * come from the caller. Example: a 300 px track at offset 16 with minValue 1 and maxValue 3 of
     * 5 gives pieces 16–76, 76–196 and 196–316.
     */
    private void drawRangeLine(Canvas canvas, Rect lineBounds, float minValue,
                               float maxValue) {
        if (PatchProxy.isSupport(new Object[]{canvas, lineBounds, minValue, maxValue}, this, changeQuickRedirect, false, "cc0b2b788e10333a96f72b139b49580a", 4611686018427387904L, new Class[]{Canvas.class, Rect.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, lineBounds, minValue, maxValue}, this, changeQuickRedirect, false, "cc0b2b788e10333a96f72b139b49580a", new Class[]{Canvas.class, Rect.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        int minX = (int) leftOffset;
        //最小边界横坐标
        int minBoundX = (int) (getLineWidth() * (minValue / segmentCount)
            + leftOffset);
        //最大边界横坐标
        int maxBoundX = (int) (getLineWidth() * (maxValue / segmentCount)
            + leftOffset);
        int maxX = (int) (getLineWidth() + leftOffset);
        Drawable leftDrawable = lineDrawable;
        Drawable centerDrawable = lineSelectedDrawable;
        Drawable rightDrawable = lineDrawable;

        lineBounds.left = minX;
        lineBounds.right = minBoundX;
        // setBounds must come before each draw, because all three pieces share lineBounds and only
        // its edges differ.
        leftDrawable.setBounds(lineBounds);
        leftDrawable.draw(canvas);

        lineBounds.left = minBoundX;
        lineBounds.right = maxBoundX;
        centerDrawable.setBounds(lineBounds);
        centerDrawable.draw(canvas);

        lineBounds.left = maxBoundX;
        lineBounds.right = maxX;
        rightDrawable.setBounds(lineBounds);
        rightDrawable.draw(canvas);
    }

    /**
     * Draws the pressed first thumb last so it sits on top; otherwise the second thumb is drawn
     * over the first, which also covers the case where the second thumb is pressed.
     */
    private void drawThumbs(Canvas canvas, float indicatorTop) {
        if (PatchProxy.isSupport(new Object[]{canvas, indicatorTop}, this, changeQuickRedirect, false, "78c05d0379ecfa7ece6cfcdc7ea83098", 4611686018427387904L, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, indicatorTop}, this, changeQuickRedirect, false, "78c05d0379ecfa7ece6cfcdc7ea83098", new Class[]{Canvas.class, Float.TYPE}, Void.TYPE);
        } else if (firstThumb.isPressed()) {
            drawThumb(secondThumb, canvas, indicatorTop);
            drawThumb(firstThumb, canvas, indicatorTop);
        } else {
            drawThumb(firstThumb, canvas, indicatorTop);
            drawThumb(secondThumb, canvas, indicatorTop);
        }
    }

    /**
     * Receives the snapped smaller and larger positions, each in 0 to segmentCount; the two can be
     * equal when both thumbs share a tick.
     */
    public interface OnRangeChangeListener {
        void onRangeChanged(HotelRangeSeekBar rangeSeekBar, int minPosition, int maxPosition);
    }

    /**
     * Passing null stops notifications, since onTouchEvent checks for null before calling.
     */
    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        rangeChangeListener = listener;
    }

    /**
     * position is a fraction of the track. The text is centered horizontally on that tick, and the
     * baseline sits one text line height (descent minus ascent) below top.
     */
    private void drawLabel(String label, float position, Canvas canvas, float top,
                           boolean disabled) {
        if (PatchProxy.isSupport(new Object[]{label, position, canvas, top, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b35307bae7ce1f8a40533c9dc8f0b2b9", 4611686018427387904L, new Class[]{String.class, Float.TYPE, Canvas.class, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, position, canvas, top, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b35307bae7ce1f8a40533c9dc8f0b2b9", new Class[]{String.class, Float.TYPE, Canvas.class, Float.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        float left = ratioToPixel(position)
            + leftOffset
            - textPaint.measureText(label)
            / 2;
        float baseline = top
            + textPaint.descent()
            - textPaint.ascent();
        // textPaint is shared by every label, so with no gray color set an out-of-range label
        // keeps whatever color the previous label left on the paint.
        if (disabled) {
            if (textGrayColor != -1) {
                textPaint.setColor(textGrayColor);
            }
        } else {
            textPaint.setColor(textColor);
        }
        canvas.drawText(label, left, baseline, textPaint);
    }

    /**
     * 获取indicator的top
     *
     * @return indicator的top
     */
    private float getIndicatorTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b0d8a6bad0724cda0b794da3aac8aa9", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b0d8a6bad0724cda0b794da3aac8aa9", new Class[0], Float.TYPE)).floatValue();
        }
        Bitmap bitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
        // Half the amount by which the thumb is taller than the track, clamped at 0 when the track
        // is thicker; the result lies that margin plus 10 px below the track bottom.
        float padding = bitmap.getHeight() - getLineHeight();
        padding /= 2;
        padding = padding < 0 ? 0 : padding;
        return getLineBottom() + 10 + padding;
    }

    /**
     * 获取text的top
     *
     * @return text的top
     */
    private float getTextTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a25f79616d1b1dc975b4c6b46fba43e", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a25f79616d1b1dc975b4c6b46fba43e", new Class[0], Float.TYPE)).floatValue();
        }
        // Stacks the divider's intrinsic height plus 5 px under the top returned by
        // getIndicatorTop.
        return getIndicatorTop() + dividerDrawable.getIntrinsicHeight() + 5;
    }

    private Drawable getDrawableOrDefault(TypedArray typedArray, Resources resources, int attrId,
                                          int defValueResId) {
        if (PatchProxy.isSupport(new Object[]{typedArray, resources, new Integer(attrId), new Integer(defValueResId)}, this, changeQuickRedirect, false, "a87571440f9f04d21224af6e11b91c3e", 4611686018427387904L, new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{typedArray, resources, new Integer(attrId), new Integer(defValueResId)}, this, changeQuickRedirect, false, "a87571440f9f04d21224af6e11b91c3e", new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class);
        }
        // Falls back to the resource drawable when the attribute is absent or yields null.
        Drawable result = typedArray.getDrawable(attrId);
        if (result == null) {
            result = resources.getDrawable(defValueResId);
        }
        return result;
    }

    /**
     * 更新Thumb的位置
     */
    private void updateThumbPositions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "877cf4cb42119b701458c8b54a3f6c6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "877cf4cb42119b701458c8b54a3f6c6b", new Class[0], Void.TYPE);
        } else {
            // Snaps each ratio to its nearest tick, e.g. 0.47 of 5 segments becomes position 2 and
            // ratio 0.4.
            firstThumb.syncPosition();
            secondThumb.syncPosition();
        }
    }

    /**
     * 获取点击的Thumb
     *
     * @return 点击的Thumb，没有则返回null
     */
    private Thumb getPressedThumb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d2e23d6aba87facc0824dc627c4d96a", 4611686018427387904L, new Class[0], Thumb.class)) {
            return (Thumb) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d2e23d6aba87facc0824dc627c4d96a", new Class[0], Thumb.class);
        }
        // The first thumb wins if both are marked pressed, though setPressedThumb marks at most
        // one.
        return firstThumb.isPressed() ? firstThumb : secondThumb.isPressed() ? secondThumb : null;
    }

    /**
     * 设置被点击的Thumb
     *
     * @param ratio 比例
     */
    private void setPressedThumb(float ratio) {
        if (PatchProxy.isSupport(new Object[]{ratio}, this, changeQuickRedirect, false, "4976a17dae3c6bf9bbe6a26b09301dcf", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ratio}, this, changeQuickRedirect, false, "4976a17dae3c6bf9bbe6a26b09301dcf", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Clears any earlier selection so a new down never leaves two thumbs pressed.
        releasePressedThumbs();
        // A thumb is grabbed when the touch lies within 60% of one segment of it. Example: 5
        // segments give 1 / 5 * 0.6 = 0.12, so a thumb at 0.4 is grabbed by touches between 0.28
        // and 0.52.
        float threshold = 1.0f / segmentCount * 0.6f;
        // The first thumb is tested first, so when both sit close together, as at ratio 0 after
        // construction, the first one is grabbed.
        if (Math.abs(firstThumb.getRatio() - ratio) < threshold) {
            firstThumb.setPressed(true);
        } else if (Math.abs(secondThumb.getRatio() - ratio) < threshold) {
            secondThumb.setPressed(true);
        }
    }

    /**
     * 释放被点击的Thumb
     */
    private void releasePressedThumbs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb129904f5d0e082ef3a7352b20a9688", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb129904f5d0e082ef3a7352b20a9688", new Class[0], Void.TYPE);
        } else {
            firstThumb.setPressed(false);
            secondThumb.setPressed(false);
        }
    }

    /**
     * 围绕选择线的点击处理。需要同时减去线上的偏移
     */
    private float toRatio(float x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "26421698b319a7d3dcb1abcd6358b49d", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "26421698b319a7d3dcb1abcd6358b49d", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        }
        // Inverse of ratioToPixel plus the left offset: x = 136 on a 300 px track starting at 16
        // gives (136 - 16) / 300 = 0.4. Results below 0 or above 1 mean the touch lies past an
        // end.
        return (x - leftOffset) / getLineWidth();
    }

    /**
     * 判断是否有效比例
     *
     * @param ratio 比例
     * @return 是否有效比例
     */
    private boolean isValidRatio(float ratio) {
        // Inclusive at both ends, so touches exactly on the track ends are kept.
        return ratio >= 0 && ratio <= 1;
    }

    private float getLineCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2faa760b5c27808e4d65d9804b0e6390", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2faa760b5c27808e4d65d9804b0e6390", new Class[0], Float.TYPE)).floatValue();
        }
        // Vertical middle of the padded content area; getLineTop and getLineBottom put the track
        // half its thickness either side of it, and all three depend on getHeight after layout.
        return getPaddingTop() + (getHeight()
            - getPaddingTop()
            - getPaddingBottom()) / 2;
    }

    private float getLineBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "741c27b96d26e85285df8c2aa31fa651", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "741c27b96d26e85285df8c2aa31fa651", new Class[0], Float.TYPE)).floatValue();
        }
        return getLineCenter() + getLineHeight() / 2;
    }

    private float getLineTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1666e6030b60bd5ff110c067b9afebc2", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1666e6030b60bd5ff110c067b9afebc2", new Class[0], Float.TYPE)).floatValue();
        }
        return getLineCenter() - getLineHeight() / 2;
    }

    private float getLineHeight() {
        return lineHeight;
    }

    /**
     * slider的图片
     *
     * @param thumb  thumb
     * @param canvas 画布
     */
    private void drawThumb(Thumb thumb, Canvas canvas, float indicatorTop) {
        if (PatchProxy.isSupport(new Object[]{thumb, canvas, indicatorTop}, this, changeQuickRedirect, false, "7bf9cfb65f91919519374ab6b4c6e2df", 4611686018427387904L, new Class[]{Thumb.class, Canvas.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumb, canvas, indicatorTop}, this, changeQuickRedirect, false, "7bf9cfb65f91919519374ab6b4c6e2df", new Class[]{Thumb.class, Canvas.class, Float.TYPE}, Void.TYPE);
        } else {
            // Both thumbs use the same thumbDrawable; only the ratio differs.
            drawThumb(thumb.getRatio(), thumbDrawable, canvas, indicatorTop);
        }
    }

    /**
     * 比例换算为距离
     *
     * @param ratio 比例
     * @return 距离
     */
    private float ratioToPixel(float ratio) {
        if (PatchProxy.isSupport(new Object[]{ratio}, this, changeQuickRedirect, false, "c762149b136e65af42c08f692dbd27ce", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{ratio}, this, changeQuickRedirect, false, "c762149b136e65af42c08f692dbd27ce", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        }
        // Offset from the track's left end, not from the view edge; callers add leftOffset
        // themselves.
        return (getLineWidth() * ratio);
    }

    /**
     * 获取默认的长度
     *
     * @return 去掉标记之后的长度
     */
    private float getLineWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da6127135179a5197c3b56dab8639986", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da6127135179a5197c3b56dab8639986", new Class[0], Float.TYPE)).floatValue();
        }
        // Track length between the two offsets, based on the current width, so it is 0 or negative
        // before layout. Example: width 332 with 16 px offsets gives 300.
        return getWidth() - leftOffset - rightOffset;
    }

    /**
     * 获取最小值的圆点
     *
     * @return 最小值的Thumb
     */
    private Thumb getMinThumb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02be703769f81594e85c3ff7687419a0", 4611686018427387904L, new Class[0], Thumb.class)) {
            return (Thumb) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02be703769f81594e85c3ff7687419a0", new Class[0], Thumb.class);
        }
        // Compares snapped positions, not ratios; on a tie the second thumb is returned here and
        // the first from getMaxThumb, and both then share one position.
        return firstThumb.getPosition() < secondThumb.getPosition() ? firstThumb : secondThumb;
    }

    /**
     * 获取最大值的圆点
     *
     * @return 最大值的Thumb
     */
    private Thumb getMaxThumb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eec1a7b852233f586a1bead0c585d92", 4611686018427387904L, new Class[0], Thumb.class)) {
            return (Thumb) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eec1a7b852233f586a1bead0c585d92", new Class[0], Thumb.class);
        }
        return firstThumb.getPosition() < secondThumb.getPosition() ? secondThumb : firstThumb;
    }

    /**
     * Inner, non-static class, so getPosition and setPosition read the enclosing view's
     * segmentCount.
     */
    private class Thumb {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Fraction of the track from 0 to 1; it starts at 0, so both thumbs begin at the left end.
         */
        private float ratio;
        /**
         * True only while a drag holds this thumb; it decides which thumb moves and which is drawn
         * on top.
         */
        private boolean pressed;

        private Thumb() {
            if (PatchProxy.isSupport(new Object[]{HotelRangeSeekBar.this}, this, changeQuickRedirect, false, "aad590dbbede35bc98edb772204ab522", 4611686018427387904L, new Class[]{HotelRangeSeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HotelRangeSeekBar.this}, this, changeQuickRedirect, false, "aad590dbbede35bc98edb772204ab522", new Class[]{HotelRangeSeekBar.class}, Void.TYPE);
            }
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public boolean isPressed() {
            return pressed;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public int getPosition() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8295ec59920ab7abb46d551e5319469", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8295ec59920ab7abb46d551e5319469", new Class[0], Integer.TYPE)).intValue();
            }
            // Adding 0.5 before the int cast rounds to the nearest tick, since ratios kept in [0,
            // 1] are non-negative. Example: 0.47 * 5 = 2.35, plus 0.5 is 2.85, giving 2; 0.5 * 5 +
            // 0.5 = 3.0 gives 3.
            return (int) (ratio * segmentCount + 0.5);
        }

        public void syncPosition() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0cabd6ff4179687255f9ad1112a2bf9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0cabd6ff4179687255f9ad1112a2bf9", new Class[0], Void.TYPE);
            } else {
                // Rewrites the ratio to the exact tick fraction, so afterwards ratio *
                // segmentCount is a whole number.
                setPosition(getPosition());
            }
        }

        public void setPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "20a767d54f79cc76d06e1c3fe71a0b5f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "20a767d54f79cc76d06e1c3fe71a0b5f", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                // Float division: position 2 of 5 gives ratio 0.4.
                ratio = (float) position / segmentCount;
            }
        }
    }
}
