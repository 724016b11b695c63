/*
 * Password field variant that hides or reveals text with a transformation method instead of
 * changing the input type, and uses open-eye and closed-eye icons. The superclass constructors
 * call applyPasswordVisibility, so this override already controls the initial masked state.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;

public class PrettyPasswordInputText extends PasswordInputText {

    static {
        com.meituan.android.paladin.a.c(2759849096278955330L);
    }
    public PrettyPasswordInputText(Context context) {
        super(context);
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrettyPasswordInputText(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public void applyPasswordVisibility(boolean checked) {
        if (checked) {
            // When checked, the characters are shown as typed; otherwise the masking
            // transformation is applied.
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        final Editable text = getText();
        if (!TextUtils.isEmpty(text)) {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Mirrors the superclass setter with different icons, storing the flag first so isChecked
        // matches the state being shown.
        this.checked = checked;
        final int drawableId = com.meituan.android.paladin.a.d(checked ? R.drawable.epassport_pretty_open_eye_icon :
                R.drawable.epassport_pretty_close_eye_icon);
        setToggleDrawable(getResources().getDrawable(drawableId));
        applyPasswordVisibility(checked);
    }
}
