/*
 * Toggles and sets a row's check box for a list that supports deleting several items at once. The
 * check box is looked up once the layout finishes inflating and is then driven by setEditable
 * (shown or gone) and setChecked (ticked or not). Every method first asks PatchProxy.isSupport
 * whether to route the call through PatchProxy.accessDispatch, and skips its own body when it
 * does.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.dianping.widget.view.NovaLinearLayout;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * List item whose check box is shown while the list is in multi-delete mode.
 */
public class BaseMulDeletableItem extends NovaLinearLayout {
    /**
     * Shared by all instances; each method passes it to PatchProxy.isSupport along with its own
     * argument array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until onFinishInflate runs, so the layout must contain a CheckBox with id check
     * before setEditable or setChecked is called.
     */
    private CheckBox checkBox;

    static {
        b.a("d34e289ef5714988f8c0a6b10f0e0b8e");
    }

    public BaseMulDeletableItem(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The superclass constructor runs before the redirect check, so the view is built
        // whichever path is taken.
        if (PatchProxy.isSupport(args, this, redirect, false, "fbeec3b072827e188e831a20796f7d39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fbeec3b072827e188e831a20796f7d39");
        }
    }

    public BaseMulDeletableItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b7097f05ea206ac9fc7d5b572bf8f7d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b7097f05ea206ac9fc7d5b572bf8f7d8");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c69d02d9388a85677fd0f208ce0e8e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4c69d02d9388a85677fd0f208ce0e8e9");
            // Returning here skips super.onFinishInflate and the lookup, leaving checkBox unset.
            return;
        }
        super.onFinishInflate();
        this.checkBox = (CheckBox) findViewById(R.id.check);
    }

    public void setEditable(boolean editable) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array.
        Object[] args = {new Byte(editable ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d4e23f129ec3537b86cd02aa203381b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d4e23f129ec3537b86cd02aa203381b7");
        } else if (editable) {
            this.checkBox.setVisibility(View.VISIBLE);
        } else {
            // The hidden box takes no space in the row.
            this.checkBox.setVisibility(View.GONE);
        }
    }

    public void setChecked(int checked) {
        Object[] args = {new Integer(checked)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7930d89be0553ad5c54adb7e0bafe935", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7930d89be0553ad5c54adb7e0bafe935");
        } else {
            // Any positive value ticks the box: 2 gives checked, while 0 or -1 gives unchecked.
            this.checkBox.setChecked(checked > 0);
        }
    }
}
