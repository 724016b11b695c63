/*
 * Callback interface with one no-argument method that signals an action.
 */
package com.sankuai.meituan.merchant.mylib;

public interface ActionCallback {
    public void onAction();
}
