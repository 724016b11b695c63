package com.sankuai.merchant.platform.fast.baseui.basedialog;

/**
 * 对话框按钮的外形；按钮参数里存的是 getButtonShape() 的数值（DialogParams.ButtonParams.style），
 * 0 即普通的平直按钮。
 */
public enum ButtonShape {
    BUTTON_SHAPE_NORMAL(0),
    BUTTON_SHAPE_ROUNDED(1);

    private final int buttonShape;

    ButtonShape(int buttonShape) {
        this.buttonShape = buttonShape;
    }

    public int getButtonShape() {
        return buttonShape;
    }
}
