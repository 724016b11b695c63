package com.meituan.android.yoda.interfaces;

/**
 * Hears that the user asked a view to act (such as submitting what was typed).
 */
public interface ActionListener {
    void onAction();
}
