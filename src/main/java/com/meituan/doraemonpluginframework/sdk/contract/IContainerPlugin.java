package com.meituan.doraemonpluginframework.sdk.contract;

/**
 * 用来约束Container插件
 */
public interface IContainerPlugin {
}
