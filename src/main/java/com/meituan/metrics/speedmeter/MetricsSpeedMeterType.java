/*
 * Declares two marker annotations, LaunchType and MetricsSpeedMeter, that are kept only in source,
 * inside a holder class whose static block calls b.a.
 */
package com.meituan.metrics.speedmeter;

import com.meituan.android.paladin.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 测速相关的注解类型
 */
public class MetricsSpeedMeterType {

    static {
        b.a(-1434460394406147719L);
    }

    /**
     * 启动类型的注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchType {
    }

    /**
     * 测速类型的注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MetricsSpeedMeter {
    }


}
