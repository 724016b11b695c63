/*
 * Single callback receiving an event name, JSON payload, provider id and component id.
 */
package com.meituan.msi.event;

import com.google.gson.JsonObject;

public interface MsiEventListener {
    void onEvent(String providerId, String event, JsonObject data, String componentId);
}
