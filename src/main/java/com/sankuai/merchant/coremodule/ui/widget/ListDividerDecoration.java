package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;

/**
 * The list divider of the comment and appeal lists: a line of the given size (pixels) and colour
 * between the rows ({@link DividerDecoration}, orientation 1 vertical, 0 horizontal).
 */
public class ListDividerDecoration extends DividerDecoration {
    public ListDividerDecoration(Context context, int orientation, int size, @ColorInt int color) {
        super(orientation, size, color);
    }
}
