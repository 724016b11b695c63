/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), a phone maker's push service that is
 * not served: a pair of two long values under the SDK's minified name (unnamed.MessageHandler reads
 * a sample's CPU time and elapsed time from it). Nothing of the Meizu SDK runs here.
 */
package com.meizu.cloud.pushsdk.c.f;

public class a {
    public long a;
    public long b;

    public a(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
