package com.meituan.android.uitool.utils;

/**
 * The grid overlay's settings, kept for the process: whether the grid is shown, its cell height
 * (the spacing between lines, in px) and its border margin (how many cells make one strong
 * group). The settings page writes them; the grid view reads them on every draw.
 * a() is the instance; a(boolean)/b() the shown flag; a(int)/c() the cell height; b(int)/d() the
 * border margin.
 */
public class GridSettingsStore {

    private static final GridSettingsStore INSTANCE = new GridSettingsStore();

    private volatile boolean showGrid;
    private volatile int cellHeight = 3;
    private volatile int borderMargin = 4;

    public static GridSettingsStore a() {
        return INSTANCE;
    }

    public static GridSettingsStore getInstance() {
        return INSTANCE;
    }

    public void a(boolean show) {
        showGrid = show;
    }

    public boolean b() {
        return showGrid;
    }

    public void a(int height) {
        cellHeight = height;
    }

    public int c() {
        return cellHeight;
    }

    public void b(int margin) {
        borderMargin = margin;
    }

    public int d() {
        return borderMargin;
    }

    public int getGridSpacing() {
        return cellHeight;
    }

    public int getGridDivisions() {
        return borderMargin;
    }
}
