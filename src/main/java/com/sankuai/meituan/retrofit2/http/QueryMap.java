package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Query parameters given as a map of names to values. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface QueryMap {
    /** Whether names and values are already url-encoded. */
    boolean encoded() default false;
}
