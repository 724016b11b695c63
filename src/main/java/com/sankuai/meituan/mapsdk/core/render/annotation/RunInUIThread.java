/*
 * Declares a second memberless method annotation, also kept at runtime and so visible to
 * reflection.
 */
package com.sankuai.meituan.mapsdk.core.render.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RunInUIThread {
}
