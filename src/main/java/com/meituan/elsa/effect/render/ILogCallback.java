package com.meituan.elsa.effect.render;

/**
 * elsa日志上报
 */
public interface ILogCallback {
}
