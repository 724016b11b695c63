package com.sankuai.merchant.home.modulemgr;

/**
 * 模块单元。
 */
public interface ModuleItem extends Module {
}
