/*
 * Type-level annotation recorded in class files but not retained for runtime reflection.
 */
package com.meituan.android.turbo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 忽略那些不需要进行hook的类
 * 在类上注解代表类内的所有方法都不hook
 * 使用{@link MethodType}指定具体忽略哪种类型
 */

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface MethodIgnore {
    // Required element with no default, so every use must supply MethodType values.
    MethodType[] methodName();
}
