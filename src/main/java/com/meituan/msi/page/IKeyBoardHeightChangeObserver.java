package com.meituan.msi.page;

/**
 * Told when the soft keyboard's height over a page changes (0 when it hides).
 */
public interface IKeyBoardHeightChangeObserver {
    void onKeyboardHeightChanged(int height);
}
