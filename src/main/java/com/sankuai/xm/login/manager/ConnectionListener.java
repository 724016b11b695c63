package com.sankuai.xm.login.manager;

/**
 * 连接状态监听器
 */
public interface ConnectionListener extends IConnectionListener {
    /**
     * 超时后调用此接口
     */
    void onTimeout(int type);
}
