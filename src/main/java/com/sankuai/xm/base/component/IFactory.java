package com.sankuai.xm.base.component;

/**
 * 主要实现Manager、Engine、Factory的创建
 *
 */
public interface IFactory {
    <T> T create(String implName, Class<T> sampleType, CompContext context);
}
