/*
 * Builds a title bar with a two-option radio group in the middle, inflating its layout into a
 * parent the caller supplies and caching the group and its two buttons in initView. The text
 * setters write the labels on the cached buttons. Selection and its listener go through the group,
 * which keeps at most one of the two buttons checked. Each method defers to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect and then skips its own
 * body.
 */
package com.sankuai.xm.ui.titlebar;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

public class NMiddleDoubleButtonTitleBar extends NAbstractTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RadioButton mLeftRadioButton;
    private RadioGroup mRadioGroup;
    private RadioButton mRightRadioButton;

    public NMiddleDoubleButtonTitleBar(Context context, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "5b21a7442885768f7c0480ddde8ce28a", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "5b21a7442885768f7c0480ddde8ce28a", new Class[]{Context.class, ViewGroup.class}, Void.TYPE);
        } else {
            // With attachToRoot set to true, inflate returns viewGroup, so the lookups in initView
            // cover the whole parent.
            initView(LayoutInflater.from(context).inflate(R.layout.new_titlebar_double_button, viewGroup, true));
        }
    }

    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "588de9e2b9acffb94f0ae3ccbbdefcaa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "588de9e2b9acffb94f0ae3ccbbdefcaa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        initBasicView(view);
        // checkLeftButton and checkRightButton select the buttons by their ids btn_left and
        // btn_right through this group, so both buttons must be direct children of the group for
        // that selection to work.
        this.mRadioGroup = (RadioGroup) view.findViewById(R.id.group_btn_title_tab);
        this.mLeftRadioButton = (RadioButton) view.findViewById(R.id.btn_left);
        this.mRightRadioButton = (RadioButton) view.findViewById(R.id.btn_right);
    }

    /**
     * Sets both labels in one call; to change only one, pass the other label's current text again.
     */
    public void setTitleButton(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "7c3f65857456ad325647de0d21908171", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "7c3f65857456ad325647de0d21908171", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.mLeftRadioButton.setText(str);
        this.mRightRadioButton.setText(str2);
    }

    /**
     * Both ids are string resources resolved one after the other; if i2 has no resource,
     * Resources.NotFoundException is thrown after the left label has already changed.
     */
    public void setTitleButton(@StringRes int i, @StringRes int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "8e71fe911bf1bb9568a278342dd73825", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "8e71fe911bf1bb9568a278342dd73825", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mLeftRadioButton.setText(i);
        this.mRightRadioButton.setText(i2);
    }

    /**
     * Replaces any listener set earlier, and null removes it. Set it before checkLeftButton or
     * checkRightButton if it must see the first selection, because check notifies it only when the
     * checked id changes.
     */
    public void setOnMiddleClickListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onCheckedChangeListener}, this, changeQuickRedirect, false, "6bee1a62572fa50753f727eaee7a6caa", 4611686018427387904L, new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onCheckedChangeListener}, this, changeQuickRedirect, false, "6bee1a62572fa50753f727eaee7a6caa", new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE);
        } else {
            this.mRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void checkLeftButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d154fc8f5145fa8cbb6bf18aa9d28f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d154fc8f5145fa8cbb6bf18aa9d28f0", new Class[0], Void.TYPE);
        } else {
            // Checking the left button unchecks the right one; calling this while left is already
            // checked changes nothing and does not notify the listener.
            this.mRadioGroup.check(R.id.btn_left);
        }
    }

    public void checkRightButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "344ba077264c2eee9ee19eaf6f8dc954", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "344ba077264c2eee9ee19eaf6f8dc954", new Class[0], Void.TYPE);
        } else {
            this.mRadioGroup.check(R.id.btn_right);
        }
    }
}
