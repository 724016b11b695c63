/*
 * Describes a dialog with a title, content and a list of action buttons, each a text and a boolean
 * highlight. The callback payload carries the tapped action's index.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class DialogInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String content;
    public List<Action> actions;

    @Keep
    public static class Action {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String text;
        /**
         * Boolean here, unlike the int codes of ActionSheetItem.highlight.
         */
        public boolean highlight;
    }

    @Keep
    public static class ActionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;

        public ActionCallback(int index) {
            this.index = index;
        }
    }
}
