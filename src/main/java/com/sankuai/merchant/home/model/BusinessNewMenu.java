/*
 * Carries a menu set split into two Menu lists, stableMenus and variableMenus, plus countPerLine.
 * Each value has a plain getter and setter with no checks, so the lists read null and countPerLine
 * reads 0 until they are set.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BusinessNewMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int countPerLine;

    private List<Menu> stableMenus;
    private List<Menu> variableMenus;

    static {
        b.a("bb2edeef9582ba662aa7950acbde15c9");
    }

    public int getCountPerLine() {
        return countPerLine;
    }

    public void setCountPerLine(int countPerLine) {
        this.countPerLine = countPerLine;
    }

    public List<Menu> getStableMenus() {
        return stableMenus;
    }

    public void setStableMenus(List<Menu> stableMenus) {
        this.stableMenus = stableMenus;
    }

    public List<Menu> getVariableMenus() {
        return variableMenus;
    }

    public void setVariableMenus(List<Menu> variableMenus) {
        this.variableMenus = variableMenus;
    }
}
