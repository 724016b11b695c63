/*
 * Controls a service through login with AuthInfo and through connect, disconnect and reconnect
 * calls.
 */
package com.dianping.sdk.pike.service;

public interface PikeServiceControl {
    void login(com.dianping.sdk.pike.auth.AuthInfo authInfo);

    void connect();

    void disconnect();

    void reconnect();
}
