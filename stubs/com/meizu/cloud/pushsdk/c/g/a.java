/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), a phone maker's push service that is
 * not served: the byte buffer of the SDK's bundled I/O library, under its minified name. No Meizu
 * push traffic is read or written here, so nothing fills it.
 */
package com.meizu.cloud.pushsdk.c.g;

public class a {
}
