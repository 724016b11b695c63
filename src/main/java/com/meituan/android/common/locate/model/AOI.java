package com.meituan.android.common.locate.model;

/** An area of interest around a location (a campus, a mall, a park). */
public class AOI {
    public long id;
    public String name;
    public String type;
    public String location;
    public double distance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public double getDistance() {
        return distance;
    }
}
