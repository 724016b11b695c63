/*
 * Source-only type annotation that requires a label and takes an optional description; class files
 * do not keep it.
 */
package com.sankuai.asl.annotation.titans;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface Entry {
    String description() default "";

    String label();
}
