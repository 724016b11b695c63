/*
 * Renders text through a TextView kept in a field and never added to the view tree. The
 * constructors build it from the same XML attributes, and the setters forward text, size, colour
 * and enabled state to it. onMeasure, layout and onDraw pass this view's measure specs, bounds and
 * canvas on to it. Layout params are forwarded as well, so the helper sees the same sizing rules
 * as this view.
 */
package com.sankuai.xm.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleTextView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds all text state; this view keeps none of its own.
     */
    public TextView mTextViewHelper;

    static {
        a.c(3871991560489262047L);
    }

    public SimpleTextView(Context context) {
        this(context, null);

        Object[] objArr1 = {context};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 7011584)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 7011584);
        }
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr1 = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 12256600)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 12256600);
        }
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr1 = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 1383252)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 1383252);
            return;
        }
        // Passing the same attrs and defStyleAttr lets the TextView constructor apply XML text
        // attributes such as size and colour to the helper.
        mTextViewHelper = new TextView(context, attrs, defStyleAttr);
        // android:text is read again for its resource id. A string resource reference gives a
        // non-zero id and goes through setText(int). A literal string gives the default 0, so no
        // call is made.
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        int textResId = a.getResourceId(0, 0);
        a.recycle();
        if (textResId != 0)
            setText(textResId);
    }

    /**
     * These setters change only the helper. Nothing here invalidates or remeasures this view, so a
     * change appears when this view is next drawn or laid out.
     */
    public void setText(@StringRes int resId) {
        Object[] objArr1 = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 14257903)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 14257903);
            return;
        }
        mTextViewHelper.setText(resId);
    }

    public void setText(CharSequence text) {
        Object[] objArr1 = {text};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 15556654)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 15556654);
            return;
        }
        mTextViewHelper.setText(text);
    }

    public void setTextSize(float size) {
        Object[] objArr1 = {new Float(size)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 4683782)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 4683782);
            return;
        }
        mTextViewHelper.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        Object[] objArr1 = {new Integer(unit), new Float(size)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 12395332)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 12395332);
            return;
        }
        mTextViewHelper.setTextSize(unit, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr1 = {canvas};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 16123844)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 16123844);
            return;
        }
        // The helper paints straight onto this view's canvas, whose origin the parent has already
        // moved to this view's top left. super.onDraw is not called.
        mTextViewHelper.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr1 = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 16434466)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 16434466);
            return;
        }
        // super.onMeasure sets this view's own measured size from the specs. The helper is
        // measured with the same specs, but its result never feeds back into this view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTextViewHelper.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        Object[] objArr1 = {new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 5648826)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 5648826);
            return;
        }
        // The helper receives the same l, t, r, b. When drawing, only its size matters, because
        // draw paints at the canvas origin.
        super.layout(l, t, r, b);
        mTextViewHelper.layout(l, t, r, b);
    }

    public void setTextColor(@ColorInt int color) {
        Object[] objArr1 = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 8065625)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 8065625);
            return;
        }
        mTextViewHelper.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        Object[] objArr1 = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 6410551)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 6410551);
            return;
        }
        // Forwarded so the helper's enabled state, which picks colours from state lists, follows
        // this view.
        super.setEnabled(enabled);
        mTextViewHelper.setEnabled(enabled);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Object[] objArr1 = {params};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect, 835002)) {
            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect, 835002);
            return;
        }
        // Both views end up holding the same params object.
        super.setLayoutParams(params);
        mTextViewHelper.setLayoutParams(params);
    }
}
