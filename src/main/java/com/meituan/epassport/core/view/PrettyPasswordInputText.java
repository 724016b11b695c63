/*
 * Variant of PasswordInputText that keeps the inherited toggle flow but uses its own eye icons. It
 * masks or reveals the text with a transformation method instead of changing the input type.
 * toggle and the drawable listener come from the parent and reach this class's setChecked and
 * applyPasswordVisibility through overriding.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PrettyPasswordInputText extends PasswordInputText {
    /**
     * Hides the parent's field of the same name, so the checks in this class consult their own
     * patch slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("60d9bd40ced9fc56c5b0953f071bb130");
    }

    public PrettyPasswordInputText(Context context) {
        // The parent constructor has already called applyPasswordVisibility(false), which runs
        // this class's override, so the field starts masked by PasswordTransformationMethod.
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5cebd58aa39c9165ed5b50d2ee7c54e2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5cebd58aa39c9165ed5b50d2ee7c54e2");
            return;
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "42d98ceb15d4b8fd84b31e1558aad3a8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "42d98ceb15d4b8fd84b31e1558aad3a8");
            return;
        }
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2db3e10870f44e069119d6e6475079a4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2db3e10870f44e069119d6e6475079a4");
            return;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] args = {Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aea86a91c799756fc26098dfc9831e6b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aea86a91c799756fc26098dfc9831e6b");
            return;
        }
        // Does not call super.setChecked, so the parent's icons are never loaded here. The order
        // is kept: flag first, then icon, then visibility.
        this.checked = checked;
        int iconId = b.a(this.checked ?
                R.drawable.epassport_pretty_open_eye_icon
                : R.drawable.epassport_pretty_close_eye_icon);
        setToggleDrawable(getResources().getDrawable(iconId));
        applyPasswordVisibility(checked);
    }

    @Override
    public void applyPasswordVisibility(boolean visible) {
        Object[] args = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f110f5c5ff236a18fe1ca23d60658205",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f110f5c5ff236a18fe1ca23d60658205");
            return;
        }
        // Only the display transformation changes, so the input type set on the view stays as it
        // was in both states. HideReturnsTransformationMethod reveals the characters and
        // PasswordTransformationMethod masks them.
        if (visible) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // As in the parent, the caret is moved to the end, for example to position 5 for a
        // five-character entry; null or empty text is left alone.
        Editable editable = getText();
        if (!TextUtils.isEmpty(editable)) {
            Selection.setSelection(editable, editable.length());
        }
    }
}
