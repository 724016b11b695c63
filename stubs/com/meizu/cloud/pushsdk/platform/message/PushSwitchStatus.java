/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus), which is not served. The project only passes
 * it on, so it has no members; no Meizu push service is on this host, so none is ever delivered.
 */
package com.meizu.cloud.pushsdk.platform.message;

/** The answer to a push switch query or change. */
public class PushSwitchStatus {
}
