package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The url of the request, relative to the base url or absolute. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Url {}
