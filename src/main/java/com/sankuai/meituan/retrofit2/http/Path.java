package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The value that replaces the named {segment} of the relative url. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Path {
    String value();

    /** Whether the value is already url-encoded. */
    boolean encoded() default false;
}
