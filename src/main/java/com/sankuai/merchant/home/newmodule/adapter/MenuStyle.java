package com.sankuai.merchant.home.newmodule.adapter;

/**
 * How a row of home menus is drawn, in dp (the title in sp): icon size, row height, the icon's top
 * margin and the title size.
 */
public interface MenuStyle {
    int getIconSize();

    int getItemHeight();

    int getTopMargin();

    int getTitleSize();
}
