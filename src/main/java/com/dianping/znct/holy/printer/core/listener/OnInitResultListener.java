/*
 * Listener told whether an initialization succeeded or failed, without details.
 */
package com.dianping.znct.holy.printer.core.listener;

/**
 * @describe 初始化结果
 */
public interface OnInitResultListener {
    public void onInitSuccess();
    public void onInitFail();
}
