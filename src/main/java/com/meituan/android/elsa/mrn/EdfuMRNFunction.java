package com.meituan.android.elsa.mrn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view manager method that JS may call as a command; value is the command's name, the
 * method's own name when empty. Read at run time by ViewManagerProxy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EdfuMRNFunction {
    String value() default "";
}
