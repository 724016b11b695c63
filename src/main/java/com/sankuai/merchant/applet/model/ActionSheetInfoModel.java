/*
 * Models an action sheet as a public list of items, each with text and an int highlight, plus a
 * callback object carrying an int index. All fields are public and are read or written directly,
 * without accessors.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ActionSheetInfoModel {

    /**
     * Named int text-color levels defined here: normal is 0, highlight is 1 and warning is 2.
     */
    public static final int TEXT_COLOR_HIGHLIGHT = 1;
    public static final int TEXT_COLOR_NORMAL = 0;
    public static final int TEXT_COLOR_WARNING = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ActionSheetItem> actions;

    @Keep
    public static class ActionSheetCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;

        public ActionSheetCallback(int index) {
            this.index = index;
        }
    }

    @Keep
    public static class ActionSheetItem {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int highlight;
        public String text;
    }
}
