package com.meituan.mars.android.libmain;

import android.location.Location;

/**
 * A location fix of the mars location SDK: the location SDK's fix (status code, coordinate system,
 * address), with the message that tells why a fix failed.
 */
public class MtLocation extends com.meituan.android.common.locate.MtLocation {

    private String message;

    public MtLocation(String provider) {
        super(provider);
    }

    public MtLocation(Location location) {
        super(location);
        if (location instanceof MtLocation) {
            message = ((MtLocation) location).message;
        }
    }

    public MtLocation(Location location, int statusCode) {
        super(location, statusCode);
        if (location instanceof MtLocation) {
            message = ((MtLocation) location).message;
        }
    }

    /** A failed fix of statusCode, with message saying why. */
    public MtLocation(String provider, int statusCode, String message) {
        super(provider);
        setStatusCode(statusCode);
        this.message = message;
    }

    /** Why the fix failed; null for a good fix. */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
