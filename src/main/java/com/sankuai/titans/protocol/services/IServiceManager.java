package com.sankuai.titans.protocol.services;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * services the host app gives the container.
 */
public interface IServiceManager {
    ICookieService getCookieService();

    IStatisticsService getStatisticsService();
}
