package com.meituan.android.common.ui.commonmenu.listener;

/**
 * Told when a pull-down popup menu is dismissed.
 */
public interface PullDownDismissListener {
    void onDismiss();
}
