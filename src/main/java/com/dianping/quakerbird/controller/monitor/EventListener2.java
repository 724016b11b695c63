/*
 * Callback interface whose one method receives a command id, integer code and time.
 */
package com.dianping.quakerbird.controller.monitor;

public interface EventListener2 {
    void onEvent(String commandId, int code, long time);
}
