package com.sankuai.merchant.baseui.basedialog;

import android.view.View;

import java.util.List;

/**
 * What a {@link BaseDialog} shows, as its {@link BaseDialog.Builder} sets it: the title, subtitle
 * and message (as text or as string resources), a custom view or layout, the buttons in order,
 * and how the dialog may be closed.
 */
public class ContentViewManager {
    public String title;
    public int titleRes;
    public String subtitle;
    public int subtitleRes;
    public String message;
    public int messageRes;
    public View customView;
    public int customLayoutRes;
    public int gravity;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean dismissOnClick = true;
    public List<ButtonInfo> buttons;
    /** The button the builder is adding. */
    public ButtonInfo pendingButton;

    /**
     * One button: its text (a resource wins over a string), style (0 normal, 1 highlighted, 2 as
     * laid out) and what a click does.
     */
    public static class ButtonInfo {
        public String text;
        public int textRes;
        public int style;
        public BaseDialog.ActionListener listener;

        public void setText(String text) {
            this.text = text;
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setListener(BaseDialog.ActionListener listener) {
            this.listener = listener;
        }
    }
}
