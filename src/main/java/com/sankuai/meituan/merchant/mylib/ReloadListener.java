package com.sankuai.meituan.merchant.mylib;

/**
 * Asked by a LoadView to load its content again after an error or failure was shown.
 */
public interface ReloadListener {

    void reload();
}
