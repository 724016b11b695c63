/*
 * Source-retained documentation tag usable on types, fields, methods and parameters; only label is
 * required, and class files do not keep it.
 */
package com.sankuai.asl.annotation.description;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Description {
    String description() default "";

    String docUrl() default "";

    String label();
}
