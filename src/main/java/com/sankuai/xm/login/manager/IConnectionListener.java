package com.sankuai.xm.login.manager;

import com.sankuai.xm.login.beans.AuthResult;

/**
 * Base callbacks every registered listener receives; timeouts reach only implementations of the
 * ConnectionListener subinterface.
 */
public interface IConnectionListener {
    /**
     * 连接状态变化
     * @param status 状态码
     */
    void onStatusChanged(int status);

    /**
     * 收到连接推送数据
     * @param type 推送数据类型
     * @param data 推送数据
     */
    void onData(int type, byte[] data);


    /**
     * 授权状态回调
     */
    void onAuth(final AuthResult result);

    /**
     * 某个应用登出
     */
    void onLogoff(final boolean logoffAll);

    /**
     * 某个应用被踢
     * @param appId 被踢的应用
     * @param reasonCode 被踢原因码
     */
    void onKickedOut(final long appId, final int reasonCode);
}
