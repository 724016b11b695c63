/*
 * Callbacks for a popup being shown, dismissed, or its position array becoming ready.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

public interface PopupCallback {
    void onDismiss();

    void onPositionReady(int[] iArr);

    void onShow();
}
