package com.meituan.msi.annotations;

import com.meituan.msi.bean.ComponentType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares an MSI view component: its name, the property bean it is built from, how it is laid out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MsiComponent {
    String name() default "";

    String docName() default "";

    Class<?> property() default Void.class;

    Class<?> invokeParamType() default Void.class;

    ComponentType type() default ComponentType.NATIVE;
}
