/*
 * Marker annotation for fields with no elements, kept at runtime so reflection can detect it.
 */
package com.sankuai.wme.asg.record;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
