package com.meituan.android.turbo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class that the Turbo JSON tool generates a fast (de)serializer for at build time;
 * without that tool the class is read and written by the ordinary JSON mappers.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JsonType {
}
