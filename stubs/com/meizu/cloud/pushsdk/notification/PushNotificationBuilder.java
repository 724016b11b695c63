/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.notification.PushNotificationBuilder), which is not served. The project only passes
 * it on, so it has no members; no Meizu push service is on this host, so none is ever delivered.
 */
package com.meizu.cloud.pushsdk.notification;

/** The settings a push notification is built with. */
public class PushNotificationBuilder {
}
