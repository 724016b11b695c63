/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.handler.MzPushMessage), which is not served. The project only passes
 * it on, so it has no members; no Meizu push service is on this host, so none is ever delivered.
 */
package com.meizu.cloud.pushsdk.handler;

/** A push message or notification as the app's listener receives it. */
public class MzPushMessage {
}
