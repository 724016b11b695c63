package com.sankuai.xm.base.service;

/**
 * 标记Service需要自动初始化
 *
 */
public interface AutoInitialize {
}
