/*
 * Field-level counterpart of Entry, with the same required label and optional description, and
 * likewise discarded after compilation.
 */
package com.sankuai.asl.annotation.titans;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface WebApp {
    String description() default "";

    String label();
}
