package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** A query parameter of the url; a null value leaves it out. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Query {
    String value();

    /** Whether name and value are already url-encoded. */
    boolean encoded() default false;
}
