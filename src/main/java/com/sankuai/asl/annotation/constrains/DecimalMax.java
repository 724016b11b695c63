/*
 * Runtime-retained field or parameter constraint whose upper bound is given as a string value;
 * inclusive defaults to true, and message defaults to a bracketed lookup key.
 */
package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DecimalMax {
    boolean inclusive() default true;

    String message() default "{com.sankuai.asl.annotation.validate.DecimalMax.message}";

    String value();
}
