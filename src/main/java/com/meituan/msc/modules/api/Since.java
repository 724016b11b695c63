/*
 * Field annotation holding one string value; its SOURCE retention drops it at compile time, so
 * reflection cannot read it.
 */
package com.meituan.msc.modules.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface Since {
    String value();
}
