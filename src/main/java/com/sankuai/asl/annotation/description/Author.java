/*
 * Source-only tag for types and methods; mis is required while email and name are optional, and
 * none of it reaches class files.
 */
package com.sankuai.asl.annotation.description;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Author {
    String email() default "";

    String mis();

    String name() default "";
}
