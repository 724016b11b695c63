/*
 * Draws one row of a wheel picker as text, sized and coloured by how far the row sits from the
 * center slot. drawItem receives each row's position relative to the center and its scroll
 * offsets. Rows at positions -1, 0 and 1 blend between the hint and item text sizes and between
 * the hint and main colours. Rows further out use the plain hint size and colour. Sizes and
 * colours come from the shared config, and one TextPaint is mutated for every row, so each
 * drawItem call sets both before drawing.
 */
package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;

import unnamed.ScreenUtils12;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.PickerItem;

public class PickerView<T> extends BasePickerView<T> {
    /**
     * Shared by every row; drawItem overwrites its size and colour on each call.
     */
    public TextPaint textPaint;
    /**
     * Centered by default; drawItem centers the whole layout over the item, so the text only lands
     * centered while this stays ALIGN_CENTER.
     */
    public Layout.Alignment alignment;

    static {
        a.c(-3921316106472934157L);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * The center row (0) fades from textColor at offset 0 to hintTextColor at a full item of
     * offset. Rows -1 and 1 fade the other way as they move toward the center, and stay
     * hint-coloured while moving away. Rows further out are always hint-coloured. Example with
     * itemSize 40: row 1 at offset -10 gives fraction (40 - 10) / 40 = 0.75, so the colour is
     * mostly hint.
     */
    private void updateTextColor(int position, int itemSize, float distanceOfItem) {
        int argbEvaluator = config.hintTextColor;
        if (position == -1 || position == 1) {
            if (position == -1 && distanceOfItem < 0) {
            } else if (position == 1 && distanceOfItem > 0) {
            } else {
                float fraction = (itemSize - Math.abs(distanceOfItem)) / itemSize;
                argbEvaluator = blendColors(config.textColor, config.hintTextColor, fraction);
            }
        } else if (position == 0) {
            float fraction = Math.abs(distanceOfItem) / itemSize;
            argbEvaluator = blendColors(config.textColor, config.hintTextColor, fraction);
        }
        textPaint.setColor(argbEvaluator);
    }

    /**
     * Blends each ARGB channel linearly; ratio is clamped to 0..1 so overshooting offsets stay in
     * range, with 0 giving color1 and 1 giving color2. For a channel going from 0 to 255 at ratio
     * 0.5: 0 + round(127.5) = 128.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }
        float a = Color.alpha(color2) - Color.alpha(color1);
        float r = Color.red(color2) - Color.red(color1);
        float g = Color.green(color2) - Color.green(color1);
        float b = Color.blue(color2) - Color.blue(color1);
        a = Color.alpha(color1) + Math.round(a * ratio);
        r = Color.red(color1) + Math.round(r * ratio);
        g = Color.green(color1) + Math.round(g * ratio);
        b = Color.blue(color1) + Math.round(b * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    @Override
    public void drawItem(Canvas canvas, T item, int currentItem, int position, float distanceOfItem, float distanceOfEdge) {

        int hintTextSize = config.hintTextSize;
        int itemTextSize = config.itemTextSize;
        CharSequence text = null;
        // PickerItem items give their own char sequence; any other item is drawn from toString, and
        // a null text draws nothing.
        if (item instanceof PickerItem) {
            text = ((PickerItem) item).getCharSequence();
        } else {
            text = item.toString();
        }
        if(text == null){
            return;
        }
        int height = getItemSize();
        // Row -1 grows toward itemTextSize only while distanceOfItem is positive. With hint 14,
        // item 18, height 40 and offset 20, the size is 14 + 4 * 20 / 40 = 16.
        if (position == -1) {
            if (distanceOfItem < 0) {
                textPaint.setTextSize(hintTextSize);
            } else {
                textPaint.setTextSize(hintTextSize + (itemTextSize - hintTextSize) * distanceOfItem / height);
            }
        } else if (position == 0) {
            // The center row is full size at offset 0 and shrinks to the hint size at one item
            // height of offset in either direction.
            textPaint.setTextSize(hintTextSize + (itemTextSize - hintTextSize) * (height - Math.abs(distanceOfItem)) / height);
        } else if (position == 1) {
            if (distanceOfItem > 0) {
                textPaint.setTextSize(hintTextSize);
            } else {
                textPaint.setTextSize(hintTextSize + (itemTextSize - hintTextSize) * (-distanceOfItem) / height);
            }

        } else {
            // Rows beyond the three nearest the center always use the hint size.
            textPaint.setTextSize(hintTextSize);
        }
        // The layout is fixed at 1000 dp converted to pixels and ellipsized at the end past the
        // view's measured width; it is rebuilt on every draw.
        StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint, ScreenUtils12.dpToPx(getContext(), 1000.0F), alignment, 1.0F,
                0.0F, true, TextUtils.TruncateAt.END, getMeasuredWidth());
        float max = staticLayout.getWidth();
        // Centers the wide layout over the item width, so x is usually negative; center alignment
        // then puts the text in the middle of the item.
        float x = (getItemWidth() - max) / 2;
        // distanceOfEdge places the row on the wheel, and the rest centers the text block within
        // the item height.
        float y = distanceOfEdge + ((getItemHeight() - staticLayout.getHeight()) / 2);
        // The colour goes onto the same paint the layout was built with, just before it draws.
        updateTextColor(position, height, distanceOfItem);
        // Save and restore keep this translation from shifting later rows drawn on the same
        // canvas.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
