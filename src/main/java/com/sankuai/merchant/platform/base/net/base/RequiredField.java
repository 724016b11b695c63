package com.sankuai.merchant.platform.base.net.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a response bean that must not be null: FieldChecker reads it at run time through
 * its getter and fails the check when it is null.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiredField {
}
