/*
 * Renders text without being a TextView: a TextView built from the same context and XML attributes
 * does the measuring, layout and drawing. This view forwards each relevant framework call to that
 * helper. The shown code never adds the helper to a parent, so it moves through measure, layout
 * and draw only when this view's overrides drive it, in that order. Each method first asks
 * PatchProxy whether to dispatch elsewhere, and when it does, the rest of the body is skipped.
 */
package com.sankuai.xm.imui.common.view;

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

/**
 * A plain view that measures, lays out and draws its text through an internal,
 * unattached TextView.
 */
public class SimpleTextView extends View {
    /**
     * Declared without an initializer. Every method passes it to PatchProxy.isSupport with its own
     * integer key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the three-argument constructor unless PatchProxy dispatch returns early there;
     * every override below dereferences it.
     */
    public TextView mTextViewHelper;

    static {
        a.c(-1715484457797212166L);
    }

    public SimpleTextView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4508365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4508365);
        }
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14217465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14217465);
            return;
        }
        // The helper gets the same attributes and default style, so XML styling such as text color
        // and size set on this view applies to the text it draws.
        this.mTextViewHelper = new TextView(context, attributeSet, i);
        // With a null AttributeSet, as from the one-argument constructor, no value is found and
        // the lookup falls back to 0.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text});
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Only a resource reference yields a non-zero ID; a literal string or a missing attribute
        // gives 0 and skips this call. setText(int) writes to the helper, so it must come after
        // the helper is assigned.
        if (resourceId != 0) {
            setText(resourceId);
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10880718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10880718);
        } else {
            // View.draw has already painted the background before onDraw, so only the helper's
            // text is drawn here.
            this.mTextViewHelper.draw(canvas);
        }
    }

    @Override // android.view.View
    public void layout(int i, int i2, int i3, int i4) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8256370)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8256370);
            return;
        }
        // Passing the same bounds keeps the helper's width and height equal to this view's:
        // layout(10, 20, 110, 60) makes both 100 by 40 pixels.
        super.layout(i, i2, i3, i4);
        this.mTextViewHelper.layout(i, i2, i3, i4);
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14724640)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14724640);
            return;
        }
        // This view's own size comes from View's default rule, not from the text: under an AT_MOST
        // spec of 300 pixels it takes 300. The helper then measures its text against the same
        // specs, which it needs before its layout and draw.
        super.onMeasure(i, i2);
        this.mTextViewHelper.measure(i, i2);
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2580900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2580900);
            return;
        }
        // Mirroring the enabled state lets state-dependent text colors in the helper follow this
        // view.
        super.setEnabled(z);
        this.mTextViewHelper.setEnabled(z);
    }

    @Override // android.view.View
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {layoutParams};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9872790)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9872790);
            return;
        }
        super.setLayoutParams(layoutParams);
        this.mTextViewHelper.setLayoutParams(layoutParams);
    }

    /**
     * Like the other text setters here, this calls neither invalidate nor requestLayout on this
     * view; it only changes the helper.
     */
    public void setText(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2041328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2041328);
        } else {
            this.mTextViewHelper.setText(charSequence);
        }
    }

    public void setTextColor(@ColorInt int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13099509)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13099509);
        } else {
            this.mTextViewHelper.setTextColor(i);
        }
    }

    public void setTextSize(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2673419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2673419);
        } else {
            this.mTextViewHelper.setTextSize(f);
        }
    }

    /**
     * The PatchProxy check runs only after the full three-argument setup has finished.
     */
    public SimpleTextView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14914810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14914810);
        }
    }

    public void setText(@StringRes int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14635104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14635104);
        } else {
            this.mTextViewHelper.setText(i);
        }
    }

    /**
     * Takes an explicit TypedValue unit: for example, COMPLEX_UNIT_PX with 24 gives 24-pixel text
     * regardless of screen density.
     */
    public void setTextSize(int i, float f) {
        Object[] objArr = {new Integer(i), new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = SimpleTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7661580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7661580);
        } else {
            this.mTextViewHelper.setTextSize(i, f);
        }
    }
}
