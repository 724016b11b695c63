package com.sankuai.meituan.merchant.mylib;

/**
 * Told by MTFormEditText each time its text changes.
 */
public interface TextChangeListener {
    public void onTextChanged();
}
