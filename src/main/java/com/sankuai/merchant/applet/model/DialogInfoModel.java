/*
 * Models a dialog with a title, content text and a list of actions, each with text and a boolean
 * highlight, plus a callback that carries an int index. All fields are public and set directly.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class DialogInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Action> actions;
    public String content;
    public String title;

    @Keep
    public static class Action {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean highlight;
        public String text;
    }

    @Keep
    public static class ActionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;

        /**
         * No patch check here, unlike most constructors in these models, so it only stores index.
         */
        public ActionCallback(int index) {
            this.index = index;
        }
    }
}
