/*
 * Member-less marker for parameters, fields and local variables, kept in class files but invisible
 * to runtime reflection.
 */
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.CLASS)
public @interface CallFactoryKey {
}
