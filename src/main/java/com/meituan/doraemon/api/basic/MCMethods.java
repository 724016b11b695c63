/*
 * Annotation on types listing module method names, empty by default, retained at run time so it
 * can be read by reflection.
 */
package com.meituan.doraemon.api.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface MCMethods {
    String[] getModuleMethod() default {};
}
