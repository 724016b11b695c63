package com.meituan.met.mercury.load.core;

/**
 * Where a resource is taken from: the copy on the device, the network, or one before the other.
 */
public enum DDLoadStrategy {
    /** Only the copy on the device. */
    LOCAL_ONLY,
    /** The copy on the device if there is one, else the network. */
    LOCAL_FIRST,
    /** The copy on the device, and the newest one downloaded for next time. */
    LOCAL_DOWNLOAD,
    /** The network, falling back to the copy on the device. */
    NET_FIRST,
    /** Only the network. */
    NET_ONLY
}
