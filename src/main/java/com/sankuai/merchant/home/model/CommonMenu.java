package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A grid of menus: how many a line and the menus.
 */
@Keep
public class CommonMenu implements Serializable {
    private int countPerLine;
    private List<Menu> menus;

    public int getCountPerLine() {
        return countPerLine;
    }

    public void setCountPerLine(int countPerLine) {
        this.countPerLine = countPerLine;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }
}
