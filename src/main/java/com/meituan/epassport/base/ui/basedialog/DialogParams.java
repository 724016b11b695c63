package com.meituan.epassport.base.ui.basedialog;

import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * Everything a {@link BaseDialog} is drawn from, as its Builder collects it. A resource id of 0
 * means "not set", so the matching text field or the dialog's default is used.
 */
public class DialogParams {
    public String title;
    public int titleRes;
    public String subTitle;
    public int subTitleRes;
    public String message;
    public int messageRes;
    /** Gravity of the message text; 0 centres it. */
    public int messageGravity;
    /** Extra line spacing of the message in pixels; 0 keeps the layout's. */
    public int lineSpacing;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public MovementMethod movementMethod = new ScrollingMovementMethod();

    public View customView;
    public int customViewRes;

    /** One of BaseDialog.DIALOG_STYLE_*. */
    public int style = BaseDialog.DIALOG_STYLE_NORMAL;
    /** Gravity of the dialog window. */
    public int gravity = Gravity.CENTER;
    public int backgroundRes;
    public int windowBackgroundRes;
    public boolean cancelable = true;
    /** Whether tapping any button dismisses the dialog before its listener runs. */
    public boolean dismissOnButtonClick = true;

    /** Text colours of buttons of style 0 (regular) and 1 (bold). */
    public int normalTextColor = R.color.color_666666;
    public int boldTextColor = R.color.epassport_theme_color;

    /** The buttons in the order they were added: positive, negative, neutral, then extra rows. */
    public List<ButtonParams> buttons;
    /** The button added last. */
    public ButtonParams button;

    /** One button: its text (or text resource), style (0 regular, 1 bold, 2 as laid out) and listener. */
    public static class ButtonParams {
        public String text;
        public int textRes;
        public int style;
        public BaseDialog.ButtonClickListener listener;

        public void setText(String text) {
            this.text = text;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setListener(BaseDialog.ButtonClickListener listener) {
            this.listener = listener;
        }
    }
}
