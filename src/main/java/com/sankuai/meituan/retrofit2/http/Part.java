package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** A part of a multipart body. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Part {
    /** The part's name; empty for a parameter that is itself a whole part. */
    String value() default "";

    /** The Content-Transfer-Encoding of the part. */
    String encoding() default "binary";
}
