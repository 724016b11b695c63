package com.meituan.android.common.ui.selector;

import android.content.res.ColorStateList;

import java.util.List;

/**
 * What one selector shows and how: its content (title, grid items, tab titles), a list column's
 * options, the look of its cells (values of 0 or null are filled with the selector's defaults on
 * first use) and the listener told of the choice. The selector keeps its adapter here so that a
 * second setData with the same object reuses it.
 */
public class SelectorData {
    public Content content;
    public Options options;
    public BaseSelectorAdapter adapter;
    public OnSelectListener listener;

    /** list column: shows the icon before each row's text */
    public boolean showIcon;

    /** grid cells (MtGridSelector) */
    public float itemTextSize;
    public int itemBackgroundRes;
    public ColorStateList itemTextColor;
    /** row / cell height in pixels (grid and list) */
    public float itemHeight;

    /** list rows (MtListSelector) and tabs (MtTabSelector): size in sp, colours */
    public float textSize;
    public int backgroundResId;
    public int backgroundRes;
    public ColorStateList textColor;

    public SelectorData() {
    }

    public SelectorData(Content content) {
        this.content = content;
    }

    public SelectorData(Options options) {
        this.options = options;
    }

    public static class Content {
        public String title;
        public List<String> items;
        public List<String> tabs;

        public Content() {
        }

        public Content(String title, List<String> items) {
            this.title = title;
            this.items = items;
        }
    }

    public static class Options {
        public List<String> values;

        public Options() {
        }

        public Options(List<String> values) {
            this.values = values;
        }
    }

    /**
     * Told of a choice: the column (list) or 0, and the row / tab picked.
     */
    public interface OnSelectListener {
        void onItemSelected(int column, int position);

        void onTabChanged(int column, int tab);
    }
}
