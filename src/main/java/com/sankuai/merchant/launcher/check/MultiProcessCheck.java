/*
 * Runtime-retained annotation placed on types, carrying a required array of strings readable
 * through reflection.
 */
package com.sankuai.merchant.launcher.check;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MultiProcessCheck {
    String[] value();
}
