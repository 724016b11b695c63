/*
 * Callback that receives a message when closing a client socket fails.
 */
package com.dianping.znct.holy.printer.core.listener;

/**
 * @describe 客户端Socket关闭失败
 */
public interface OnClientSocketCloseFailed {
    public void onFailed(String message);

}
