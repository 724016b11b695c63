/*
 * Holds the settings a dialog is built from: text and resource ids, size and margin resources,
 * gravity, type, cancel behavior, a custom view, buttons and button colors. The constructor fills
 * in defaults: all three cancel flags are true, gravity is centered, the type is 1002, text
 * scrolls, buttons use the normal and highlight color selectors, and autoDismiss is off.
 * ButtonParams describes one button's text, style, color and click listener.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.support.annotation.ColorRes;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class DialogParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6941939565823785798L);
    }

    public @interface DialogGravity {
    }

    public CharSequence content;   // 内容
    public String title;  // 弹框标题
    public String message;

    public int titleResId;
    public int messageResId;
    public int iconResId;
    public int contentResId;

    /**
     * Holds a color resource id for the title, as the name suggests, rather than a resolved color
     * value.
     */
    public int titleColorResId;
    public int width;
    public int height;
    public int dialogWidthResId;
    public int dialogHeightResId;
    public int marginResId;
    public int paddingResId;
    public int animationResId;

    public boolean autoDismiss; // 点击对话框按钮后对话框本身是否自动dismiss

    public boolean cancelable; // 默认可点击back取消
    public boolean cancelableOnTouchOutside; // 默认可点击对话框区域外取消
    public boolean cancelableOnBackPress; // 默认可点击back取消

    /**
     * Takes android.view.Gravity flags, such as Gravity.CENTER, which the constructor sets by
     * default.
     */
    @DialogGravity public int gravity; // 默认居中显示
    @BaseDialog.DialogType
    public int dialogType;

    public View customView; // 自定义布局

    // 确定按钮
    public ButtonParams positiveButton;

    // 按钮
    public List<ButtonParams> buttons;

    /**
     * Each DialogParams builds its own ScrollingMovementMethod, so two dialogs never share one
     * instance.
     */
    public MovementMethod movementMethod;

    /**
     * These fields hold resource ids of color selectors, not resolved colors, as the ColorRes
     * annotation marks.
     */
    @ColorRes public int normalColorResId; // 普通按钮颜色
    @ColorRes public int highlightColorResId; // 高亮按钮颜色

    public DialogParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16160437)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16160437);
        } else {
            cancelable = true; // 默认可点击back取消
            cancelableOnTouchOutside = true; // 默认可点击对话框区域外取消
            cancelableOnBackPress = true; // 默认可点击back取消
            gravity = Gravity.CENTER; // 默认居中显示
            dialogType = 1002;
            movementMethod = new ScrollingMovementMethod();
            normalColorResId = R.color.basedialog_btn_style_normal_selector;
            highlightColorResId = R.color.basedialog_btn_style_highlight_selector;
            autoDismiss = false; // 默认点击对话框按钮 对话框本身不自动dismiss
        }
    }

    /**
     * Plain mutable holder: the setters store values without checking them, and only color has a
     * getter.
     */
    public static class ButtonParams {

        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseDialog.ButtonClickListener listener;
        public int style;
        public String text;
        public int textResId;
        public int color;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setListener(BaseDialog.ButtonClickListener listener) {
            this.listener = listener;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
