/*
 * Runtime-retained field or parameter marker with one member, a message that defaults to a
 * bracketed key for PastOrPresent.
 */
package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PastOrPresent {
    String message() default "{com.sankuai.asl.annotation.validate.PastOrPresent.message}";
}
