package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The string value must match the regular expression regexp. It is kept at runtime for fields and
 * parameters.
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Pattern {
    String message() default "{com.sankuai.asl.annotation.validate.Pattern.message}";

    String regexp();
}
