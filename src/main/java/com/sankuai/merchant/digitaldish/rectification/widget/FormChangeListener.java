package com.sankuai.merchant.digitaldish.rectification.widget;

/**
 * Hears a form block change whether it holds a value, so the page can enable its submit button.
 */
public interface FormChangeListener {
    void onStateChanged(boolean enable);
}
