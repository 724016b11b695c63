package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * The answer to a submitted qualification or business form: an optional dialog to show before
 * going on.
 */
@Keep
public class SuccessData {
    private PostDialog dialog;

    public PostDialog getDialog() {
        return dialog;
    }

    /**
     * The dialog after a submit: title, text, its button's label, and what the button does
     * (action 1 goes back, 2 opens jumpUrl).
     */
    @Keep
    public static class PostDialog {
        private String title;
        private String desc;
        private String button;
        private int action;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getButton() {
            return button;
        }

        public int getAction() {
            return action;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
