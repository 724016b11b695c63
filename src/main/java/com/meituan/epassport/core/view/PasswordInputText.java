/*
 * Password field built on InputClearText that implements Checkable, where a checked state means
 * the password is shown. Each constructor registers a listener on the right compound drawable. A
 * click there calls toggle, which flips the flag through setChecked. setChecked then swaps the eye
 * icon and calls applyPasswordVisibility, which switches the input type and moves the cursor to
 * the end. Every method except isChecked first asks PatchProxy whether a replacement is registered
 * in changeQuickRedirect; if so, it dispatches there and returns without running the body below.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PasswordInputText extends InputClearText implements Checkable {
    /**
     * Read by every patch check in this class; PrettyPasswordInputText declares its own static
     * field of the same name, which hides this one for that subclass's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True means the text is shown unmasked; it starts false, so a new field is hidden. It is
     * protected so the subclass's setChecked can assign it directly.
     */
    protected boolean checked;

    static {
        b.a("7c480e8775ce9164e807df9862bf2fa0");
    }

    public PasswordInputText(Context context) {
        super(context);
        Object[] args = {context};
        // If the patch check dispatches, the constructor returns before setupEditorActionListener,
        // so no drawable listener is set and no visibility is applied; the same holds for the
        // other two constructors.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7b5bd0793dafd936a007cb589967c7fd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7b5bd0793dafd936a007cb589967c7fd");
            return;
        }
        setupEditorActionListener();
    }

    public PasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a4a3196c2d29744e079c6c708cd29440",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a4a3196c2d29744e079c6c708cd29440");
            return;
        }
        setupEditorActionListener();
    }

    public PasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "414de8efa4a765412afb17487b4a04bd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "414de8efa4a765412afb17487b4a04bd");
            return;
        }
        setupEditorActionListener();
    }

    /**
     * Target of the right-drawable listener; the view argument is used only for the patch
     * dispatch, and the real work is the toggle.
     */
    private void onDrawableClick(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3bdc25f40e358c2ae169eb72e7345b42",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3bdc25f40e358c2ae169eb72e7345b42");
            return;
        }
        toggle();
    }

    private void setupEditorActionListener() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b007ac9182454784a6c78854ad7155ad",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b007ac9182454784a6c78854ad7155ad");
            return;
        }
        // This runs inside a constructor, so isChecked() is still false and the text starts
        // hidden. Only visibility is applied here; the toggle icon is first set by setChecked.
        // Because applyPasswordVisibility is overridable, a subclass override runs at this point,
        // before the subclass constructor body.
        setOnRightCompoundDrawableListen(view -> onDrawableClick(view));
        applyPasswordVisibility(isChecked());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] args = {Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "801bd9520d5a2742078882d33425fbbd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "801bd9520d5a2742078882d33425fbbd");
            return;
        }
        // The field is written before the icon and visibility are updated, so isChecked already
        // reports the new state. Nothing compares against the old value, so setting the same value
        // repeats the icon load and the type switch.
        this.checked = checked;
        int iconId = b.a(this.checked ?
                R.drawable.epassport_account_ic_show_password
                : R.drawable.epassport_account_ic_hide_password);
        setToggleDrawable(getResources().getDrawable(iconId));
        applyPasswordVisibility(checked);
    }

    @Override
    public void toggle() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2b64607ca001b59e4cd602335c2c930f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2b64607ca001b59e4cd602335c2c930f");
            return;
        }
        // Goes through setChecked rather than the field, so an override of setChecked, such as the
        // one in PrettyPasswordInputText, also picks the icons on a click.
        setChecked(!isChecked());
    }

    public void applyPasswordVisibility(boolean visible) {
        Object[] args = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "379e34723e7d5863415063787f1b3d42",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "379e34723e7d5863415063787f1b3d42");
            return;
        }
        // 145: visible password text, 129: hidden password text
        if (visible) {
            setInputType(145);
        } else {
            setInputType(129);
        }
        // Re-selecting at length() puts the caret after the last character once the type has
        // switched; for "abc" the caret lands at 3. Null or empty text is skipped.
        Editable editable = getText();
        if (!TextUtils.isEmpty(editable)) {
            Selection.setSelection(editable, editable.length());
        }
    }
}
