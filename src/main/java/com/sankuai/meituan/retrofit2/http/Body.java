package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The request body, converted by the converter for its type. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Body {}
