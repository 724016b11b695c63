package com.meituan.epassport.core.extra;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Input limits of the passport forms.
 */
public class InputExtras {

    /**
     * Caps the text length of editText at maxLength, keeping its other filters; a previous length
     * cap is replaced.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>();
        InputFilter[] current = editText.getFilters();
        if (current != null) {
            for (InputFilter filter : current) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    filters.add(filter);
                }
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    public static void limitLength(EditText editText, int maxLength) {
        setMaxLength(editText, maxLength);
    }
}
