/*
 * Holds an action sheet's entries and the payload that reports its result. Each entry is a text
 * plus a highlight code taken from the three TEXT_COLOR constants. The callback carries either the
 * chosen entry's index or a cancel flag.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ActionSheetInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ActionSheetItem> actions;

    @Keep
    public static class ActionSheetItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String text;
        public int highlight; //TEXT_COLOR_NORMAL: 正常色 TEXT_COLOR_HIGHLIGHT: 高亮色 TEXT_COLOR_WARNING:警示色
    }

    @Keep
    public static class ActionSheetCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;
        public boolean cancel;

        /**
         * Leaves index at its default of 0, so a cancelled result also reads as index 0; check
         * cancel before index.
         */
        public ActionSheetCallback(boolean cancel) {
            this.cancel = cancel;
        }

        public ActionSheetCallback(int index) {
            this.index = index;
        }
    }

    public static final int TEXT_COLOR_NORMAL = 0;
    public static final int TEXT_COLOR_HIGHLIGHT = 1;
    public static final int TEXT_COLOR_WARNING = 2;
}
