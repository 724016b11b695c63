package com.meituan.android.yoda.util;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.config.ui.UiConfig;

/**
 * Small view helpers of the verification pages: the page title in the business's text colour,
 * and putting the keyboard away from an input.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shows title bold, in the text colour the business configured (the default look without one). */
    public static void applyTitleStyle(TextView title) {
        if (title == null) {
            return;
        }
        title.setTextColor(UiConfig.getInstance().getTextColor());
        title.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Takes the focus from editText and hides the keyboard that it opened. */
    public static void handleKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.clearFocus();
        InputMethodUtils.hideKeyboard(editText);
    }
}
