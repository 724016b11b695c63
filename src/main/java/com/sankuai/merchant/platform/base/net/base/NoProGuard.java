package com.sankuai.merchant.platform.base.net.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: proguard免混淆类
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface NoProGuard {
}
