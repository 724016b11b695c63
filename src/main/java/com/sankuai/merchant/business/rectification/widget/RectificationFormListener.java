package com.sankuai.merchant.business.rectification.widget;

/**
 * Hears a rectification form field change: whether the field now holds input.
 */
public interface RectificationFormListener {
    void onStateChanged(boolean hasInput);
}
