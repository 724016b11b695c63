package com.sankuai.meituan.merchant.mylib;

/**
 * The name some screens use for a LoadView's ReloadListener.
 */
public interface OnReloadListener extends ReloadListener {
}
