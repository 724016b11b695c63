package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A text view whose links (ClickableSpans, such as the URLSpans of linkified text) answer taps
 * and long presses. A tap on a link goes to onLinkClick, which asks the OnLinkClickListener
 * first and otherwise lets the span handle it; a long press on a link goes to the
 * OnLinkLongClickListener. Touches off a link behave as on a plain TextView.
 */
public class LinkTextView extends TextView {

    /** Told of a tap on a link; returns true when it handled it. */
    public interface OnLinkClickListener {
        boolean onLinkClick(String url);
    }

    /** Told of a long press on a link; returns true when it handled it. */
    public interface OnLinkLongClickListener {
        boolean onLinkLongClick(Object url);
    }

    private OnLinkClickListener mOnLinkClickListener;
    private OnLinkLongClickListener mOnLinkLongClickListener;
    private ClickableSpan mPressedSpan;
    private boolean mLongPressed;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            ClickableSpan span = mPressedSpan;
            if (span != null && mOnLinkLongClickListener != null) {
                mLongPressed = mOnLinkLongClickListener.onLinkLongClick(urlOf(span));
            }
        }
    };

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }

    public void setOnLongLinkClickListener(OnLinkLongClickListener listener) {
        mOnLinkLongClickListener = listener;
    }

    /**
     * A link was tapped. Returns true when the listener handled it; otherwise the span's own
     * action runs.
     */
    public boolean onLinkClick(String url) {
        return mOnLinkClickListener != null && mOnLinkClickListener.onLinkClick(url);
    }

    private static String urlOf(ClickableSpan span) {
        return span instanceof URLSpan ? ((URLSpan) span).getURL() : null;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = spanAt(event);
                mLongPressed = false;
                if (mPressedSpan != null) {
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPressedSpan != null) {
                    removeCallbacks(mLongPress);
                    ClickableSpan span = mPressedSpan;
                    mPressedSpan = null;
                    if (!mLongPressed && span == spanAt(event) && !onLinkClick(urlOf(span))) {
                        span.onClick(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                mPressedSpan = null;
                break;
            default:
                if (mPressedSpan != null) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
