/*
 * Runtime-retained constraint for fields or parameters whose int min and max default to 0 and
 * Integer.MAX_VALUE, so either end can be omitted.
 */
package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Size {
    int max() default Integer.MAX_VALUE;

    String message() default "{com.sankuai.asl.annotation.validate.Size.message}";

    int min() default 0;
}
