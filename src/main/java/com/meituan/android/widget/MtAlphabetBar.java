/*
 * Draws a vertical column of strings, each centred horizontally, and turns touches on that column
 * back into a string index for a listener. The constructor reads four style attributes (centring
 * flag, text colour, gap and text size) and creates the paint. setAlphas stores the strings and
 * requests a new layout. onMeasure then uses the measured height to fill letterSize, spacing,
 * contentHeight and topOffset. onDraw and onTouchEvent both depend on those fields, so neither
 * gives sensible positions until a measure pass has run with a non-null array.
 */
package com.meituan.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MtAlphabetBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String[] alphas;
    /**
     * textSize and distance come from attributes, where 0 means none was given; letterSize,
     * spacing and topOffset are derived in onMeasure.
     */
    public float textSize, letterSize, spacing, topOffset;
    public Paint paint;
    /**
     * height is the last measured height; contentHeight is the height of the letter column, which
     * is at most height.
     */
    public int textColor, height, contentHeight;
    public boolean centerVertical, touchable;
    public float distance;

    /**
     * Receives the index of the slot under the finger while the bar is pressed or dragged, and a
     * call when the gesture ends.
     */
    public static interface OnTouchingLetterChangedListener {
        public abstract void onTouchReleased();
        public abstract void onLetterSelected(int index);
    }

    public OnTouchingLetterChangedListener listener;

    static {
        com.meituan.android.paladin.a.c(-7105631089574160374L);
    }

    public MtAlphabetBar(Context context) {
        this(context, null);
        // This check runs after the chained constructor has already set up the view, so nothing
        // here is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2219565)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2219565);
        }
    }

    public MtAlphabetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7270977)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7270977);
        }
    }

    /**
     * When PatchProxy reports support for this call, accessDispatch handles it and the defaults,
     * attribute reads and paint set-up below are skipped.
     */
    public MtAlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4524131)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4524131);
            return;
        }
        textSize = 0;
        distance = 0;
        centerVertical = false;
        textColor = 0xff999999;
        letterSize = 0;
        spacing = 0;
        contentHeight = 0;
        topOffset = 0;
        touchable = true;

        // The four index constants give positions in this local array, so they must be kept in
        // step with its order.
        final int[] R_Attr_mtAlphabetBar = {R.attr.mtCenter_vertical, R.attr.mtText_color, R.attr.mtText_distance, R.attr.mtText_size};
        final int R_Styleable_mtAlphabetBar_mtCenterVertical = 0;
        final int R_Styleable_mtAlphabetBar_mtTextColor = 1;
        final int R_Styleable_mtAlphabetBar_mtTextDistance = 2;
        final int R_Styleable_mtAlphabetBar_mtTextSize = 3;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R_Attr_mtAlphabetBar, defStyle, 0);
        distance = typedArray.getDimension(R_Styleable_mtAlphabetBar_mtTextDistance, 0);
        centerVertical = typedArray.getBoolean(R_Styleable_mtAlphabetBar_mtCenterVertical, false);
        textSize = typedArray.getDimension(R_Styleable_mtAlphabetBar_mtTextSize, 0);
        textColor = typedArray.getColor(R_Styleable_mtAlphabetBar_mtTextColor, 0xff999999);
        // The TypedArray is recycled only after all four values have been read.
        typedArray.recycle();

        // Runs after textColor is read so that the paint starts with the styled colour.
        initPaint();
    }

    /**
     * Requires a non-null alphas array. For example, with height 520 the default letterSize is 16.
     * A requested size or gap is kept only if the column still fits in the height; otherwise
     * fitLetters spreads the height-derived size over the full height.
     */
    private void updateLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15972823)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15972823);
            return;
        }

        letterSize = height / 26.0f * 0.8f;

        if (textSize <= 0 && distance <= 0) {
            fitLetters();
        } else if (textSize <= 0) {
            // Example: 26 letters of size 16 with a gap of 4 need 416 + 100 = 516 px, which fits
            // in 520, so spacing becomes 4 and contentHeight becomes 516.
            if ((letterSize * alphas.length + distance * (alphas.length - 1)) > height) {
                fitLetters();
            } else {
                spacing = distance;
                contentHeight = (int) (letterSize * alphas.length + spacing * (alphas.length - 1));
            }
        } else if (distance <= 0) {
            if (textSize * alphas.length > height) {
                fitLetters();
            } else {
                letterSize = textSize;
                // A single letter has no gaps to spread the leftover height over, so spacing stays
                // 0.
                spacing = alphas.length > 1 ? (height - letterSize * alphas.length) / (alphas.length - 1) : 0;
                contentHeight = height;
            }
        } else {
            if ((textSize * alphas.length + distance * (alphas.length - 1)) > height) {
                fitLetters();
            } else {
                letterSize = textSize;
                spacing = distance;
                contentHeight = (int) (letterSize * alphas.length + spacing * (alphas.length - 1));
            }
        }
    }

    private void fitLetters() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3559344)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3559344);
            return;
        }
        // Example: height 520 with 26 letters of size 16 gives (520 - 416) / 25 = 4.16 px between
        // letters.
        spacing = alphas.length > 1 ? (height - letterSize * alphas.length) / (alphas.length - 1) : 0;
        contentHeight = height;
    }

    private void initPaint() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14260015)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14260015);
            return;
        }
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    /**
     * Returns defaultColor for null or empty input and for any string that Color.parseColor
     * rejects by throwing.
     */
    public static int parseColor(String color, int defaultColor) {
        if (PatchProxy.isSupport(new Object[]{color, new Integer(defaultColor)}, null, changeQuickRedirect, 7052977)) {
            return (int)PatchProxy.accessDispatch(new Object[]{color, new Integer(defaultColor)}, null, changeQuickRedirect, 7052977);
        }
        if (TextUtils.isEmpty(color))
            return defaultColor;
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 11890202)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 11890202);
            return;
        }
        super.onDraw(canvas);
        if (alphas == null || alphas.length == 0)
            return;

        int width = getWidth();

        for (int i = 0; i < alphas.length; i++) {
            // The division of width by 2 is integer division; half the string's measured width is
            // then subtracted so the string is centred.
            float x = width / 2 - paint.measureText(alphas[i]) / 2;
            // y is the text baseline, at the bottom of slot i. With letterSize 16, spacing 4 and
            // no offset, the baselines fall at 16, 36, 56 and so on.
            float y = i * spacing + letterSize * (i + 1) + topOffset;
            canvas.drawText(alphas[i], x, y, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec , heightMeasureSpec}, this, changeQuickRedirect, 14427714)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec , heightMeasureSpec}, this, changeQuickRedirect, 14427714);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (alphas == null)
            return;

        int minWidth = getMeasuredWidth();
        // height must be set before updateLayout, which reads it.
        height = getMeasuredHeight();

        updateLayout();

        // Both operands are ints, so the offset is truncated: 520 - 516 = 4 gives a top offset of
        // 2.
        topOffset = centerVertical ? (height - contentHeight) / 2 : 0;

        // The text size is set here and not when drawing, so measureText in this loop and in
        // onDraw use the fitted letter size.
        paint.setTextSize(letterSize);
        for (String alpha : alphas) {
            // The first string wider than the measured width sets the view width, and later
            // strings are not checked. If no string is wider, the width from super.onMeasure
            // stands.
            if (minWidth < paint.measureText(alpha)) {
                setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) paint.measureText(alpha), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 11890652)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 11890652);
        }
        if(alphas == null)
            return true;

        final int action = event.getAction();
        // Subtracting topOffset makes the touch position relative to the top of the column,
        // matching the layout used in onDraw.
        float cursor = event.getY() - topOffset;

        final OnTouchingLetterChangedListener listener = this.listener;
        // Map the touch position to the nearest letter slot.
        final int index = (int)((cursor + spacing / 2) / (letterSize + spacing));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(listener != null && touchable) {
                    // Touches whose index falls outside the array, such as those below the last
                    // slot, are ignored.
                    if (index >= 0 && index < alphas.length) {
                        listener.onLetterSelected(index);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(listener != null && touchable) {
                    if (index >= 0 && index < alphas.length) {
                        listener.onLetterSelected(index);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release is reported whatever the position, as long as a listener exists and
                // touching is enabled.
                if(listener != null && touchable)
                    listener.onTouchReleased();
                break;
        }

        invalidate();
        // Returning true for every event keeps all events of the gesture coming to this view, even
        // when touchable is false.
        return true;
    }

    public void setAlphas(String[] alphas) {
        if(PatchProxy.isSupport(new Object[]{alphas}, this, changeQuickRedirect, 14417367)){
            PatchProxy.accessDispatch(new Object[]{alphas}, this, changeQuickRedirect, 14417367);
            return;
        }
        this.alphas = alphas;
        invalidate();
        // requestLayout makes onMeasure run again, so the letter size, spacing and offset are
        // recomputed for the new strings.
        requestLayout();
    }

    public void setTextColor(String color) {
        if(PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 2248983)){
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 2248983);
            return;
        }
        if (paint != null) {
            // Only the paint's colour changes; the textColor field keeps its styled value. Text
            // that cannot be parsed falls back to the default grey.
            paint.setColor(parseColor(color, 0xff999999));
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * When false, touches are still consumed and redrawn, but the listener is not called.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
