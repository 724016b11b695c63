/*
 * Draws a vertical strip of the labels in mLetters (a dot, then A to Z), giving each label an
 * equal slice of the view's height, and maps the touch position to the label under the finger.
 * While a finger is down or moving, the strip shows a background resource and the touched label is
 * drawn green and bold. That label is reported to the registered listener and shown in an optional
 * TextView set through setTextView. On release or cancel, the highlight, background and TextView
 * are cleared. mChoose carries the selected index from dispatchTouchEvent to onDraw, with -1
 * meaning none.
 */
package com.sankuai.xm.ui.view.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

/**
 * 功能：列表右侧的字母索引条
 */
public class SideIndexBar extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by all instances: index 0 is the dot and 1 to 26 are A to Z, giving 27
     * rows. Reassigning it changes both the row height in onDraw and the index mapping in
     * dispatchTouchEvent.
     */
    public static String[] mLetters;

    static {
        // The array is filled only when no redirect takes this initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f8c0c1e4db7450e8b519279cd444fe9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9f8c0c1e4db7450e8b519279cd444fe9", new Class[0], Void.TYPE);
        } else {
            mLetters = new String[]{"●", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        }
    }

    /**
     * Index into mLetters of the highlighted label, or -1 when nothing is selected.
     */
    private int mChoose;
    private Paint mPaint;
    private TextView mTextDialog;
    private Context mContext;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
        // The three-argument constructor has already set the fields by the time this check runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "27af19d310b5a89c39834e2f097d0d09", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "27af19d310b5a89c39834e2f097d0d09", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7e96614601b279c559a0ca319580245f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7e96614601b279c559a0ca319580245f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a3a9b581d9092d804e2699ad6b4dad91", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a3a9b581d9092d804e2699ad6b4dad91", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mChoose = -1;
        mPaint = new Paint();
        mContext = context;
        // A non-null background, even a fully transparent one, makes this RelativeLayout draw
        // itself, so onDraw runs.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        invalidate();
    }

    /**
     * Optional: when it is null, touches still notify the listener but no floating label is shown.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    public void onDraw(Canvas canvas) {
         if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "8cbe2ad7b20994cf1ef176edcd279e93", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "8cbe2ad7b20994cf1ef176edcd279e93", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division drops the remainder: a 540 px bar gives 20 px rows, and a 550 px bar
        // also gives 20 px rows with 10 px left unused at the bottom.
        int singleHeight = height / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            // The Paint is reset after every label, so all its settings are applied again here;
            // without the reset, the fake-bold of the green label would carry over to the rows
            // after it.
            mPaint.setColor(getResources().getColor(R.color.text_color_gray));
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimension(R.dimen.text_size_gray));
            if (i == mChoose) {
                mPaint.setColor(getResources().getColor(R.color.text_color_green));
                mPaint.setFakeBoldText(true);
            }
            // width / 2 is integer division done before the float subtraction, so on a 31 px wide
            // bar the center is taken as 15.
            float xPos = width / 2 - mPaint.measureText(mLetters[i]) / 2;
            // The text baseline sits at the bottom of row i: with 20 px rows, label 0 is drawn at
            // y = 20 and label 3 ("C") at y = 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters[i], xPos, yPos, mPaint);
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "d8ebd1eee762e2f54439ff664fce7ee4", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "d8ebd1eee762e2f54439ff664fce7ee4", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps the touch y to a row: y = 105 on a 540 px bar gives 105 / 540 * 27 = 5.25,
        // truncated to 5 ("E"). The cast truncates toward zero, so a touch just above the top
        // still maps to row 0, while rows outside 0 to 26 are rejected below.
        final int c = (int) (y / getHeight() * mLetters.length);

        switch (action) {
            // Release and cancel reset the same state: transparent background, no highlight and a
            // hidden label.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Down, move and every other action show the pressed background, but the listener is
            // called only when the row changes, so moving within one row reports it once.
            default:
                setBackgroundResource(R.drawable.sideindexbar_bg);
                if (oldChoose != c) {
                    if (c >= 0 && c < mLetters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(mLetters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        // Stored only for in-range rows, so dragging past either end keeps the
                        // last valid label highlighted.
                        mChoose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true without calling super keeps the gesture on this view, and neither child
        // views nor onTouchEvent receive it.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Receives the label string from mLetters, such as the dot or "A", each time the touched row
     * changes to a valid one.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
