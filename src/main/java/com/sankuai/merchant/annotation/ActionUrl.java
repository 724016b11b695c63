/*
 * Marks a field with a bodiless annotation kept at runtime, so reflection can read it.
 */
package com.sankuai.merchant.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionUrl {
}
