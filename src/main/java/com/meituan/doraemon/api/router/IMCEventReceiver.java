/*
 * Receives in-page events as an event name plus string data.
 */
package com.meituan.doraemon.api.router;

/**
 * 接收页面内事件传递
 */
public interface IMCEventReceiver {
    public void onReceive(String event, String data);

}
