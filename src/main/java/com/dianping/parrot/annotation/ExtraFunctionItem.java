package com.dianping.parrot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a function item (the chat input's "+" panel) of a plug-in; linkName pairs it with its
 * ExtraViewHolder.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExtraFunctionItem {
    String linkName();
}
