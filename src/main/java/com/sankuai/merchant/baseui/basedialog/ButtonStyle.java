/*
 * Declares an empty, source-retained annotation type for button styles that is dropped after
 * compilation.
 */
package com.sankuai.merchant.baseui.basedialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件描述：按钮样式的类
 */

public class ButtonStyle {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyleType {
    }

}
