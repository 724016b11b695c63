/*
 * Serves as a container for ButtonStyleType, an empty annotation used to mark button style values.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 按钮样式
 */
public class ButtonStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ButtonStyle() {
    }

    /**
     * SOURCE retention drops the annotation after compilation, so reflection cannot see it at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface ButtonStyleType {
    }

    static {
        b.a(1412213111834644629L);
    }
}
