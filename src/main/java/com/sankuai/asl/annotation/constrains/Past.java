/*
 * Runtime-retained field or parameter marker carrying only a message, which defaults to a
 * bracketed key for Past.
 */
package com.sankuai.asl.annotation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Past {
    String message() default "{com.sankuai.asl.annotation.validate.Past.message}";
}
