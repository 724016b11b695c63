package com.meituan.msi.location;

import com.meituan.msi.api.location.MsiLocation;

/**
 * Receives the answer of a location request: a status code, the location (null when there is none) and a
 * message.
 */
public interface MsiLocationListener {
    void onLocationResult(int code, MsiLocation location, String msg);
}
