/*
 * Runtime-retained field or parameter constraint with a required long bound in value and a message
 * defaulting to a bracketed key.
 */
package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Min {
    String message() default "{com.sankuai.asl.annotation.validate.Min.message}";

    long value();
}
