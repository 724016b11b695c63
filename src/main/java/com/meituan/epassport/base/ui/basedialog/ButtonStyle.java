/*
 * Groups a button-style annotation type for dialogs with a static redirect hook and a load-time
 * constant call.
 */
package com.meituan.epassport.base.ui.basedialog;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog内按钮样式
 */
public class ButtonStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-6717670471572418320L);
    }

    /**
     * With source retention the annotation is dropped at compile time, so it cannot be read by
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyleType {
    }
}
