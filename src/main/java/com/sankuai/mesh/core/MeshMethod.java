/*
 * Method annotation kept at runtime, so reflection can find marked methods and read their string.
 */
package com.sankuai.mesh.core;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：标记 WebView 被调起后需要执行的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Keep
public @interface MeshMethod {
    /**
     * Required, since no default is given.
     */
    String value();
}
