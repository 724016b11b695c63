/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.handler.MessageV3), which is not served. The project only passes
 * it on, so it has no members; no Meizu push service is on this host, so none is ever delivered.
 */
package com.meizu.cloud.pushsdk.handler;

/** A push message as the SDK delivers it. */
public class MessageV3 {
}
