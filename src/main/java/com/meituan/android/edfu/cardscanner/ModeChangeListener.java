/*
 * Reports a mode switch as a mask value and a card status.
 */
package com.meituan.android.edfu.cardscanner;

// 模式切换listener
public interface ModeChangeListener {

    void onModeChange(int mask, int cardStatus);
}
