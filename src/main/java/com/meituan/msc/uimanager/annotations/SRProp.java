package com.meituan.msc.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the setter that a prop of the given name is applied with on the nodes of the SR (server-side
 * rendering) hierarchy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SRProp {
    String name();
}
