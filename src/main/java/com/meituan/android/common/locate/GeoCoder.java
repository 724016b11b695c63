package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Reverse geocoding: the address of a location. Blocks on the network, so callers use a worker
 * thread.
 */
public interface GeoCoder {

    /** Null for a null location; IOException when the service can't be reached. */
    AddressResult getAddress(Location location) throws IOException;
}
