/*
 * Declares a runtime-retained, field-only annotation whose value element carries the JSON key, as
 * the model classes here use it.
 */
package com.sankuai.meituan.merchant.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段与JSON键的映射注解
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONField {

    boolean deserialize() default true;
    String name() default "";
    String value() default "";
}
