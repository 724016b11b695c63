/*
 * Callbacks for login, connection and kick-off events of the messaging session, implemented by
 * XLoginManager.
 */
package com.sankuai.meituan.merchant.xmsdk;

public interface XConnectionListener {
    public void onLoginState(int status, long clientIP, String clientType);

    public void onLoggedOut();

    public void onDisconnected();

    public void onConnected();

    public void onConnecting();

    public void onKickedOff(long clientIP, int clientType);
}
