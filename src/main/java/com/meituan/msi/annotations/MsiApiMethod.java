package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a method as an MSI API: its name, the request and response types, the scope and env it serves,
 * and the thread it runs on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiMethod {
    String name() default "";

    Class<?> request() default Void.class;

    Class<?> response() default Void.class;

    String scope() default "default";

    String env() default "";

    String version() default "";

    boolean onUiThread() default false;

    boolean onSerializedThread() default false;

    boolean isCallback() default false;

    boolean isExtendable() default false;
}
