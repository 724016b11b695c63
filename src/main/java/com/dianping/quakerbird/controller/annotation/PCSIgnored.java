/*
 * Marker annotation for fields, kept at runtime and documented; it has no members, so code can
 * only read its presence through reflection.
 */
package com.dianping.quakerbird.controller.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PCSIgnored {
}
