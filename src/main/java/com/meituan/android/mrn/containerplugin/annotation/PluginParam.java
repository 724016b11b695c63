package com.meituan.android.mrn.containerplugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 插件的member制度和type
 *
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PluginParam {

    /**
     * 方法输入参数或输出参数。默认input
     */
    TypeEnum type() default TypeEnum.input;

    /**
     * 对象是否非空，如果字段为非空但是传入为空值。默认为空字符串
     */
    String optionals() default "";

    /**
     * 字段的默认值
     */
    String defaultValue() default "";

}
