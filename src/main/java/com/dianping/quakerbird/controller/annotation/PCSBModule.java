package com.dianping.quakerbird.controller.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PCSBModule {

    String name() default "";

    boolean enabled() default false;

    /** Whether the module's results go back to the script as JSON text. */
    boolean stringify() default false;

    /** Whether one module instance serves every page, keeping no state of its own. */
    boolean stateless() default false;
}
