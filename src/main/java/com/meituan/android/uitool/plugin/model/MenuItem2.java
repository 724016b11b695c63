package com.meituan.android.uitool.plugin.model;

/**
 * One function of the floating menu: its title, the function it opens (functionType) and its icon.
 */
public class MenuItem2 {

    private final String title;
    private final int functionType;
    private final int iconRes;

    public MenuItem2(String title, int functionType, int iconRes) {
        this.title = title;
        this.functionType = functionType;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getIconRes() {
        return iconRes;
    }
}
