/*
 * Groups the settings for a dropdown filter: its position, column count, tab flag, theme, selected
 * indices and DefaultDropdownData entries, all as public, unchecked fields.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.sankuai.merchant.widget.dropdown.DefaultDropdownData;

import java.util.List;

@Keep
public class FilterModel {
    public Position position;
    public int columns;
    public boolean tab;
    public int theme;
    public int[] selected;
    public List<DefaultDropdownData> data;

    /**
     * Callback wraps an int array, the same type as selected.
     */
    @Keep
    public static class Callback {
        public int[] data;

        public Callback(int[] data) {
            this.data = data;
        }
    }

    @Keep
    public static class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
