/*
 * Runtime-retained field annotation carrying an optional name, empty by default, that reflection
 * code can read while running.
 */
package com.dianping.quakerbird.controller.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PCSField {

    String name() default "";
}
