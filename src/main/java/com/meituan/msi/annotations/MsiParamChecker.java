package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Rules that an MSI request field must satisfy: present, within [min, max], one of {@link #in()}, at least
 * {@link #minLength()} long, its elements of {@link #genericClass()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsiParamChecker {
    boolean required() default false;

    double min() default Double.NEGATIVE_INFINITY;

    double max() default Double.POSITIVE_INFINITY;

    int minLength() default -1;

    String[] in() default {};

    Class<?> genericClass() default Void.class;
}
