/*
 * Implements a horizontal two-thumb range picker drawn on an ImageView: a line split into
 * segmentCount equal segments, a divider at every tick, and optional text labels beneath them.
 * Each Thumb stores its place as a fraction of the line from 0 to 1. pixelToFraction and
 * fractionToPixels convert between that fraction and x offsets from leftOffset, and both touch
 * handling and drawing use that mapping. A gesture runs in order: ACTION_DOWN picks the thumb
 * nearest the finger, ACTION_MOVE drags it while keeping one thumb width from the other, and
 * ACTION_UP or ACTION_CANCEL snaps it to a tick, clears the pressed flags and reports the lower
 * and upper tick indexes to the OnRangeChangeListener. onDraw repaints the line in three pieces,
 * then the thumbs, dividers and labels, from that shared state.
 */
package com.meituan.android.widget;

import android.content.Context;
import com.meituan.android.widget.RangeSeekBar.OnRangeChangeListener;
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

public class RangeSeekBar extends ImageView {

    /**
     * Static hook read by the PatchProxy.isSupport checks that open many methods here; when a
     * check succeeds, the call goes to PatchProxy.accessDispatch and the body after it is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set to 5 in the constructor and changed by no shown code. Positions are multiplied or
     * divided by it throughout, so a value of 0 would divide by zero; onMeasure measures the view
     * as 0x0 in that case.
     */
    private int segmentCount;// 个数 =端点个数 -1
    /**
     * Pixel size of the thumb bitmap, read once in the constructor; the offsets below and the drag
     * gap in moveThumbTo depend on the width.
     */
    public int thumbWidth;
    public int thumbHeight;
    /**
     * Pixel distances from the view's left and right edges to the ends of the line. The line spans
     * getWidth() minus both, and every fraction-to-x conversion starts at leftOffset.
     */
    private float leftOffset;
    private float rightOffset;
    /**
     * The constructor leaves the left thumb at fraction 0 and moves the right one to 1, so a new
     * bar selects the whole range.
     */
    private Thumb leftThumb;
    private Thumb rightThumb;

    private Paint textPaint; // 数字文本笔刷

    private Drawable lineDrawable;// 默认线条背景
    private Drawable lineSelectedDrawable;// 选中的线条
    private Drawable thumbDrawable;// thumb
    private float lineHeight;// 线条高度
    /**
     * Reused on every onDraw pass; left and right are rewritten for each piece drawn, so their
     * contents only hold for the current draw.
     */
    private Rect lineRect;

    private Drawable dividerDrawable;//分割线
    private Rect dividerRect;

    private OnRangeChangeListener rangeChangeListener;
    /**
     * Display density, multiplied into the fixed dp spacings (5, 10, 15 and 30) used when
     * measuring and drawing.
     */
    private float density;
    /**
     * When null, onDraw draws no text. Otherwise it is read at indexes 0 to segmentCount, so it
     * needs at least segmentCount + 1 entries or List.get throws.
     */
    private List<String> labels; //刻度值，每个刻度一个值

