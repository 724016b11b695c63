/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), a phone maker's push service that is
 * not served: the immutable byte string of the SDK's bundled I/O library, under its minified name.
 */
package com.meizu.cloud.pushsdk.c.g;

public class e {
}
