package com.sankuai.merchant.home.modulemgr;

/**
 * 模块标记接口
 */
public interface ModuleTag {
}
