package com.sankuai.merchant.home.beginner;

import android.view.View;

/**
 * The menu guide: labels put over chosen menus, shown once.
 */
public interface GuiderView {
    /** Whether the guide has yet to be shown. */
    boolean shouldShow();

    /** Whether the menu of this name has a guide. */
    boolean hasGuide(String name);

    /** Puts the guide of the menu over its view, its text at textSize sp, in a label size dp tall. */
    void addGuide(View view, String name, int textSize, int labelSize);

    void show();
}
