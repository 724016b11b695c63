package com.meituan.passport.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.widget.MtAlphabetBar;

/**
 * The passport pickers' index bar: the letters of MtAlphabetBar, with the passport's listener
 * and a way to set the letters' size and colour from code.
 */
public class QuickAlphabeticBar extends MtAlphabetBar {

    /** Told the index of the letter touched, and when the finger leaves the bar. */
    public interface OnTouchingLetterChangedListener {
        void onActionUp();

        void onTouchingLetterChanged(int index);
    }

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the letters in color at size pixels high. */
    public void setTextSizeAndColor(int color, int size) {
        textColor = color;
        textSize = size;
        paint.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        if (listener == null) {
            super.setOnTouchingLetterChangedListener((MtAlphabetBar.OnTouchingLetterChangedListener) null);
            return;
        }
        super.setOnTouchingLetterChangedListener(new MtAlphabetBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchReleased() {
                listener.onActionUp();
            }

            @Override
            public void onLetterSelected(int index) {
                listener.onTouchingLetterChanged(index);
            }
        });
    }
}
