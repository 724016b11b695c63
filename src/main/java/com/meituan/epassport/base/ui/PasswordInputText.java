/*
 * Password field that switches between masked and plain text through the Checkable state held in
 * checked. Each constructor registers a right-icon click listener and applies the masked state,
 * since checked starts false. toggle inverts the state. setChecked stores it, swaps the eye icon
 * and reapplies visibility, so it is the one place that keeps the flag, the icon and the input
 * type in step.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.sankuai.meituan.merchant.R;

public class PasswordInputText extends InputClearText implements Checkable {

    static {
        com.meituan.android.paladin.a.c(3096751344578391264L);
    }

    public boolean checked;

    public PasswordInputText(final Context context) {
        super(context);
        setupToggle();
    }

    public PasswordInputText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupToggle();
    }

    public PasswordInputText(final Context context, final AttributeSet attrs,
            final int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setupToggle();
    }

    private void setupToggle() {
        setOnRightCompoundDrawableListen(new PasswordClickListener(this));
        applyPasswordVisibility(isChecked());
    }

    public void applyPasswordVisibility(final boolean checked) {
        if (checked) {
            // OR-ing the two variations gives the visible-password variation, because its bits
            // (0x90) contain those of the plain password variation (0x80).
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        final Editable text = getText();
        // After the type change the cursor is moved past the last character; this is skipped when
        // the text is empty.
        if (!TextUtils.isEmpty(text)) {
            Selection.setSelection(text, text.length());
        }
    }

    void onToggleClick(View view) {
        toggle();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        // The flag is stored before the icon and visibility updates, so isChecked already reports
        // the new state while they run.
        this.checked = checked;
        final int drawableId = com.meituan.android.paladin.a.d(checked ? R.drawable.epassport_account_ic_show_password :
                R.drawable.epassport_account_ic_hide_password);
        setToggleDrawable(getResources().getDrawable(drawableId));
        applyPasswordVisibility(checked);
    }
}
