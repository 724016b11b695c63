package com.meituan.android.elsa.album;

/**
 * How an album item reacts to a tap: SelectStateMode toggles its selection (with a check mark),
 * ClickMode picks it at once.
 */
public enum ItemSelectMode {
    SelectStateMode,
    ClickMode
}
