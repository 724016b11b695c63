package com.sankuai.merchant.platform.fast.widget.exclusivedialog;

/**
 * 互斥弹窗的优先级：ExclusiveDialogManager 只让优先级值更高的弹窗顶掉正在显示的弹窗。
 */
public enum DialogPriority {
    LOW(1),
    NORMAL(2),
    HIGH(3);

    private final int intValue;

    DialogPriority(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
