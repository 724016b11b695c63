package com.meituan.mtwebkit;

import java.util.Set;

/** Web pages' geolocation permissions by origin, as the platform's GeolocationPermissions keeps them. */
public abstract class MTGeolocationPermissions {

    public abstract void allow(String origin);

    public abstract void clear(String origin);

    public abstract void clearAll();

    public abstract void getAllowed(String origin, MTValueCallback<Boolean> callback);

    public abstract void getOrigins(MTValueCallback<Set<String>> callback);
}
