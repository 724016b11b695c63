/*
 * Switches an EditText between an empty look and a filled look as its text changes, and shows an
 * optional companion view only while there is text.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

/**
 * 根据输入内容是否为空调整文字大小、选中状态及附属视图的显示
 */
public class TextStyleWatcher implements TextWatcher {
    EditText editText;
    final Context activity;
    /**
     * Dimension resource ids, resolved to pixels on every text change.
     */
    int focusedTextSizeRes;
    int emptyTextSizeRes;
    View hintView;

    public TextStyleWatcher(Context activity, EditText editText, int focusedTextSizeRes, int emptySizeRes,
            View hintView) {
        this.activity = activity;
        this.editText = editText;
        this.focusedTextSizeRes = focusedTextSizeRes;
        this.emptyTextSizeRes = emptySizeRes;
        this.hintView = hintView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null or zero-length text counts as empty: empty size, not selected, companion hidden.
        // Any other text gets the focused size, the selected state and a visible companion.
        if (s == null || s.length() == 0) {
            // Applied in PX because getDimensionPixelSize has already converted the size to
            // pixels.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(emptyTextSizeRes));
            editText.setSelected(false);
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(focusedTextSizeRes));
            editText.setSelected(true);
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only onTextChanged is needed, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
