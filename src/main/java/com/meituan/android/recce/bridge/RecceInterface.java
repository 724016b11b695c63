package com.meituan.android.recce.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a bridge API that the page's script may call, naming the parameters it takes
 * (paramsList, in order; a dotted name is a field of an object parameter) and the fields of its
 * result (resultList). The bridge registry reads it at run time to map a call's arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RecceInterface {
    String[] paramsList() default {};

    String[] resultList() default {};
}
