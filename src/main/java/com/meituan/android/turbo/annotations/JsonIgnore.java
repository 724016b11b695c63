package com.meituan.android.turbo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Leaves a field out of the serializer the Turbo JSON tool generates.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface JsonIgnore {
}
