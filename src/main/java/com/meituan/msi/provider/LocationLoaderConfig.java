package com.meituan.msi.provider;

/**
 * How a location loader is to locate: the load strategy, the privacy scene token it locates under, how old a
 * cached location may be (ms; null for the loader's default), and which API asked.
 */
public class LocationLoaderConfig {
    public enum LoadStrategy {
        normal,
        instant_forground,
        instant_background
    }

    public enum Source {
        location_api
    }

    public LoadStrategy loadStrategy = LoadStrategy.normal;
    public String sceneToken;
    public Long cacheLocationValidTime;
    public Source source = Source.location_api;
}
