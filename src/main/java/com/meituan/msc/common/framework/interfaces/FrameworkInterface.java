package com.meituan.msc.common.framework.interfaces;

/**
 * 用于统一framework和baseJS Api声明的接口
 */
public interface FrameworkInterface {
}
