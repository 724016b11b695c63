/*
 * Stand-in for the Tencent Beacon SDK (map analytics) class that holds its state flags; the SDK
 * itself is not here. Only the flag its lifecycle callbacks set.
 */
package com.tencent.beacontmap.a;

public final class a {
    // Set once an activity lifecycle callback has been seen.
    public static volatile boolean b;
}
