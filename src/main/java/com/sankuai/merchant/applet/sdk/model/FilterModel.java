/*
 * Describes a filter dropdown: its display flags, column count, theme, options and screen
 * position. The nested Callback carries the user's answer back, either a selection or a cancel.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.sankuai.merchant.platform.fast.widget.newdropdown.DefaultDropdownData;

import java.util.List;

@Keep
public class FilterModel {
    public boolean tab;
    public int columns;
    public int theme;
    public List<DefaultDropdownData> data;
    public Position position;
    /**
     * Indices of the preselected options; nothing here checks them against the size of data.
     */
    public int[] selected;

    @Keep
    public static class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    @Keep
    public static class Callback {

        public boolean cancel;
        public int[] data;

        /**
         * A cancel result leaves data null.
         */
        public Callback(boolean cancel) {
            this.cancel = cancel;
        }

        /**
         * A selection result leaves cancel false.
         */
        public Callback(int[] data) {
            this.data = data;
        }
    }
}