    /**
     * Delegates with no attributes, so every drawable, size and color comes from the default style
     * and the resource fallbacks.
     */
    public RangeSeekBar(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6aa09e8215635c26643304f217ff3cbe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6aa09e8215635c26643304f217ff3cbe", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Delegates with the mtRangeSeekBarStyle theme attribute as the default style, so theme-level
     * styling applies to bars inflated from XML.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mtRangeSeekBarStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4ec3df7de5d7fc7f3537ef0dc9e8ac6b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4ec3df7de5d7fc7f3537ef0dc9e8ac6b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "150b30a7badf50c22f1aa75cf63c4cfc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "150b30a7badf50c22f1aa75cf63c4cfc", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fixed state is built first, then the styled attributes are read. Drawables missing from
        // the attributes fall back to bundled resources through loadDrawable.
        segmentCount = 5;
        leftThumb = new Thumb();
        rightThumb = new Thumb();
        rightThumb.setPosition(1f);
        textPaint = new Paint();
        lineRect = new Rect();
        dividerRect = new Rect();
        final Resources res = getResources();
        density = res.getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MTRangeSeekBar, defStyleAttr, 0);
        float lineHeightTmp = res.getDimension(R.dimen.default_rangeseekbar_line_height);
        lineHeight = a.getDimension(R.styleable.MTRangeSeekBar_lineHeight, lineHeightTmp);
        lineDrawable = loadDrawable(a, res, R.styleable.MTRangeSeekBar_drawableLine, R.drawable.commonui_range_seekbar_line);
        lineSelectedDrawable = loadDrawable(a, res, R.styleable.MTRangeSeekBar_drawableLineSelected, R.drawable.commonui_rangeseekbar_line_selected);
        thumbDrawable = loadDrawable(a, res, R.styleable.MTRangeSeekBar_drawableThumb, R.drawable.commonui_rangeseekbar_node_edge);
        // The divider is not styleable; it always comes from this resource.
        dividerDrawable = res.getDrawable(R.drawable.rangeseekbar_horizontal_divider);
        float textSize = res.getDimension(R.dimen.default_rangeseekbar_text_size);
        textPaint.setTextSize(a.getDimension(R.styleable.MTRangeSeekBar_android_textSize, textSize));
        // When the attribute is absent, the paint keeps its default color.
        int textColor = a.getColor(R.styleable.MTRangeSeekBar_android_textColor, -1);
        if (a.hasValue(R.styleable.MTRangeSeekBar_android_textColor)) {
            textPaint.setColor(textColor);
        }
        textPaint.setAntiAlias(true);
        // The thumb drawable must be a BitmapDrawable, whether it comes from the attribute or the
        // default resource; any other drawable type makes this cast throw ClassCastException.
        thumbWidth = ((BitmapDrawable) thumbDrawable).getBitmap().getWidth();
        thumbHeight = ((BitmapDrawable) thumbDrawable).getBitmap().getHeight();
        // Half the thumb width plus one pixel plus padding keeps a thumb centered on fraction 0 or
        // 1 inside the view. With integer division, a 31-pixel thumb and 10 pixels of padding give
        // 15 + 1 + 10 = 26.
        leftOffset = thumbWidth / 2 + 1 + getPaddingLeft();//左边端点的热区半径
        rightOffset = thumbWidth / 2 + 1 + getPaddingRight();//右边端点的热区半径
    }

    /**
     * Returns the drawable set for the given attribute, or the default resource when the attribute
     * is absent and getDrawable returns null.
     */
    private Drawable loadDrawable(TypedArray a, Resources res, int typedArrayResourceId, int defaultResourceId) {
        if (PatchProxy.isSupport(new Object[]{a, res, new Integer(typedArrayResourceId), new Integer(defaultResourceId)}, this, patchRedirect, false, "8cdb6faba0c598e78448ea55b88a92be", 4611686018427387904L, new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{a, res, new Integer(typedArrayResourceId), new Integer(defaultResourceId)}, this, patchRedirect, false, "8cdb6faba0c598e78448ea55b88a92be", new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class);
        }
        Drawable drawable = a.getDrawable(typedArrayResourceId);
        if (drawable == null) {
            drawable = res.getDrawable(defaultResourceId);
        }
        return drawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "2373554ab04830040bbb80329d43b119", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "2373554ab04830040bbb80329d43b119", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (segmentCount == 0) {
            //线段数异常，取消渲染
            setMeasuredDimension(0, 0);
        } else {
            // The width is taken from the spec whatever its mode, so the bar fills the width its
            // parent offers.
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

            // 高度自适应
            float measuredHeight = 0;
            // An EXACTLY height is kept. Otherwise the parts below are summed: a 30 px thumb over
            // a 6 px line, two 20 px text heights, no bottom padding, a 2 px divider and density 2
            // give 30 + 40 + 0 + 2 + 20 = 92.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            } else {
                measuredHeight += Math.max(lineHeight, thumbHeight);// seekbar 高度
                measuredHeight += (textPaint.descent() - textPaint.ascent()) * 2;// 提示文字的高度
                measuredHeight += getPaddingBottom(); //layout padding
                measuredHeight += dividerDrawable.getIntrinsicHeight(); //dividerDrawable的高度
                measuredHeight += 10 * density; // 与dividerDrawable之间的距离
            }

            // 设置宽高
            setMeasuredDimension(measuredWidth, (int) measuredHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "1929dd9dcf970b6f65ba8e0abb488c4e", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "1929dd9dcf970b6f65ba8e0abb488c4e", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Always returns true, so the view keeps receiving the rest of any gesture that starts on
        // it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position becomes a fraction before a thumb is chosen, because
                // setPressedThumb compares against thumb fractions. moveThumbTo then jumps the
                // chosen thumb under the finger straight away.
                setPressedThumb(pixelToFraction(event.getX()));
                moveThumbTo(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                invalidate();
                break;
            // Up and cancel end a drag the same way: snap, clear the pressed flags, redraw, then
            // report.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapThumbs();
                resetPressed();
                invalidate();
                // The listener receives tick indexes, not fractions. It is called on every up or
                // cancel, even when no thumb was pressed or moved.
                if (rangeChangeListener != null) {
                    rangeChangeListener.onRangeChanged(this, getMinThumb().getSegmentIndex(), getMaxThumb().getSegmentIndex());
                }
                break;
        }

        return true;
    }

    /**
     * Drags the pressed thumb to x unless that brings the thumbs within one thumb width of each
     * other or leaves the 0 to 1 range. With a 500-pixel line, a 30-pixel thumb and the right
     * thumb at 1, the left thumb only moves while its x stays below 470, a fraction under 0.94.
     */
    private void moveThumbTo(float mediaX) {
        if (PatchProxy.isSupport(new Object[]{new Float(mediaX)}, this, patchRedirect, false, "14595d5e498544ff61ad670dfa7e2a68", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(mediaX)}, this, patchRedirect, false, "14595d5e498544ff61ad670dfa7e2a68", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        Thumb pressedThumb = getPressedThumb();
        if (pressedThumb != null) {
            float fraction = pixelToFraction(mediaX);
            //thumb在中间移动时要保持间距
            if (leftThumb.isPressed()) {
                float thumbWidth = ((BitmapDrawable) thumbDrawable).getBitmap().getWidth();// thumb 间距
                if (fractionToPixels(fraction) + thumbWidth >= fractionToPixels(rightThumb.getPosition())) {
                    return;
                }
            } else {
                float thumbWidth = ((BitmapDrawable) thumbDrawable).getBitmap().getWidth();// thumb 间距
                if (fractionToPixels(fraction) <= fractionToPixels(leftThumb.getPosition()) + thumbWidth) {
                    return;
                }
            }
            // Fractions past either end are dropped instead of clamped, so a fast drag can leave
            // the thumb short of the end until snapThumbs rounds it to the nearest tick.
            if (isValidFraction(fraction)) {
                pressedThumb.setPosition(fraction);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "955d5d8b8bb789efefe3a6e0be14c1bc", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "955d5d8b8bb789efefe3a6e0be14c1bc", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Positions are scaled to segment units, 0 to segmentCount; drawLine divides by
        // segmentCount again, turning them back into fractions.
        float minValue = getMinThumb().getPosition() * segmentCount;
        float maxValue = getMaxThumb().getPosition() * segmentCount;

        //绘制Line
        lineRect.set((int) leftOffset, (int) (15 * density), (int) (getWidth() - rightOffset), (int) (getLineHeight() + 15 * density));
        // The line is drawn before the thumbs so the thumbs cover it; lineRect runs from 15 dp
        // down to 15 dp plus the line height.
        drawLine(canvas, lineRect, minValue, maxValue);

        //绘制thumb
        drawThumbs(canvas);

        //绘制刻度线
        float lineHeight = (int) getLineHeight();
        float lineBottom = lineHeight + 30 * density;//刻度距离header的bottom距离
        // Every divider's top sits at the line height plus 30 dp, and its height is the divider's
        // minimum height; only left and right change inside the loop.
        dividerRect.set((int) leftOffset, (int) lineBottom, (int) (getWidth() - rightOffset), (int) lineBottom + dividerDrawable.getMinimumHeight());
        // There are segmentCount + 1 ticks, one per endpoint. Each divider's left edge, not its
        // center, sits on its tick: with 5 segments, a 500-pixel line and leftOffset 26, tick 2
        // starts at 2/5 × 500 + 26 = 226.
        for (int i = 0; i <= segmentCount; i++) {
            dividerRect.left = (int) ((float) i / segmentCount * getLineWidth() + leftOffset);
            dividerRect.right = (int) ((float) i / segmentCount * getLineWidth() + leftOffset) + dividerDrawable.getIntrinsicWidth();
            dividerDrawable.setBounds(dividerRect);
            dividerDrawable.draw(canvas);
        }

        //绘制刻度值text
        float text_y = (int) lineBottom + dividerDrawable.getMinimumHeight() + 5 * density;//刻度值距离刻度的间距
        // Labels go below the dividers at text_y; drawLabel centers each one on its tick.
        if (labels != null) {
            for (int i = 0; i <= segmentCount; i++) {
                drawLabel(labels.get(i), (float) i / segmentCount, canvas, text_y);
            }
        }

    }

    /**
     * 绘制Line
     */
    private void drawLine(Canvas canvas, Rect rect, float minVal, float maxVal) {
        if (PatchProxy.isSupport(new Object[]{canvas, rect, new Float(minVal), new Float(maxVal)}, this, patchRedirect, false, "cc8c49a791ab402b042e636ec860a4e9", 4611686018427387904L, new Class[]{Canvas.class, Rect.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, rect, new Float(minVal), new Float(maxVal)}, this, patchRedirect, false, "cc8c49a791ab402b042e636ec860a4e9", new Class[]{Canvas.class, Rect.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Four x coordinates cut the line: line start, lower thumb, upper thumb and line end. With
        // leftOffset 26, a 500-pixel line, minVal 1 and maxVal 4 over 5 segments, they are 26,
        // 126, 426 and 526.
        int l_0 = (int) leftOffset;
        int l_1 = (int) (leftOffset + minVal / segmentCount * getLineWidth());
        int l_2 = (int) (leftOffset + maxVal / segmentCount * getLineWidth());
        int l_3 = (int) (leftOffset + getLineWidth());

        // The passed rect is changed for each of the three pieces (unselected, selected between
        // the thumbs, unselected) and keeps the top and bottom the caller set.
        Drawable drawable = lineDrawable;
        rect.left = l_0;
        rect.right = l_1;
        drawable.setBounds(rect);
        drawable.draw(canvas);

        drawable = lineSelectedDrawable;
        rect.left = l_1;
        rect.right = l_2;
        drawable.setBounds(rect);
        drawable.draw(canvas);

        drawable = lineDrawable;
        rect.left = l_2;
        rect.right = l_3;
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    /**
     * 绘制Thumb
     */
    private void drawThumbs(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "988166b385e702087de836cbf22a86c8", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "988166b385e702087de836cbf22a86c8", new Class[]{Canvas.class}, Void.TYPE);
        } else if (leftThumb.isPressed()) {
            drawThumb(rightThumb, canvas);
            drawThumb(leftThumb, canvas);
        } else {
            drawThumb(leftThumb, canvas);
            drawThumb(rightThumb, canvas);
        }
    }

    /**
     * 设置回调
     */
    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        // Replaces any earlier listener; passing null stops the callback on touch up and cancel.
        rangeChangeListener = listener;
    }

    public interface OnRangeChangeListener {
        /**
         * minPointIndex and maxPointIndex are tick indexes from 0 to segmentCount, each found by
         * rounding a thumb's fraction to the nearest tick.
         */
        void onRangeChanged(RangeSeekBar seekBar, int minPointIndex, int maxPointIndex);
    }

    /**
     * 绘制刻度值文字
     */
    private void drawLabel(String label, float fraction, Canvas canvas, float text_y) {
        if (PatchProxy.isSupport(new Object[]{label, new Float(fraction), canvas, new Float(text_y)}, this, patchRedirect, false, "034b0b0102541ec39fcf6e37acb497cd", 4611686018427387904L, new Class[]{String.class, Float.TYPE, Canvas.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Float(fraction), canvas, new Float(text_y)}, this, patchRedirect, false, "034b0b0102541ec39fcf6e37acb497cd", new Class[]{String.class, Float.TYPE, Canvas.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // x is measured from the line start, so leftOffset is added back and half the measured
        // text width is taken off to center the label on its tick.
        float x = fractionToPixels(fraction);
        // ascent is negative, so descent minus ascent is the full text height, and the baseline
        // lands that far below text_y.
        canvas.drawText(label, leftOffset + x - textPaint.measureText(label) / 2, text_y + textPaint.descent() - textPaint.ascent(), textPaint);
    }

    private void drawThumb(Thumb thumb, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{thumb, canvas}, this, patchRedirect, false, "1b4ed1c9547ff7aec3189e401c8ef1d6", 4611686018427387904L, new Class[]{Thumb.class, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumb, canvas}, this, patchRedirect, false, "1b4ed1c9547ff7aec3189e401c8ef1d6", new Class[]{Thumb.class, Canvas.class}, Void.TYPE);
        } else {
            drawThumbBitmap(thumb.getPosition(), thumbDrawable, canvas);
        }
    }

    private void drawThumbBitmap(float fraction, Drawable thumb, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{new Float(fraction), thumb, canvas}, this, patchRedirect, false, "4af78387c2612fbb630f641243c7a430", 4611686018427387904L, new Class[]{Float.TYPE, Drawable.class, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(fraction), thumb, canvas}, this, patchRedirect, false, "4af78387c2612fbb630f641243c7a430", new Class[]{Float.TYPE, Drawable.class, Canvas.class}, Void.TYPE);
            return;
        }
        Bitmap thumbBitmap = ((BitmapDrawable) thumb).getBitmap();
        // The bitmap is centered on the thumb's x, with its top 5 dp from the view top, which is
        // 10 dp above the line's top at 15 dp.
        canvas.drawBitmap(thumbBitmap, leftOffset + fractionToPixels(fraction) - thumbBitmap.getWidth() / 2, 5 * density, new Paint());
    }

    /**
     * 获取刻度线宽度，=控件宽度-左 右热区半径
     */
    private float getLineWidth() {
        // Width left for the line after both offsets. Before layout getWidth() is 0 and the result
        // is negative, so pixel-fraction conversions only make sense once the view is laid out.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "05d2977d8a73f5acb7eb2e3699f2aecc", 4611686018427387904L, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "05d2977d8a73f5acb7eb2e3699f2aecc", new Class[0], Float.TYPE)).floatValue() : (getWidth() - leftOffset) - rightOffset;
    }

    private float getLineHeight() {
        return lineHeight;
    }

    private float getLineCenter() {
        // Vertical middle of the padded area. The sum uses int arithmetic, so an odd inner height
        // rounds down: height 101 with no padding gives 50.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "61e7d64c70a09d030c573e735d7a7174", 4611686018427387904L, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "61e7d64c70a09d030c573e735d7a7174", new Class[0], Float.TYPE)).floatValue() : getPaddingTop() + ((((getHeight() - getPaddingTop()) - getPaddingBottom()) / 2));
    }

    private float getLineBottom() {
        // The line's bottom and top are this center plus or minus half the line height.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d62e7be028c07bfe0c3eca088f9f25f", 4611686018427387904L, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d62e7be028c07bfe0c3eca088f9f25f", new Class[0], Float.TYPE)).floatValue() : getLineCenter() + (getLineHeight() / 2);
    }

    private float getLineTop() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1fadaf0c97b3883d963ffa9280303f90", 4611686018427387904L, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1fadaf0c97b3883d963ffa9280303f90", new Class[0], Float.TYPE)).floatValue() : getLineCenter() - (getLineHeight() / 2);
    }

    /**
     * 获取刻度线的top
     */
    private float getIndicatorTop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2154fba8f7b17e359cdf4140cf4202a2", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2154fba8f7b17e359cdf4140cf4202a2", new Class[0], Float.TYPE)).floatValue();
        }
        float top = getLineBottom();
        // h is how far the thumb extends past the line on each side, or zero if the line is
        // taller; a 30-pixel thumb on a 6-pixel line gives 12.
        float h = (((BitmapDrawable) thumbDrawable).getBitmap().getHeight() - getLineHeight()) / 2;// Thumb 相对 Line 多出的高度
        if (h < 0) {
            h = 0;
        }
        top += h;
        top += 5 * density;//刻度线与thumb间距

        return top;
    }

    private float getTextTop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2549ac34d8c8a3cf739e83a67e8d91b2", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2549ac34d8c8a3cf739e83a67e8d91b2", new Class[0], Float.TYPE)).floatValue();
        }
        // Adds the divider height and a plain 5 pixels, a gap that, unlike the others, is not
        // scaled by density.
        return getIndicatorTop() + dividerDrawable.getIntrinsicHeight() + 5;
    }

    private Thumb getMinThumb() {
        // Returns the thumb with the lower rounded tick index. When both round to the same tick,
        // the right thumb is returned here and the left one by getMaxThumb, so the two reported
        // indexes are equal.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "948b15bad4c2a248aa330d2e2af093e7", 4611686018427387904L, new Class[0], Thumb.class) ? (Thumb) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "948b15bad4c2a248aa330d2e2af093e7", new Class[0], Thumb.class) : (leftThumb.getSegmentIndex() < rightThumb.getSegmentIndex()) ? leftThumb : rightThumb;
    }

    private Thumb getMaxThumb() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a57e27ecc9c26985fed178c6eda53e26", 4611686018427387904L, new Class[0], Thumb.class) ? (Thumb) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a57e27ecc9c26985fed178c6eda53e26", new Class[0], Thumb.class) : (leftThumb.getSegmentIndex() < rightThumb.getSegmentIndex()) ? rightThumb : leftThumb;
    }

    private Thumb getPressedThumb() {
        // The left thumb is checked first. The result is null when neither thumb is pressed, and
        // then moveThumbTo does nothing.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0acb8ef9cf0c63786f11b9324a4cac99", 4611686018427387904L, new Class[0], Thumb.class) ? (Thumb) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0acb8ef9cf0c63786f11b9324a4cac99", new Class[0], Thumb.class) : leftThumb.isPressed() ? leftThumb : rightThumb.isPressed() ? rightThumb : null;
    }

    /**
     * @param mediaX 用户点击位置
     */
    private void setPressedThumb(float mediaX) {
        if (PatchProxy.isSupport(new Object[]{new Float(mediaX)}, this, patchRedirect, false, "dea1feff268f57095074694540688943", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(mediaX)}, this, patchRedirect, false, "dea1feff268f57095074694540688943", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // mediaX is compared against thumb fractions, so callers pass a fraction, as onTouchEvent
        // does through pixelToFraction. The flags are cleared first, so at most one thumb ends up
        // pressed.
        resetPressed();

        // With 5 segments the hit radius is 0.6 / 5 = 0.12 of the line: a left thumb at 0.2 and a
        // touch at 0.3 differ by 0.1, so the left thumb is pressed.
        final float threshold = (1f / segmentCount) * 0.6f;//Thumb点击热区半径
        float leftPosition = leftThumb.getPosition();
        float rightPosition = rightThumb.getPosition();

        // The left thumb wins when a touch is in range of both. A touch outside both leaves
        // neither pressed, so the gesture moves nothing.
        if (Math.abs(leftPosition - mediaX) < threshold) {//选中左边Thumb
            leftThumb.setPressed(true);
        } else if (Math.abs(rightPosition - mediaX) < threshold) {//选中右边thumb
            rightThumb.setPressed(true);
        }
    }

    private void resetPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7079d61c9a11e471800ab03cd3ff09d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7079d61c9a11e471800ab03cd3ff09d", new Class[0], Void.TYPE);
            return;
        }
        leftThumb.setPressed(false);
        rightThumb.setPressed(false);
    }

    /**
     * @param pixel 屏幕像素点
     * @return float 从左至右：0 -> 1
     */
    private float pixelToFraction(float pixel) {
        // Inverse of fractionToPixels with leftOffset removed: pixel 276 with leftOffset 26 on a
        // 500-pixel line gives 0.5. Points left or right of the line give values below 0 or above
        // 1.
        return PatchProxy.isSupport(new Object[]{new Float(pixel)}, this, patchRedirect, false, "21f07b2233fd9db515287f908771a4d4", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[]{new Float(pixel)}, this, patchRedirect, false, "21f07b2233fd9db515287f908771a4d4", new Class[]{Float.TYPE}, Float.TYPE)).floatValue() : (pixel - leftOffset) / getLineWidth();
    }

    private float fractionToPixels(float fraction) {
        // Returns an offset from the start of the line, not a view coordinate; drawing code adds
        // leftOffset itself.
        return PatchProxy.isSupport(new Object[]{new Float(fraction)}, this, patchRedirect, false, "7b5c0c894dff473bddafa837e068ac4f", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[]{new Float(fraction)}, this, patchRedirect, false, "7b5c0c894dff473bddafa837e068ac4f", new Class[]{Float.TYPE}, Float.TYPE)).floatValue() : getLineWidth() * fraction;
    }

    /**
     * 吸附动效
     */
    private void snapThumbs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41fce83632e80f230fcaf4cebc8c693e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41fce83632e80f230fcaf4cebc8c693e", new Class[0], Void.TYPE);
        } else if (leftThumb.isPressed()) {
            // The nearest tick is tried first, and if it would reach or pass the right thumb the
            // index is rounded down instead. With 5 segments and the right thumb at 0.6, a left
            // thumb at 0.55 rounds to tick 3 (0.6), which is not below 0.6, so it falls back to
            // tick 2 (0.4).
            float fraction = ((float) leftThumb.getSegmentIndex()) / segmentCount;
            if (fraction < rightThumb.getPosition()) {//左边thumb不能覆盖右边thumb
                leftThumb.setPosition(fraction);
            } else {
                int leftIndex = (int) (leftThumb.getPosition() * segmentCount);
                leftThumb.setPosition(((float) leftIndex) / segmentCount);
            }
        } else {
            // This branch also runs when no thumb is pressed. If the nearest tick does not stay
            // above the left thumb, 1 is added before truncating, which moves the thumb up: right
            // at 0.45 with left at 0.4 rounds to tick 2 (0.4), fails, and goes to (int)(2.25 + 1)
            // = 3, which is 0.6.
            float fraction = ((float) rightThumb.getSegmentIndex()) / segmentCount;
            if (fraction > leftThumb.getPosition()) {//右边thumb不能覆盖左边边thumb
                rightThumb.setPosition(fraction);
            } else {
                int rightIndex = (int) ((rightThumb.getPosition() * segmentCount) + 1.0);//防止index相同
                rightThumb.setPosition(((float) rightIndex) / segmentCount);
            }
        }
    }

    private boolean isValidFraction(float fraction) {
        // Both ends are inclusive, so a thumb can sit exactly on 0 or 1.
        return fraction >= 0 && fraction <= 1;
    }

    /**
     * Holds a position as a fraction of the line from 0 to 1, plus a pressed flag. A new thumb
     * starts at position 0 and unpressed.
     */
    private class Thumb {
        /**
         * Separate static hook for the Thumb methods, checked the same way as the outer class's
         * patchRedirect.
         */
        public static ChangeQuickRedirect patchRedirect;
        private float position;

        private boolean pressed;

        public float getPosition() {
            return position;
        }

        public void setPosition(float position) {
            this.position = position;
        }

        public boolean isPressed() {
            return pressed;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public int getSegmentIndex() {
            // Adding 0.5 before the int cast rounds to the nearest tick, so 0.55 × 5 = 2.75
            // becomes 3. segmentCount is read through the static getSegmentCount accessor.
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b79deb8d68254851971c3cd449639eba", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b79deb8d68254851971c3cd449639eba", new Class[0], Integer.TYPE)).intValue() : (int) ((this.position * getSegmentCount(RangeSeekBar.this)) + 0.5);
        }

        private Thumb() {
            // The body holds only the patch check, so no field is assigned here.
            if (PatchProxy.isSupport(new Object[]{RangeSeekBar.this}, this, patchRedirect, false, "1a9f785b6d6c67a9a6f076e5b39ca055", 4611686018427387904L, new Class[]{RangeSeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{RangeSeekBar.this}, this, patchRedirect, false, "1a9f785b6d6c67a9a6f076e5b39ca055", new Class[]{RangeSeekBar.class}, Void.TYPE);
            }
        }
    }

    public static int getSegmentCount(RangeSeekBar rangeSeekBar) {
        // Static accessor used by Thumb.getSegmentIndex; it reads the field directly, with no
        // patch check.
        return rangeSeekBar.segmentCount;
    }
}
