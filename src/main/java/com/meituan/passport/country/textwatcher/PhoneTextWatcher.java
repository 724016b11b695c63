/*
 * Base TextWatcher that keeps the EditText it watches and the PhoneController that guides it.
 * Subclasses implement the TextWatcher callbacks and use both protected fields set by the
 * constructor.
 */
package com.meituan.passport.country.textwatcher;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class PhoneTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected PhoneController controller;
    protected EditText editText;

    public PhoneTextWatcher(EditText editText, PhoneController controller) {
        this.editText = editText;
        this.controller = controller;
    }
}
