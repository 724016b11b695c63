/*
 * A LinearLayout that works as a Checkable, so one boolean drives the checked state of its
 * drawables. setChecked stores the flag and calls refreshDrawableState, which makes the framework
 * call onCreateDrawableState, where state_checked is added while the flag is true; toggle goes
 * through setChecked, so it gets the same refresh. Each method first asks PatchProxy.isSupport
 * whether a redirect is registered in changeQuickRedirect, and if so hands its arguments to
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryCheckableLayout extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(778484599204703786L);
    }

    /**
     * A single-entry state set that is merged into the drawable state while checked, so selectors
     * that match state_checked react to it.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * Public flag read by isChecked; writing it directly does not refresh the drawable state,
     * unlike setChecked.
     */
    public boolean checked;

    public CategoryCheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9255900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9255900);
        } else {
            // Runs only when no redirect was dispatched, so a new layout starts unchecked.
            this.checked = false;
        }
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public int[] onCreateDrawableState(int extraSpace) {
        Object[] objArr = {new Integer(extraSpace)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12398320)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12398320);
        }
        // One extra slot is requested so mergeDrawableStates has room to append state_checked;
        // without it the merged entry would not fit in the array returned by super.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean checked) {
        Object[] objArr = {new Byte(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13022704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13022704);
            return;
        }
        // The flag must be set before refreshDrawableState, because the refresh calls back into
        // onCreateDrawableState, which reads isChecked.
        this.checked = checked;
        refreshDrawableState();
    }

    public CategoryCheckableLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3936580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3936580);
        } else {
            this.checked = false;
        }
    }

    @Override // android.widget.Checkable
    public boolean isChecked() {
        return this.checked;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2093465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2093465);
        } else {
            super.onFinishInflate();
        }
    }

    @Override // android.widget.Checkable
    public void toggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6200053)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6200053);
        } else {
            // Goes through setChecked rather than flipping the field, so the drawables are
            // refreshed too; for example an unchecked layout becomes checked and state_checked
            // appears.
            setChecked(!this.checked);
        }
    }
}
