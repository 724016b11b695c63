package com.dianping.agentsdk.framework;

import android.graphics.drawable.Drawable;

/**
 * A cell that decides its own dividers: which rows of a section show one (ShowType, or per row
 * when DEFAULT), the divider drawable and its left offset.
 */
public interface DividerInterface {
    enum ShowType {
        DEFAULT,
        ALL,
        NONE,
        MIDDLE,
        TOP_END,
        NO_TOP,
        TOP_BOTTOM
    }

    ShowType dividerShowType(int section);

    boolean showDivider(int section, int row);

    Drawable getDivider(int section, int row);

    int dividerOffset(int section, int row);
}
