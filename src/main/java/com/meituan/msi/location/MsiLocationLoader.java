package com.meituan.msi.location;

/**
 * A locator of a container: it answers location requests made under a privacy token, until it is stopped.
 */
public interface MsiLocationLoader {
    /** Asks for the location; the answer goes to listener. */
    void requestLocation(MsiLocationListener listener, String token);

    /** Stops locating; no answer follows. */
    void stop();
}
