/*
 * Formats phone text, caps its length and builds the TextWatcher for an EditText.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

public interface PhoneController {

    String formatPhone(String news);

    int getMaxLength();

    TextWatcher createWatcher(EditText editText);
}
