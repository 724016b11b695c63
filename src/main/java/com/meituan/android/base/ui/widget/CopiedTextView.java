/*
 * A TextView whose selection grows to the whole text as soon as a non-empty selection begins.
 * onSelectionChanged uses the selecting field to remember whether a non-empty selection already
 * existed, and expands only on the change from empty to non-empty. onTouchEvent requests focus
 * before the normal touch handling. Each method defers to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CopiedTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while the last reported selection was non-empty; it starts false, so the first
     * non-empty selection is expanded.
     */
    public boolean selecting;

    static {
        a.c(5788469200806778226L);
    }

    public CopiedTextView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12266862)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12266862);
        } else {
            this.selecting = false;
        }
    }

    @Override // android.widget.TextView
    public void onSelectionChanged(int selStart, int selEnd) {
        Object[] objArr = {new Integer(selStart), new Integer(selEnd)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12880867)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12880867);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
        // Equal start and end means only a caret: (4,4) is no selection, while (4,9) is.
        boolean hasSelection = selStart != selEnd;
        // Expand a freshly started selection to the whole text
        if (!this.selecting && hasSelection) {
            // Example: with selecting false and a new selection (4,9) over 20 characters, it
            // becomes (0,20). Later changes while selecting is true, such as dragging a handle,
            // are left alone until the selection collapses to a caret and clears the flag. The
            // cast requires the text to be Spannable.
            Selection.selectAll((Spannable) getText());
        }
        this.selecting = hasSelection;
    }

    @Override // android.widget.TextView, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4518732)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4518732)).booleanValue();
        }
        // Focus is requested before the superclass handles the event, so it is asked for on every
        // touch, whether or not super consumes that touch.
        requestFocus();
        return super.onTouchEvent(event);
    }

    public CopiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5690794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5690794);
        } else {
            this.selecting = false;
        }
    }

    public CopiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7390710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7390710);
        } else {
            this.selecting = false;
        }
    }
}
