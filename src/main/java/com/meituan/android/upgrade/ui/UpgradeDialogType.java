package com.meituan.android.upgrade.ui;

/**
 * Which upgrade dialog is shown: an optional upgrade, or a forced one (forceupdate == 1) that
 * can't be cancelled.
 */
public enum UpgradeDialogType {
    NORMAL,
    FORCE
}
